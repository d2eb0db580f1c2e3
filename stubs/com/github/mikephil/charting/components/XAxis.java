// Stand-in for the chart library's x axis: LineChart always draws its labels at the bottom and
// no grid, so these settings change nothing.
package com.github.mikephil.charting.components;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
