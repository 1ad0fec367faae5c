/*
 * Draws a line chart of LineDataModel values and shows the picked point's label and value in an
 * info panel. init styles the axes, installs an x-axis formatter and a selection listener that
 * both read lineDataModels, and turns off the legend and description. loadData replaces the chart
 * data with the values and with a transparent padding set. It also stores the models and entries
 * that the formatter and listener look up by index, so it must be called after the view is bound.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.model.entity.LineDataModel;

import java.util.ArrayList;
import java.util.List;

public class LineChartFragment extends BaseFragment {
    @BindView(R.id.linechart)
    LineChart mChart;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.value_tv)
    TextView valueTv;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.axis_text_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setGridColor(getResources().getColor(R.color.grid_color));
        xAxis.setGridLineWidth(1);

        YAxis axisRight = mChart.getAxisRight();
        axisRight.setTextColor(getResources().getColor(R.color.axis_text_color));
        axisRight.setGridColor(getResources().getColor(R.color.grid_color));
        axisRight.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        axisRight.setGridLineWidth(1);

        // Only the right axis shows y labels; the left one is turned off.
        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setEnabled(false);

        // Maps an x position to its model's label: the text after the first space with the last
        // three characters removed. Positions past the list, or an empty label, give an empty
        // string.
        mChart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = "";
                if (lineDataModels != null && lineDataModels.size() > (int) value) {
                    s = lineDataModels.get((int) value).getxLable();
                    if (!TextUtils.isEmpty(s)) {
                        s = s.substring(s.indexOf(" ") + 1, s.length() - 3);
                    }
                }
                return s;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        mChart.getLegend().setEnabled(false);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("");
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Finds the picked entry among the real data points; any entry not found in values
                // hides the panel.
                int indexOf = values.indexOf(e);
                if (indexOf >= 0 && indexOf < values.size()) {
                    infoLl.setVisibility(View.VISIBLE);
                    LineDataModel lineDataModel = lineDataModels.get(indexOf);
                    String xLable = lineDataModel.getxLable();
                    float vLable = lineDataModel.getyValue();
                    // Shows characters 9 to 13 of the label, so labels need at least 14
                    // characters.
                    dateTv.setText(xLable.substring(9, 14));
                    valueTv.setText(vLable + "");
                } else {
                    infoLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // This runs last in init, so scaling ends up off even though it was turned on above; touch
        // and drag stay on.
        mChart.setScaleEnabled(false);
    }

    /**
     * Fills 40 random points, from 3 up to about 103. It reuses the chart's first data set when
     * one exists and otherwise creates a styled set.
     */
    private void initData() {
        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < 40; i++) {

            float val = (float) (Math.random() * 100) + 3;
            values.add(new Entry(i, val));
        }

        LineDataSet set1;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");
            set1.setColor(Color.BLUE);
            set1.setLineWidth(1f);
            set1.setDrawCircles(false);
            set1.setDrawFilled(true);
            set1.setFillColor(Color.parseColor("#FF232731"));
            set1.setLineWidth(1f);

            set1.setDrawValues(false);
            List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
        }
    }

    /**
     * Set by loadData and read by the formatter and the selection listener, which look up models
     * by x index.
     */
    private List<LineDataModel> lineDataModels;
    /**
     * Entries of the real data set, indexed like lineDataModels; selection uses it to find the
     * picked point's index.
     */
    private ArrayList<Entry> values;

    /**
     * Each model becomes one entry at x equal to its index. A null list gives an empty set, and
     * the chart data is replaced each time rather than updated.
     */
    public void loadData(List<LineDataModel> lineDataModels) {
        this.lineDataModels = lineDataModels;
        values = new ArrayList<Entry>();
        if (lineDataModels != null) {
            for (int i = 0; i < lineDataModels.size(); i++) {
                LineDataModel lineDataModel = lineDataModels.get(i);
                values.add(new Entry(i, lineDataModel.getyValue()));
            }
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values, null);
        set1.setColor(getResources().getColor(R.color.line_color));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.line_fill_color));
        set1.setLineWidth(1f);

        set1.setDrawValues(false);

        // invisible padding points that leave room to the right of the last value
        ArrayList<Entry> emptyEnttrys = new ArrayList<Entry>();
        int size = values.size();
        for (int i = values.size() + 1; i < size / 5 + size; i++) {
            Entry entry = values.get(size - 1);
            emptyEnttrys.add(new Entry(i, entry.getY()));
        }
        // Drawn in a transparent colour, so it only widens the x range and is not seen.
        LineDataSet set2 = new LineDataSet(emptyEnttrys, null);
        set2.setColor(Color.TRANSPARENT);
        set2.setLineWidth(1f);
        set2.setDrawCircles(false);
        set2.setLineWidth(1f);

        set2.setDrawValues(false);

        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets
        LineData data = new LineData(dataSets);

        // set data
        mChart.setData(data);
        // Redraws at once with the new data.
        mChart.invalidate();
    }

    public void hideInfo() {
        // Does nothing when the panel is not bound, such as before onCreateView or after unbind.
        if (infoLl != null) {
            infoLl.setVisibility(View.GONE);
        }
    }
}
