/*
 * Shows a list of trade kinds with price, change and change rate, plus a banner, a rolling news
 * headline and a register prompt for users who are not logged in. On creation it puts a
 * TopImgFragment into the banner slot, wires the list adapter, then starts three requests. When
 * the kinds request succeeds, it fills kindsList, sets the shared market push path and requests
 * yesterday's data for those codes. Pushed market data arrives through onGetMarketData, which
 * merges each entry by index into kindsList using yesterday's close, refreshes the list and
 * flashes rows whose price moved since the previous push.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.base.BaseService;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BannerModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.NewsModel;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.login.RegisterStepFActivity;
import com.ixvivia.northsalt.ui.market.MarketDetailActivity;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MarketFragment extends BaseFragment {

    @BindView(R.id.data_lv)
    ListView dataLv;
    @BindView(R.id.fast_register_ll)
    LinearLayout fastRegisterLl;
    @BindView(R.id.new_title_tv)
    TextView newTitleTv;

    /**
     * Backed by kindsList itself, so clearing or refilling that list and then calling
     * notifyDataSetChanged is how the rows refresh.
     */
    private CommonAdapter<Kinds> adapter;
    /**
     * Ordered kinds shown in the list; index i here is matched to index i of each market push, so
     * its order must stay the same between pushes.
     */
    private ArrayList<Kinds> kindsList = new ArrayList<>();
    /**
     * Yesterday's data for the loaded kinds; null until requestTodyData succeeds, and looked up by
     * kind code rather than by index.
     */
    List<DataTodyModel> dataTodyModels;
    private TopImgFragment topImgFragment;
    private View view;

    private List<MarketModel> lastMarketModels;//需要作为参照的最新的一次行情数据
    /**
     * Headline from getRollNews that is handed to the web view on click; null until that request
     * succeeds with data.
     */
    private NewsModel rollNews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market, container, false);
        ButterKnife.bind(this, view);
        // Order matters: init and initSet need the views bound just above, and the callbacks
        // started by initData write into the adapter and topImgFragment created by those two
        // calls.
        init();
        initSet();
        initData();
        return view;
    }

    private void init() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        topImgFragment = new TopImgFragment();
        fragmentTransaction.replace(R.id.banner, topImgFragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, so the banner fragment may not come back on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a login finished in another screen hides the register prompt
        // on return.
        if (context.isLogin()) {
            fastRegisterLl.setVisibility(View.GONE);
        } else {
            fastRegisterLl.setVisibility(View.VISIBLE);
        }
    }

    private void initSet() {
        adapter = new CommonAdapter<Kinds>(context, kindsList, R.layout.item_market) {
            @Override
            public void convert(ViewHolder helper, Kinds item) {

                TextView productTv = helper.getView(R.id.product_tv);
                TextView priceTv = helper.getView(R.id.price_tv);
                TextView increaseTv = helper.getView(R.id.increase_tv);
                View verticalLine = helper.getView(R.id.vertical_line);
                productTv.setText(item.getTradeName());
                // Concatenating with an empty string turns the double into text, so a price of 105
                // shows as "105.0".
                priceTv.setText(item.getPrice() + "");

                increaseTv.setText(item.getChangeRate());

                // Arrow, colors, background and side line are all chosen from the sign of
                // changeValue, while the rate text is shown exactly as onGetMarketData stored it.
                double changeValue = item.getChangeValue();


                TextStyleUtils.setArrow(productTv, changeValue);
                TextStyleUtils.setTextColor(priceTv, changeValue);
                TextStyleUtils.setTextBackgroud(increaseTv, changeValue);
                TextStyleUtils.setMarketVaticalLine(verticalLine, changeValue);

            }


        };
        dataLv.setAdapter(adapter);
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, MarketDetailActivity.class);
                // The whole list goes through the Serializable overload of putExtra along with the
                // tapped index, so the detail screen gets every kind and knows which was chosen.
                intent.putExtra(MarketDetailActivity.KINDS_KEY, kindsList);
                intent.putExtra(MarketDetailActivity.KINDS_SELECTED_KEY, position);
                startActivity(intent);
            }
        });
    }


    private void initData() {
        requestKinds();
        requestBannerPic();
        getRollNews();

        // Seeds the baseline from the market data held on the application, so even the first push
        // after opening can be compared and flashed.
        lastMarketModels = MarketDataUtil.getMarketList(BaseApplication.market);
    }

    @OnClick(R.id.register_btn)
    public void onRegistClick() {
        startActivity(new Intent(context, RegisterStepFActivity.class));
    }

    @OnClick(R.id.new_title_tv)
    public void onNewTitleClick() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title_key", "新闻资讯");
        // rollNews is still null here if getRollNews has not yet succeeded with data.
        intent.putExtra("new_detail_key", rollNews);

        startActivity(intent);
    }

    public void requestKinds() {
        HttpManager httpManager = new HttpManager.Builder()
                .build();
        final RequestParams params = httpManager.params(APIConfig.GET_KINDS_LIST);

        httpManager.request(params, new RequestCallBack<JsonModel<?, Kinds>>() {
            @Override
            public void onSuccess(JsonModel<?, Kinds> result) {
                // On failure or empty data the old list stays and yesterday's data is not
                // requested, so later merges update prices but leave the change fields as they
                // were.
                if (result.isSuccess() && result.getDatas() != null) {
                    kindsList.clear();
                    kindsList.addAll(result.getDatas());
                    adapter.notifyDataSetChanged();
                    // Chained here so the yesterday query and the push path use the codes just
                    // loaded.
                    requestTodyData();
                }
            }

            @Override
            public void onError(Exception error, String msg) {
                super.onError(error, msg);
            }
        });
    }

    //请求昨日行情
    private void requestTodyData() {
        // Joins the kind codes with commas in list order; codes A, B and C give "A,B,C", and an
        // empty list leaves the string empty.
        String paramStr = "";
        if (kindsList != null) {
            for (int i = 0; i < kindsList.size(); i++) {
                Kinds kinds = kindsList.get(i);
                if (i == 0) {
                    paramStr += kinds.getKindCode();
                } else {
                    paramStr = paramStr + "," + kinds.getKindCode();
                }
            }
        }
        if (!TextUtils.isEmpty(paramStr)) {
            // The feed path is the price query with the codes just loaded, made anew on every call.
            BaseService.marketPath = APIConfig.MARKET_PRICE + paramStr;
        }

        HttpManager httpManager = new HttpManager.Builder()
                .build();
        // With an empty code list the request goes to the bare prefix, while marketPath above
        // stays unchanged.
        String getDataTodayPath = APIConfig.GET_DATA_TODAY + paramStr;
        final RequestParams params = httpManager.params(getDataTodayPath);

        httpManager.request(params, new RequestCallBack<JsonModel<?, DataTodyModel>>() {
            @Override
            public void onSuccess(JsonModel<?, DataTodyModel> result) {
                if (result.isSuccess()) {
                    // Replaced as a whole; if the request fails, the earlier list (or null) stays
                    // in use for the merge.
                    dataTodyModels = result.getDatas();
                }
            }

            @Override
            public void onError(Exception error, String msg) {
                System.out.printf("");
            }
        });
    }

    private void requestBannerPic() {
        // Cache is enabled, so a stored response can also reach the banner through onCache,
        // besides the fresh one through onSuccess.
        HttpManager httpManager = new HttpManager.Builder()
                .setCacheEnable(true)
                .build();
        final RequestParams params = httpManager.params(APIConfig.GET_INDEX_PICLIST);

        httpManager.request(params, new RequestCallBack<JsonModel<?, BannerModel>>() {
            @Override
            public void onSuccess(JsonModel<?, BannerModel> result) {
                if (result.isSuccess()) {
                    List<BannerModel> datas = result.getDatas();
                    topImgFragment.setData(datas);
                }
            }

            @Override
            public void onError(Exception error, String msg) {
            }

            @Override
            public void onCache(JsonModel<?, BannerModel> result) {
                if (result.isSuccess()) {
                    topImgFragment.setData(result.getDatas());
                }
            }
        });
    }

    private void getRollNews() {
        HttpManager httpManager = new HttpManager.Builder()
                .setCacheEnable(true)
                .build();
        final RequestParams params = httpManager.params(APIConfig.GET_ROLL_NEWS);

        httpManager.request(params, new RequestCallBack<JsonModel<NewsModel, ?>>() {
            @Override
            public void onSuccess(JsonModel<NewsModel, ?> result) {
                if (result.isSuccess()) {
                    // Only a successful response changes the headline: success without data hides
                    // it, and a failed response leaves the view as it was.
                    rollNews = result.getData();

                    if (null != rollNews) {
                        String listTitle = rollNews.getListTitle();
                        newTitleTv.setText(listTitle);
                        newTitleTv.setVisibility(View.VISIBLE);
                    } else {
                        newTitleTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Exception error, String msg) {
                super.onError(error, msg);

            }
        });
    }


    //闪烁
    public void glint(final View linearLayout) {
        // The flash color is set as background and the glind animation runs; after 500 ms the
        // background goes back to transparent.
        linearLayout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.glind_color)));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.glind);
        linearLayout.startAnimation(animation);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                linearLayout.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }, 500);
    }

    //闪烁
    public void glint(View view, double state) {

        // The row view must contain a child with id glint_bg, or the calls below fail.
        final View glintBg = view.findViewById(R.id.glint_bg);

        // Positive state flashes glind_color and negative flashes glind_blue_color; zero keeps
        // whatever background glintBg already had, but the animation still runs.
        if (state > 0) {
            glintBg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.glind_color)));
        } else if (state < 0) {
            glintBg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.glind_blue_color)));
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.glind);
        glintBg.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                glintBg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            }
        }, 500);
    }

    //合并行情刷新行情涨停跌停等
    public void onGetMarketData(String data) {
        // The merge runs only when a baseline exists and both it and the push have exactly one
        // entry per kind. In every case the push becomes the next baseline.
        List<MarketModel> marketList = MarketDataUtil.getMarketList(data);
        //同一次行情数据更新
        if (lastMarketModels != null && kindsList != null && marketList != null
                && kindsList.size() == marketList.size() && lastMarketModels.size() == marketList.size()) {
            //注意此处特性,产品列表已被赋予固定排序,json数据0下标对应产品列表0下标,以此类推

            for (int i = 0; i < kindsList.size(); i++) {

                Kinds kinds = kindsList.get(i);
                MarketModel marketModel = marketList.get(i);
                // Yesterday's entry is found by code, because the order of that list is not tied
                // to kindsList.
                DataTodyModel dataTodyModel = getTodyDataByKindCode(kinds.getKindCode());


                double price = marketModel.getPrice();
                // The price is updated even without a yesterday entry; change rate, change value
                // and diff then keep their earlier values.
                kinds.setPrice(price);
                //昨日收盘价来自服务器返回的数据
                if (dataTodyModel != null) {
                    double yedcloseprice = dataTodyModel.getYedcloseprice();
                    //涨跌值
                    double changeValue = price - yedcloseprice;
                    // The rate is the change divided by yesterday's close. With price 105 and
                    // close 100, the change is 5 and the rate is 5 / 100 * 100 = 5 before
                    // formatting. A close of 0 gives a non-finite value.
                    String format = NumberUtils.format(changeValue / yedcloseprice * 100);

                    kinds.setChangeRate(format + "%");
                    kinds.setChangeValue(changeValue);

                    // The size check above makes this index valid for the baseline as well.
                    MarketModel lastMarketModel = lastMarketModels.get(i);
                    double lastPrice = lastMarketModel.getPrice();
                    //与上一次相比
                    double diff = price - lastPrice;
                    // A zero diff means no move since the last push and keeps glintInit from
                    // flashing the row; a non-zero diff flashes it in a color chosen by the sign
                    // of the change rate, not of diff.
                    kinds.setDiffCompareLast(diff);

                }
            }
            // Rows are rebound first so that glintInit flashes views that already show the new
            // values.
            adapter.notifyDataSetChanged();
            glintInit();

        }
        // If parsing gave null, the next push finds no baseline and its merge is skipped.
        lastMarketModels = marketList;
    }

    /**
     * Linear search by code, returning the first match, or null when there is no data or no match.
     */
    private DataTodyModel getTodyDataByKindCode(String kindCode) {
        if (dataTodyModels != null) {
            for (int i = 0; i < dataTodyModels.size(); i++) {
                DataTodyModel model = dataTodyModels.get(i);
                String kindcode = model.getKindCode();
                if (kindcode.equals(kindCode)) {
                    return model;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private void glintInit() {
        for (int i = 0; i < kindsList.size(); i++) {
            Kinds kinds = kindsList.get(i);

            // ListView children exist only for visible rows, so the list index is shifted by the
            // first visible position; with first visible position 3, item 5 maps to child 2.
            View childAt = dataLv.getChildAt(i - dataLv.getFirstVisiblePosition());

            //如果不是同一次推送得出的数据 那么都为0
            // 不在屏幕上的条目没有对应的子视图
            if (childAt != null && kinds.getDiffCompareLast() != 0) {
                String changeState = kinds.getChangeRate();
                if (!TextUtils.isEmpty(changeState)) {
                    // The rate text without its percent sign gives the flash direction; "-1.2%"
                    // becomes -1.2 and takes the blue branch in glint.
                    float state = Float.valueOf(changeState.replace("%", ""));
                    glint(childAt, state);
                }
            }
        }
    }
}
