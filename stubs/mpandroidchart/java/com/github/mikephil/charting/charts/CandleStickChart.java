// A small stand-in for MPAndroidChart's CandleStickChart, written for this project: a wick and body
// per entry in the visible x range, no zoom or drag. Axes and touches use LineChart's helpers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CandleStickChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    /** The candles of the last draw, and their x min, x max, y min, y max (null when none). */
    private final List<CandleEntry> visible = new ArrayList<CandleEntry>();
    private float[] bounds;
    private CandleData data;
    private OnChartValueSelectedListener listener;
    private Entry selected;
    /** 0 shows every x. */
    private float visibleXRange;
    private float viewX;

    public CandleStickChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The stand-in draws no description, value texts or grid background, and does not zoom. */
    public void setDescription(String description) { }
    public void setMaxVisibleValueCount(int count) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public void resetTracking() { selected = null; }

    public void setData(CandleData data) {
        this.data = data;
        bounds = null;
        selected = null;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) { visibleXRange = range; invalidate(); }
    /** Puts the left edge at x, kept so that a full visible range stays within the data. */
    public void moveViewToX(float x) { viewX = x; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        visible.clear();
        bounds = null;
        List<CandleEntry> all = data == null ? visible : data.getDataSet().getValues();
        if (all.isEmpty()) {
            return;
        }
        float from = all.get(0).getX();
        float to = all.get(all.size() - 1).getX();
        if (visibleXRange > 0 && to - from > visibleXRange) {
            from = Math.max(from, Math.min(viewX, to - visibleXRange));
            to = from + visibleXRange;
        }
        for (CandleEntry e : all) {
            if (e.getX() >= from && e.getX() <= to) {
                visible.add(e);
            }
        }
        bounds = LineChart.bounds(Collections.singletonList(visible), 0.5f);
        // Only axisRight is passed, so the left y axis is never drawn and its settings do nothing,
        // unlike MPAndroidChart, where both y axes show by default.
        LineChart.drawAxes(this, canvas, paint, content, bounds, xAxis, axisRight, visible);
        CandleDataSet set = data.getDataSet();
        float dp = getResources().getDisplayMetrics().density;
        float half = 0.5f - set.getBarSpace();
        for (CandleEntry e : visible) {
            boolean up = e.getClose() >= e.getOpen();
            float x = LineChart.px(content, bounds, e.getX());
            float top = LineChart.py(content, bounds, Math.max(e.getOpen(), e.getClose()));
            float bottom = LineChart.py(content, bounds, Math.min(e.getOpen(), e.getClose()));
            int color = up ? set.getIncreasingColor() : set.getDecreasingColor();
            LineChart.stroke(paint, color, set.getShadowWidth() * dp);
            canvas.drawLine(x, LineChart.py(content, bounds, e.getHigh()), x, top, paint);
            canvas.drawLine(x, bottom, x, LineChart.py(content, bounds, e.getLow()), paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(LineChart.px(content, bounds, e.getX() - half), top,
                    LineChart.px(content, bounds, e.getX() + half), bottom, paint);
        }
    }

    /** Touches select among the drawn candles. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bounds == null) {
            return super.onTouchEvent(event);
        }
        selected = LineChart.touch(this, event, content, bounds, selected, listener,
                Collections.singletonList(visible));
        return true;
    }
}
