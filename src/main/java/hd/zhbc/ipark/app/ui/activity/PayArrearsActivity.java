/*
 * Loads the user's unpaid parking orders page by page into a list, lets the user tick some or all
 * of them, and passes the ticked order ids to ParkOrderManager for payment. onCreate binds the
 * views, then runs initView to build the dialogs, then initData to create the adapter and start
 * the first loadArrears, so each step relies on the one before it. Each reply replaces or extends
 * the shared arrears list. updateTotalView then recomputes the check-all state, the selected total
 * and the empty view from that list and the adapter's selection. A KeyValueVo event on the default
 * EventBus removes the selected orders from the list.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.response.ArrearsRespEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.ParkOrderManager;
import hd.zhbc.ipark.app.ui.adapter.PayArrearsAdapter;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.event.KeyValueVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 缴纳欠费
 */
public class PayArrearsActivity extends BaseActivity implements View.OnClickListener, MessageDialog.MessageDialogListener {
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.parking_pay_arrears)
    XListView mXListView;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.fl_total)
    FrameLayout flTotal;
    /**
     * Holds the ticked orders in getSelected(). The totals and the next step read that list, not
     * each entity's isChecked flag.
     */
    private PayArrearsAdapter adapter;

    private ParkOrderManager paymentManager;
    private LoadingDialog loadingDialog;
    private MessageDialog alertDialog;

    /**
     * Pages count from firstPage. A first-page reply with fewer than pageSize rows, such as 7 of
     * 10, turns load more off.
     */
    private int firstPage = 1;
    private int pageNum = firstPage;
    private int pageSize = 10;
    /**
     * Delay in milliseconds between a refresh gesture and its request.
     */
    private int loadDelayMillis = 1000;
    private Handler handler = new Handler();
    /**
     * Set by onRefresh and cleared only in onSuccess. While it is true, setClickListenersEnabled
     * detaches the check-all and next listeners.
     */
    private boolean loading = false;
    /**
     * Every order loaded so far, in server order. The first page's reply replaces this list
     * object, and later pages are appended to it.
     */
    List<ArrearsRespEntity> arrears = new ArrayList<>();

    /**
     * Ticks or unticks every loaded order, both in the adapter's selection and in each entity's
     * isChecked flag, then redraws the rows and totals. With true the selection ends up holding
     * every order in arrears, and with false it is emptied.
     */
    private void setAllChecked(boolean all) {
        if (all) {
            List<ArrearsRespEntity> selected = new ArrayList<>();
            for (int i = 0; i < arrears.size(); i++) {
                selected.add(arrears.get(i));
                adapter.setSelected(selected);
            }
        } else {
            adapter.getSelected().clear();
        }
        for (ArrearsRespEntity entity : arrears) {
            entity.isChecked = all;
        }
        adapter.notifyDataSetChanged();
        updateTotalView();
    }

    /**
     * flag 1: total money of the selected orders; otherwise their comma-separated debt order ids.
     */
    private String getSelectedValue(int flag) {
        List<ArrearsRespEntity> orders = adapter.getSelected();
        if (flag == 1) {
            // Each order's money goes through MoneyUtil.divide by 100 at scale 2 before summing,
            // and the sum is rounded to 2 places. updateTotalView both shows this string and
            // compares it with zero.
            double sum = 0d;
            if (orders.size() > 0) {
                for (ArrearsRespEntity vo : orders) {
                    sum += MoneyUtil.divide(vo.money, 100d, 2);
                }
            }
            return "" + MoneyUtil.round(sum, 2);
        } else {
            // Each id is followed by a comma and the substring cuts off the last one, so debt
            // order ids 11 and 12 give "11,12".
            StringBuilder sb = new StringBuilder();
            if (orders.size() > 0) {
                for (ArrearsRespEntity vo : orders) {
                    sb.append(vo.debtOrderId).append(",");
                }
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

    /**
     * Both pull gestures start disabled. onSuccess turns load more on only when a further page may
     * exist.
     */
    private void initListView() {
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);
        mXListView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Marks loading and detaches the controls at once. After loadDelayMillis it clears
                // the selection and asks again for the page held in pageNum.
                loading = true;
                setClickListenersEnabled();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.getSelected().clear();
                        loadArrears();
                    }
                }, loadDelayMillis);
            }

            @Override
            public void onLoadMore() {
                // Loading stops once 20 orders are held, which is two pages of 10, and alertDialog
                // explains the limit. onSure closes that dialog.
                if (arrears.size() >= 20) {
                    mXListView.stopLoadMore();
                    mXListView.showNoMoreData();
                    alertDialog.showTip("提示", "抱歉，目前最多只能显示前二十条欠费", "知道了");
                } else {
                    // Otherwise the next page is requested, and onSuccess appends it to arrears.
                    pageNum++;
                    loadArrears();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Check-all flips between all and none, based on the adapter's own isAllSelected. Next
        // sends the ticked ids, joined by commas, to ParkOrderManager together with the loading
        // dialog and apiService.
        switch (v.getId()) {
            case R.id.tv_check:
                if (adapter.isAllSelected()) {
                    setAllChecked(false);
                    tvCheck.setSelected(false);
                } else {
                    setAllChecked(true);
                    tvCheck.setSelected(true);
                }
                break;
            case R.id.btn_next:
                paymentManager.loadAmountByRecordId(this, loadingDialog, apiService, getSelectedValue(2));
                break;
        }
    }

    /**
     * Requests page pageNum with pageSize rows. The loading dialog shown by initData is dismissed
     * in onFinish, and both the success and error paths stop the list's refresh and load-more
     * spinners.
     */
    private void loadArrears() {
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.pageSize = pageSize;
        request.pageNum = pageNum;
        apiService.getArrears(request).enqueue(new ApiCallback<CommonResponse<List<ArrearsRespEntity>>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<List<ArrearsRespEntity>>> call, int code, String error) {
                stopListViewLoading();
                // The failed page is asked for again by the next load more.
                if (pageNum > firstPage) {
                    pageNum--;
                }
                // A -3 code swaps the list for the no-network layout. Any other error is shown as
                // a toast with the error text.
                if (code == -3) {
                    showNoNetworkView();
                } else {
                    ToastUtil.show(application, error);
                }
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<ArrearsRespEntity>>> call, Response<CommonResponse<List<ArrearsRespEntity>>> response) {
                final CommonResponse<List<ArrearsRespEntity>> resp = response.body();
                stopListViewLoading();
                loading = false;
                // The first page replaces the list and drops the selection, because the selected
                // entries belong to the replaced list.
                if (pageNum == firstPage) {
                    arrears = resp.value;
                    adapter.getSelected().clear();
                } else {
                    arrears.addAll(resp.value);
                }
                adapter.setItems(arrears);
                // There is no more data when this reply is empty, or when the first page comes
                // back short, e.g. 7 rows with pageSize 10. A full page of 10 enables load more.
                if (resp.value.isEmpty() || (pageNum == firstPage && arrears.size() < pageSize)) {
                    mXListView.showNoMoreData();
                    mXListView.setPullLoadEnable(false);
                } else {
                    mXListView.finishLoadMore();
                    mXListView.setPullLoadEnable(true);
                }
                // The totals are drawn here. setClickListenersEnabled then reattaches the controls
                // and, because loading is already false, runs updateTotalView once more.
                updateTotalView();
                setClickListenersEnabled();
            }
        });
    }

    private void stopListViewLoading() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    /**
     * Keeps the list visible behind the empty layout and hides the totals bar. showNoNetworkView
     * hides the list instead.
     */
    private void showEmptyView() {
        mXListView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    private void showNoNetworkView() {
        mXListView.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
        flTotal.setVisibility(View.GONE);
    }

    /**
     * The listeners are removed rather than the views disabled, so taps during a reload do
     * nothing. Reattaching them also refreshes the totals.
     */
    private void setClickListenersEnabled() {
        if (isLoading()) {
            tvCheck.setOnClickListener(null);
            btnNext.setOnClickListener(null);
        } else {
            tvCheck.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            updateTotalView();
        }
    }

    @Override
    public void onSure() {
        alertDialog.dismiss();
    }

    /**
     * Needs ButterKnife binding done first, because it sets listeners on tvCheck and btnNext.
     * initData and the load callbacks use the dialogs built here.
     */
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        alertDialog = new MessageDialog(this, this);
        actionBar = (ActionBar) findViewById(R.id.action_pay_arrears);
        actionBar.setTitle(getString(R.string.pay_arrears));
        tvCheck.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * The adapter must exist before initListView and loadArrears, whose callbacks read its
     * selection. The EventBus registration made here is undone in onDestroy.
     */
    protected void initData() {
        paymentManager = ParkOrderManager.getInstance();
        EventBus.getDefault().register(this);
        adapter = new PayArrearsAdapter(this);
        mXListView.setAdapter(adapter);
        initListView();
        loadingDialog.showLoading();
        loadArrears();
    }

    /**
     * Runs after every change to the list or the selection. Check-all shows as selected when the
     * selection count equals the list size, including when both are zero. Next stays disabled
     * while the selected total parses to zero. An empty list shows the empty layout and ends load
     * more.
     */
    public void updateTotalView() {
        flTotal.setVisibility(View.VISIBLE);
        if (adapter.getSelected().size() == arrears.size()) {
            tvCheck.setSelected(true);
        } else {
            tvCheck.setSelected(false);
        }
        tvTotalMoney.setText(TextFormatUtil.formatMoney(getSelectedValue(1)));
        if (Double.valueOf(getSelectedValue(1)) == 0) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
        if (arrears.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showEmptyView();
            mXListView.showNoMoreData();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_arrears);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any KeyValueVo posted on the default EventBus removes every currently ticked order from the
     * list and clears the selection. Unticked orders stay in place.
     */
    @Subscribe
    public void onEvent(KeyValueVo vo) {
        arrears.removeAll(adapter.getSelected());
        adapter.getSelected().clear();
        adapter.notifyDataSetChanged();
        updateTotalView();
    }

    /**
     * Pairs with onResume to report this screen's visible time through MobclickAgent.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
