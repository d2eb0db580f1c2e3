// Stand-in for the chart library's y axis: its range, label count and whether labels show.
// LineChart draws no grid and no axis line.
package com.github.mikephil.charting.components;

public class YAxis {
    private float min = 0f;
    private float max = 100f;
    private int labelCount = 6;
    private boolean drawLabels = true;

    public float getAxisMinValue() {
        return min;
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    public float getAxisMaxValue() {
        return max;
    }

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }
}
