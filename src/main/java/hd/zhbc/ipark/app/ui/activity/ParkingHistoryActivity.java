/*
 * Shows the user's parking records as a paged, pull-to-refresh list and lets them open details,
 * verify a car or pay from a row. loadRecords() asks the API for page currentPage of pageSize
 * records. Refresh resets the page to firstPage and load more advances it, both after a delay on
 * the shared handler. Replies replace or extend records, pass them to the adapter and decide
 * whether more pages can be pulled. The activity registers on the default EventBus in onCreate,
 * unregisters in onDestroy, and reloads the first page when a PlaceholderVo arrives.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.AppSingleton;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkOrderManager;
import hd.zhbc.ipark.app.ui.adapter.ParkHistoryAdapterSjz;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ParkingHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    ParkHistoryAdapterSjz.ItemPayListener{
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.pull_park_history_list)
    public XListView mXListView;

    private AppSingleton parkDataManager;
    public ParkHistoryAdapterSjz historyAdapter;
    private ParkOrderManager parkRecordManager;
    private LoadingDialog progressHelper;

    /**
     * Pages are numbered from 1, and currentPage is the page the next loadRecords() requests.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;
    private int pageSize = 10;

    /**
     * Delay, in milliseconds, before a pull-triggered request is sent.
     */
    private int refreshDelayMillis = 1000;
    private Handler handler = new Handler();
    private boolean refreshing = false;

    /**
     * Rows shown so far. A first-page reply replaces the list object itself, and later pages are
     * appended to it.
     */
    private List<ParkRecordRespEntity> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_history);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending refresh and load-more runnables so no request starts after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void onEventSuccess(PlaceholderVo placeholderVo) {
        // Any PlaceholderVo posted to the default bus reloads from the first page, replacing the
        // loaded rows.
        currentPage = firstPage;
        loadRecords();
    }

    protected void initView() {
        progressHelper = new LoadingDialog(this);
        actionBar = (ActionBar) findViewById(R.id.action_park_history);
        actionBar.setTitle(getString(R.string.parking_record));
        // The right-hand action bar button opens arrears payment.
        actionBar.setRightButton("缴纳欠费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.startPayArrearsActivity(ParkingHistoryActivity.this);
            }
        });

        mXListView.setOnItemClickListener(this);
    }

    protected void initData() {
        // The footer stays hidden until a reply shows there may be more pages.
        mXListView.hideFooter();
        this.parkDataManager = AppSingleton.getInstance();
        this.parkRecordManager = ParkOrderManager.getInstance();
        this.historyAdapter = new ParkHistoryAdapterSjz(this, this);
        mXListView.setAdapter(historyAdapter);
        setupListView();

        // The dialog is shown only for the first load. onFinish dismisses it after every
        // request.
        progressHelper.showLoading();
        loadRecords();
    }


    public boolean isRefreshing() {
        return refreshing;
    }

    public void updateEmptyView() {
        // With records, the empty view is hidden; with none, it is shown over the list and the
        // paging footer is hidden.
        if (records.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showEmptyState();
            mXListView.hideFooter();
        }
    }

    private void setupListView() {
        mXListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Item clicks are ignored while this is true. The response clears it, whether or
                // not it succeeds.
                refreshing = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = firstPage;
                        loadRecords();
                    }
                }, refreshDelayMillis);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page; onError steps back if that page fails.
                        currentPage++;
                        loadRecords();
                    }
                }, refreshDelayMillis);
            }
        });
    }

    private void loadRecords() {
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.pageSize = pageSize;
        request.pageNum = currentPage;

        apiService.getParkRecords(request).enqueue(new ApiCallback<CommonResponse<List<ParkRecordRespEntity>>>() {
            @Override
            public void onError(Call<CommonResponse<List<ParkRecordRespEntity>>> call, int code,
                                String message) {
                stopRefresh();
                refreshing = false;
                // The failed page is asked for again by the next load more.
                if (currentPage > firstPage) {
                    currentPage--;
                }
                // Code -3 switches to the no-network view; any other failure shows the server's
                // message as a toast.
                if (code == -3) {
                    showNoNetwork();
                } else {
                    ToastUtil.show(application, message);
                }
            }

            @Override
            public void onFinish() {
                progressHelper.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<ParkRecordRespEntity>>> call,
                                  Response<CommonResponse<List<ParkRecordRespEntity>>> response) {
                CommonResponse<List<ParkRecordRespEntity>> respEntity = response.body();

                stopRefresh();
                refreshing = false;
                if (currentPage == firstPage) {
                    records = respEntity.value;
                } else {
                    records.addAll(respEntity.value);
                }
                historyAdapter.setRecords(records);

                // Example with pageSize 10: a first page of 7 rows stops paging, and a first page
                // of 10 keeps it on. A later page of 4 still keeps it on, and only the next, empty
                // page turns it off.
                if (respEntity.value.isEmpty() ||
                    (currentPage == firstPage && records.size() < pageSize)) {
                    mXListView.hideFooter();
                    mXListView.setPullLoadEnable(false);
                } else {
                    mXListView.showFooter();
                    mXListView.setPullLoadEnable(true);
                }

                updateEmptyView();
            }
        });
    }

    private void stopRefresh() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    private void showEmptyState() {
        mXListView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        mXListView.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's leading row, so records are read at position - 1; clicks during
        // a refresh are ignored.
        if (!isRefreshing() && position != 0) {
            ParkRecordRespEntity record = (ParkRecordRespEntity) historyAdapter.getItem(position - 1);
            // authStatus 0 starts car verification unless the plate is 8 characters long, which
            // only shows a toast. authStatus 1 opens details unless innerPayable and recordState
            // are both 1. Other values do nothing.
            if (record.authStatus == 0) {
                if (record.plateNumber.length()==8){
                    ToastUtil.show(activity,"暂不支持新能源车辆认证");
                }else {
                    GetCarRespEntity car = new GetCarRespEntity();
                    car.carId = record.carId;
                    car.plateNumber = record.plateNumber;

                    IntentNavigator.startVerifyCarActivity(this, car, false);
                }
            } else if(record.authStatus == 1){
                if(record.innerPayable != 1 || record.recordState != 1){
                    IntentNavigator.startParkHisDetailActivity(this, record);
                }
            }
        }
    }

    @Override
    public void onPayClick(ParkRecordRespEntity record) {
        // innerPayable 2, or 1 with hasDept 1, loads the order amount; 1 without hasDept loads the
        // amount and pays; any other value does nothing.
        switch (record.innerPayable) {
            case 1:
                if (record.hasDept == 1) {
                    parkRecordManager.loadOrderAmount(this, progressHelper, apiService, record);
                } else {
                    parkRecordManager.loadAmountAndPay(this, progressHelper, apiService, record);
                }
                break;
            case 2:
                parkRecordManager.loadOrderAmount(this, progressHelper, apiService, record);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent so it can time the screen.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
