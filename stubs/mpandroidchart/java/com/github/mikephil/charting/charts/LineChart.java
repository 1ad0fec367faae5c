// A small stand-in for MPAndroidChart's LineChart, written for this project: plain polylines, no
// zoom or drag; a touch selects the entry nearest by x. Its static helpers serve CandleStickChart too.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    /** x min, x max, y min, y max of the last draw; null when nothing was drawn. */
    private float[] bounds;
    private LineData data;
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;
    private Entry selected;

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** The stand-in neither drags nor zooms, and draws no description or no-data text. */
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDescription(String description) { }
    public void setNoDataTextDescription(String text) { }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        bounds = null;
        selected = null;
        invalidate();
    }

    /** Entries are read afresh on every draw, so a redraw is enough. */
    public void notifyDataSetChanged() { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds = bounds(values(), 0f);
        if (bounds == null) {
            return;
        }
        // Only the right y axis is drawn, and the x labels come from the first data set alone.
        // MPAndroidChart would also draw the left y axis, which it enables by default.
        drawAxes(this, canvas, paint, content, bounds, xAxis, axisRight, data.getDataSetByIndex(0).getValues());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            Path line = new Path();
            for (int j = 0; j < values.size(); j++) {
                float x = px(content, bounds, values.get(j).getX());
                float y = py(content, bounds, values.get(j).getY());
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            stroke(paint, set.getColor(), set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || bounds == null) {
            return super.onTouchEvent(event);
        }
        selected = touch(this, event, content, bounds, selected, listener, values());
        return true;
    }

    /** The entries of each data set, in data set order. */
    private List<List<Entry>> values() {
        List<List<Entry>> values = new ArrayList<List<Entry>>();
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            values.add(data.getDataSetByIndex(i).getValues());
        }
        return values;
    }

    /** Up/cancel: onNothingSelected, null. Down/move: the entry nearest by x, told to the listener if new. */
    static Entry touch(View view, MotionEvent event, RectF content, float[] b, Entry selected,
            OnChartValueSelectedListener listener, List<? extends List<? extends Entry>> sets) {
        int action = event.getActionMasked();
        // Lifting the finger clears the selection and tells the listener so. MPAndroidChart keeps
        // the highlight after the touch ends.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onNothingSelected();
            }
            return null;
        }
        if (action == MotionEvent.ACTION_DOWN && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = b[0] + (event.getX() - content.left) / content.width() * (b[1] - b[0]);
        Entry best = null;
        for (List<? extends Entry> set : sets) {
            for (Entry e : set) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                }
            }
        }
        if (best != null && best != selected && listener != null) {
            // The Highlight handed over carries no values in this stub. MPAndroidChart's Highlight
            // holds the entry's x, y and data set index.
            listener.onValueSelected(best, new Highlight());
        }
        return best;
    }

    /** {x min - xPad, x max + xPad, y min, y max} plus 10% y room (candles: high, low); null if no entries. */
    static float[] bounds(List<? extends List<? extends Entry>> sets, float xPad) {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (List<? extends Entry> entries : sets) {
            for (Entry e : entries) {
                boolean candle = e instanceof CandleEntry;
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], candle ? ((CandleEntry) e).getLow() : e.getY());
                b[3] = Math.max(b[3], candle ? ((CandleEntry) e).getHigh() : e.getY());
            }
        }
        float xRoom = b[1] > b[0] ? xPad : Math.max(xPad, 0.5f);
        float yRoom = b[3] > b[2] ? (b[3] - b[2]) / 10f : 1f;
        return b[0] > b[1] ? null : new float[] {b[0] - xRoom, b[1] + xRoom, b[2] - yRoom, b[3] + yRoom};
    }

    /** View pixels inside r of a value, for the bounds b. */
    static float px(RectF r, float[] b, float x) { return r.left + (x - b[0]) / (b[1] - b[0]) * r.width(); }
    static float py(RectF r, float[] b, float y) { return r.bottom - (y - b[2]) / (b[3] - b[2]) * r.height(); }

    /** Sets r to the view less the label room; draws the right y axis and x labels of a few labelled entries. */
    static void drawAxes(View view, Canvas canvas, Paint paint, RectF r, float[] b, XAxis xAxis, YAxis yAxis,
            List<? extends Entry> labelled) {
        float dp = view.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        float labelHeight = paint.getTextSize() + 6 * dp;
        float yRoom = yAxis.isEnabled() ? paint.measureText("00000.00") + 6 * dp : 0;
        r.set(0, 6 * dp, view.getWidth() - yRoom, view.getHeight() - 6 * dp - (xAxis.isEnabled() ? labelHeight : 0));
        if (yAxis.isEnabled()) {
            int n = Math.max(2, yAxis.getLabelCount());
            for (int i = 0; i < n; i++) {
                float value = b[2] + (b[3] - b[2]) * i / (n - 1);
                float y = py(r, b, value);
                grid(canvas, paint, yAxis, dp, r.left, y, r.right, y);
                // Y labels are always formatted with two decimals, and a formatter set on the y
                // axis is ignored. MPAndroidChart would use that formatter.
                String s = String.format(Locale.US, "%.2f", value);
                text(canvas, paint, yAxis.getTextColor(), s, r.right + 3 * dp, y + paint.getTextSize() / 3);
            }
            stroke(paint, yAxis.getAxisLineColor(), dp);
            canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
        }
        if (xAxis.isEnabled() && !labelled.isEmpty()) {
            int n = Math.min(labelled.size(), Math.max(1, xAxis.getLabelCount()));
            for (int i = 0; i < n; i++) {
                Entry e = labelled.get(n == 1 ? 0 : i * (labelled.size() - 1) / (n - 1));
                float x = px(r, b, e.getX());
                grid(canvas, paint, xAxis, dp, x, r.top, x, r.bottom);
                AxisValueFormatter f = xAxis.getValueFormatter();
                String s = f == null ? String.valueOf((int) e.getX()) : f.getFormattedValue(e.getX(), xAxis);
                float w = paint.measureText(s);
                float tx = Math.max(0, Math.min(view.getWidth() - w, x - w / 2));
                text(canvas, paint, xAxis.getTextColor(), s, tx, r.bottom + labelHeight - 3 * dp);
            }
            stroke(paint, xAxis.getAxisLineColor(), dp);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
        }
    }

    private static void grid(Canvas canvas, Paint paint, AxisBase axis, float dp,
            float x0, float y0, float x1, float y1) {
        if (axis.isDrawGridLinesEnabled()) {
            stroke(paint, axis.getGridColor(), axis.getGridLineWidth() * dp);
            canvas.drawLine(x0, y0, x1, y1, paint);
        }
    }

    static void stroke(Paint paint, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private static void text(Canvas canvas, Paint paint, int color, String s, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawText(s, x, y, paint);
    }
}
