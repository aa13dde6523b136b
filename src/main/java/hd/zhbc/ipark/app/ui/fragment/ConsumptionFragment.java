/*
 * Shows a paged list of trade records fetched from api.getTradeHistory, ten per page.
 * onViewCreated binds the views and builds the loading dialog, then initList sets up the adapter
 * and list listener and starts the first fetch. loadRecords is the one fetch path for the first
 * load, the refresh callback and load-more, and all of them share currentPage and tradeList.
 * Refresh and load-more wait refreshDelay milliseconds on the handler before fetching. Each
 * response either replaces the list (first page) or is appended to it, and then the footer and the
 * empty panel are updated.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.adapter.TradeRecordAdapter;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description 消费记录
 */
public class ConsumptionFragment extends ApiFragment {

    @BindView(R.id.xlv_trade_list)
    public XListView xlvTradeList;

    @BindView(R.id.ll_nonet)
    LinearLayout llNoNet;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * 账单列表
     */
    private List<TradeRespEntity> tradeList;

    private LoadingDialog loadingHelper;

    public TradeRecordAdapter adapter;

    /**
     * Page numbers start at 1. onRefresh resets currentPage to this value, and onSuccess treats a
     * response for it as a replacement rather than an append.
     */
    private int firstPage = 1;

    /**
     * Delay in milliseconds before a refresh or load-more request is sent.
     */
    private int refreshDelay = 1000;

    private int currentPage = firstPage;

    private int pageSize = 10;

    /**
     * Built with the default constructor, so posted runnables run on the looper of the thread that
     * creates the fragment.
     */
    private Handler handler = new Handler();

    private void initList() {

        xlvTradeList.hideFooter();    //默认没有加载更多
        xlvTradeList.setPullRefreshEnable(false);  //不能刷新
        tradeList = new ArrayList<>();
        adapter = new TradeRecordAdapter(getActivity(), 2);

        xlvTradeList.setAdapter(adapter);

        setupListener();

        // Shown here and dismissed in the callback's onFinish, so loadingHelper must exist before
        // initList runs.
        loadingHelper.showLoading();

        loadRecords();
    }

    private void setupListener() {
        xlvTradeList.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = firstPage;
                        loadRecords();
                    }
                }, refreshDelay);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the fetch so that the request carries the new page
                        // number.
                        currentPage++;
                        loadRecords();
                    }
                }, refreshDelay);
            }
        });
    }

    /**
     * Reads pageSize and currentPage at call time, so callers must set currentPage before calling.
     */
    private void loadRecords() {
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.pageSize = pageSize;
        request.pageNum = currentPage;

        api.getTradeHistory(request).enqueue(new ApiCallback<CommonResponse<List<TradeRespEntity>>>() {

            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<List<TradeRespEntity>>> call, int code, String message) {
                stopRefreshing();
                // A failed load-more page is asked for again by the next one.
                if (currentPage != firstPage) {
                    currentPage--;
                }
                // Only code -3 switches to the no-network panel by hiding the list. Every other
                // failure shows the server message as a toast and leaves the list as it was.
                if (code == -3) {
                    showNoNet();
                } else {
                    ToastUtil.show(getActivity(), message);
                }
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<TradeRespEntity>>> call, Response<CommonResponse<List<TradeRespEntity>>> response) {
                CommonResponse<List<TradeRespEntity>> respBody = response.body();

                stopRefreshing();

                // The first page replaces the whole list, so a refresh drops pages loaded earlier.
                // Later pages are appended to the list already shown.
                if (currentPage == firstPage) {
                    tradeList  = respBody.value;
                }else {
                    tradeList.addAll(respBody.value);
                }

                adapter.setItems(tradeList);

                // Load-more is turned off when a page comes back empty, or when the first page
                // holds fewer than pageSize rows. With pageSize 10, a first page of 7 rows hides
                // the footer and a first page of 10 shows it. A second page of 3 rows still shows
                // it, and only a following empty page hides it.
                if (respBody.value.isEmpty() || (currentPage==firstPage && tradeList.size()<pageSize)) {
                    xlvTradeList.hideFooter();
                    xlvTradeList.setPullLoadEnable(false);
                }else {
                    xlvTradeList.showFooter();
                    xlvTradeList.setPullLoadEnable(true);
                }

                updateEmptyState();
            }
        });
    }

    private void stopRefreshing() {
        xlvTradeList.stopRefresh();
        xlvTradeList.stopLoadMore();
    }

    /**
     * A non-empty list hides the empty panel. An empty one makes both the list and the empty panel
     * visible and hides the footer.
     */
    private void updateEmptyState() {
        if (tradeList.size()>0) {
            llEmpty.setVisibility(View.GONE);
        }else {
            showList();
            xlvTradeList.hideFooter();
        }
    }

    private void showList() {
        xlvTradeList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNoNet() {
        xlvTradeList.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consumption_record, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before initList, which uses the bound list view.
        ButterKnife.bind(this, view);

        loadingHelper = new LoadingDialog(getActivity());

        initList();
    }



}
