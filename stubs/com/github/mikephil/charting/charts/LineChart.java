// Stand-in for the chart library's line chart: a View drawing each data set as a line in its
// colour across the x labels, scaled to the left axis's range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private String description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
    }

    // The chart has no touch gestures.
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Its settings are never read when drawing, and labels always go below the plot, while the
     * chart library puts them on top by default.
     */
    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is kept but never drawn, while the chart library draws it unless it is
     * disabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    // Drawn at once, without animation.
    public void animateY(int millis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float left = 32 * dp;
        float top = 8 * dp;
        float right = getWidth() - 8 * dp;
        float bottom = getHeight() - 20 * dp;
        float min = axisLeft.getAxisMinValue();
        float yScale = (bottom - top) / (axisLeft.getAxisMaxValue() - min);
        List<String> labels = data.getXVals();
        float step = (right - left) / Math.max(1, labels.size() - 1);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (axisLeft.isDrawLabelsEnabled()) {
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = min + (axisLeft.getAxisMaxValue() - min) * i / Math.max(1, count - 1);
                canvas.drawText(String.valueOf(Math.round(value)), left - 4 * dp,
                        bottom - (value - min) * yScale, paint);
            }
        }
        if (description != null) {
            canvas.drawText(description, right, getHeight() - 2 * dp, paint);
        }
        // Labels too wide for one step show only every few.
        paint.setTextAlign(Paint.Align.CENTER);
        int every = labels.isEmpty() ? 1
                : (int) Math.ceil((paint.measureText(labels.get(0)) + 8 * dp) / step);
        for (int i = 0; i < labels.size(); i += Math.max(1, every)) {
            canvas.drawText(labels.get(i), left + i * step, bottom + 12 * dp, paint);
        }

        // No grid lines or legend are drawn, while the chart library draws both by default.
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            List<Entry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                float x = left + entries.get(i).getXIndex() * step;
                float y = bottom - (entries.get(i).getVal() - min) * yScale;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (Entry e : entries) {
                canvas.drawCircle(left + e.getXIndex() * step,
                        bottom - (e.getVal() - min) * yScale, set.getCircleSize() * dp, paint);
            }
        }
    }
}
