/*
 * Shows a candlestick chart of price rows handed in through loadData, with a panel that reports
 * the high, low, close, open and label of the candle the user taps. newInstance packs a chart type
 * and a full-screen flag into the arguments. onCreateView binds the views, and init reads those
 * arguments, styles the axes and installs a label formatter and a selection listener. Both
 * callbacks read candleDataModels and chartTypeModel, so they depend on init having run and on
 * loadData having stored the rows. loadData turns each row into an entry at x equal to its index,
 * appends flat padding candles after the last row, and scrolls to the end once per resume.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.utils.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class CandleFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and init, which reads them back.
     */
    private static final String CHART_TYPE_MODEL_KEY = "chart_type_model_key";
    private static final String IS_FULLSCRREN_KEY = "is_fullscrren_key";

    private boolean isFullScrren;
    /**
     * Widest x span shown at once in full screen, and five times the number of padding candles
     * loadData appends; init sets it to 100 or 84.
     */
    private int visibleXRangeMaximum;


    @BindView(R.id.chart1)
    CandleStickChart mChart;

    @BindView(R.id.high_tv)
    TextView highTv;

    @BindView(R.id.low_tv)
    TextView lowTv;

    @BindView(R.id.open_tv)
    TextView openTv;

    @BindView(R.id.close_tv)
    TextView closeTv;

    @BindView(R.id.info_ll)
    LinearLayout infoLl;

    @BindView(R.id.date_tv)
    TextView dateTv;


    /**
     * Chart entries built by loadData: one per row, then the padding candles, so indexes below
     * candleDataModels.size() match rows one to one.
     */
    private ArrayList<CandleEntry> yVals1;
    private ChartTypeModel chartTypeModel;
    private List<CandleDataModel> candleDataModels;

    public static CandleFragment newInstance(ChartTypeModel chartTypeModel, boolean isFullScrren) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHART_TYPE_MODEL_KEY, chartTypeModel);
        bundle.putSerializable(IS_FULLSCRREN_KEY, isFullScrren);

        CandleFragment fragment = new CandleFragment();
        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candle, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Bundle bundle = getArguments();
        // Expects the fragment to come from newInstance, which is where these arguments are set.
        chartTypeModel = (ChartTypeModel) bundle.getSerializable(CHART_TYPE_MODEL_KEY);
        isFullScrren = bundle.getBoolean(IS_FULLSCRREN_KEY, false);
        if (isFullScrren) {
            visibleXRangeMaximum = 100;
        } else {
            visibleXRangeMaximum = 84;
        }

        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.grid_color));
        xAxis.setGridLineWidth(1);
        xAxis.setTextColor(getResources().getColor(R.color.axis_text_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        xAxis.setLabelCount(5);

        YAxis leftAxis = mChart.getAxisLeft();
        // Only the right axis draws price labels; the left one is hidden.
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(3, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(getResources().getColor(R.color.grid_color));
        rightAxis.setTextColor(getResources().getColor(R.color.axis_text_color));
        rightAxis.setAxisLineColor(getResources().getColor(R.color.axis_line_color));
        rightAxis.setGridLineWidth(1);


        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Values at or past the row count belong to padding candles and get an empty
                // label. With 10 rows, value 12 gives "" and value 3 gives row 3's label. The 日线
                // type keeps the text before the first space; any other type keeps characters 5 to
                // 15, so its labels must be at least 16 characters long.
                int xIndex = (int) value;
                String str = "";
                if (xIndex < candleDataModels.size()) {
                    CandleDataModel candleDataModel = candleDataModels.get(xIndex);
                    String xLable = candleDataModel.getxLable();
                    if (chartTypeModel.getTypeName().equals("日线")) {
                        str = xLable.split(" ")[0];
                    } else {
                        str = xLable.substring(5, 16);
                    }
                }

                return str;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // indexOf maps the picked entry back to its row, because entry x values and row
                // indexes match. A result at or past the row count means a padding candle was
                // picked, so the panel is hidden instead.
                int indexOf = yVals1.indexOf(e);
                if (indexOf < candleDataModels.size()) {
                    infoLl.setVisibility(View.VISIBLE);
                    CandleDataModel candleDataModel = candleDataModels.get(indexOf);

                    // Each value is coloured by its change from the previous row. The first row
                    // has nothing to compare with, so its text views keep whatever colour they
                    // last had.
                    if (indexOf != 0) {
                        CandleDataModel compareCandleDataModel = candleDataModels.get(indexOf - 1);
                        TextStyleUtils.setTextColor(highTv, candleDataModel.getHigh() - compareCandleDataModel.getHigh());
                        TextStyleUtils.setTextColor(lowTv, candleDataModel.getLow() - compareCandleDataModel.getLow());
                        TextStyleUtils.setTextColor(closeTv, candleDataModel.getClose() - compareCandleDataModel.getClose());
                        TextStyleUtils.setTextColor(openTv, candleDataModel.getOpen() - compareCandleDataModel.getOpen());
                    }

                    highTv.setText("高: " + candleDataModel.getHigh());
                    lowTv.setText("低: " + candleDataModel.getLow());
                    closeTv.setText("收: " + candleDataModel.getClose());
                    openTv.setText("开: " + candleDataModel.getOpen());

                    String xLable;
                    // Uses the same label trimming as the axis formatter, so the panel date
                    // matches the axis text.
                    if (chartTypeModel.getTypeName().equals("日线")) {
                        xLable = candleDataModel.getxLable().split(" ")[0];
                    } else {
                        xLable = candleDataModel.getxLable().substring(5, 16);
                    }

                    dateTv.setText(xLable);
                } else {
                    infoLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Full screen turns off only vertical zoom. In the else branch isFullScrren is false, so
        // all scaling is turned off.
        if (isFullScrren) {
            mChart.setScaleYEnabled(false);
        } else {
            mChart.setScaleEnabled(isFullScrren);
        }
    }

    public void loadData(List<CandleDataModel> candleDataModels) {
        // Stored before the entries are built, because the formatter and the selection listener
        // index into this list.
        this.candleDataModels = candleDataModels;
        mChart.resetTracking();
        //每组数据
        yVals1 = new ArrayList<>();
        // A null list yields an empty data set, and moveViewToX(0) below.
        if (candleDataModels != null) {
            for (int i = 0; i < candleDataModels.size(); i++) {
                CandleDataModel candleDataModel = candleDataModels.get(i);
                float high = candleDataModel.getHigh();
                float low = candleDataModel.getLow();
                float open = candleDataModel.getOpen();
                float close = candleDataModel.getClose();
                // x is the row index, which the formatter and the listener both rely on.
                CandleEntry candleEntry = new CandleEntry(i, high, low, open, close);
                yVals1.add(candleEntry);
            }

            // pad the end with flat candles at the last close
            int dataSize = candleDataModels.size();
            if (dataSize > 0) {
                // Adds candles whose open, high, low and close all equal the last close. With 10
                // items in full screen this runs for x = 10 to 29, adding 20 candles; outside full
                // screen it runs for x = 10 to 25.
                for (int i = dataSize; i < dataSize + visibleXRangeMaximum / 5; i++) {
                    CandleDataModel candleDataModel = candleDataModels.get(dataSize - 1);
                    float close = candleDataModel.getClose();
                    CandleEntry candleEntry = new CandleEntry(i, close, close, close, close);
                    yVals1.add(candleEntry);
                }
            }
        }

        CandleDataSet set1 = new CandleDataSet(yVals1, "Data Set");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowWidth(0.7f);
        set1.setDecreasingColor(Color.GREEN);
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(Color.RED);
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setValueTextColor(Color.WHITE);
        set1.setShadowColorSameAsCandle(true);
        set1.setDrawValues(false);
        set1.setBarSpace(0.2f);

        CandleData data = new CandleData(set1);
        mChart.setData(data);
        mChart.invalidate();
        // Only full screen caps the visible span, to visibleXRangeMaximum entries.
        if (isFullScrren) {
            mChart.setVisibleXRangeMaximum(visibleXRangeMaximum);
        }

        // Moves the view to x equal to the row count, where the padding starts. This happens on
        // the first load after creation and on the first load after each pause. The flag is then
        // cleared, so later reloads do not move the view.
        if (isMoveToEnd) {
            mChart.moveViewToX(candleDataModels == null ? 0 : candleDataModels.size());
            isMoveToEnd = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Arms the jump to the end for the next loadData after the fragment comes back.
        isMoveToEnd = true;
    }

    /**
     * Starts true, so the first loadData also jumps to the end.
     */
    boolean isMoveToEnd = true;

    /**
     * The null check covers calls made before the views are bound or after they are cleared.
     */
    public void hideInfo() {
        if (infoLl != null) {
            infoLl.setVisibility(View.GONE);
        }
    }

}
