/*
 * Lets the user settle a parking fee with account balance, Alipay or WeChat Pay. initData reads
 * the park record and the order from the intent. showOrderInfo fills the screen and computes
 * needPay, then refreshBalance fetches the balance so updateBalanceState can set up the balance
 * option and the pay button. Tapping pay picks a pay type from the checkboxes; for an in-app
 * payable record without arrears it first resubmits the order, and updatedOrder then replaces
 * placeOrder in later requests. WeChat results return as IndexVo events on EventBus, which the
 * activity stays registered for during its lifetime.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkOrderManager;
import hd.zhbc.ipark.app.ui.account.PayManager;
import hd.zhbc.ipark.app.ui.account.PayOrderHelper;
import hd.zhbc.ipark.app.ui.account.UserManager;
import hd.zhbc.ipark.app.ui.callback.ConfirmCallback;
import hd.zhbc.ipark.app.ui.callback.StringCallback;
import hd.zhbc.ipark.app.ui.event.IndexVo;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.ui.event.PayInfo;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;
import hd.zhbc.ipark.app.entity.request.PayOrderRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.PlaceOrderEntity;
import hd.zhbc.ipark.app.ui.view.ActionBar;

import retrofit2.Call;
import retrofit2.Response;

public class OrderSettleActivity extends BaseActivity {

    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_amountpay)
    CheckBox cbAmountpay;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rl_alipay_payment)
    RelativeLayout rlAlipayPayment;
    @BindView(R.id.rl_amount_payment)
    RelativeLayout rlAmountPayment;
    @BindView(R.id.rl_weixin_payment)
    RelativeLayout rlWeixinPayment;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_platenumber)
    TextView tvPlatenumber;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_payment_mothod)
    LinearLayout llPaymentMothod;

    @BindView(R.id.view_dot)
    View viewDot;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.btn_pay_go)
    Button btnPayGo;

    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.tv_pl)
    TextView tvPl;
    @BindView(R.id.ll_park_info)
    LinearLayout llParkInfo;

    /**
     * Null means an arrears-only payment; in that case the park info block is hidden and
     * isInnerPayable stays false.
     */
    private ParkRecordRespEntity parkRecord;
    private PlaceOrderEntity placeOrder;
    private PayOrderHelper orderHelper;
    private PayManager payManager;
    private UserManager balanceQuery;
    private IWXAPI wxApi;
    private ParkOrderManager settlementHelper;
    /**
     * True only when a park record is present and its innerPayable is 1; it decides whether the
     * pay button resubmits the order before paying.
     */
    private boolean isInnerPayable;

    /**
     * Set only by submitPayment's callback; while it is null, payment requests, cancellations and
     * result queries fall back to placeOrder.
     */
    private PlaceOrderEntity updatedOrder;
    /**
     * Handed to the success screen; page is fixed at 2, and pageSize copies the record's
     * innerPayable when a record exists.
     */
    private PageVo pageVo;
    /**
     * Amount due in yuan, as text; it is set in showOrderInfo before the balance request so that
     * updateBalanceState can compare against it.
     */
    private String needPay ;
    private LoadingDialog loadingDialog;


    @OnClick({R.id.rl_amount_payment, R.id.rl_alipay_payment, R.id.rl_weixin_payment, R.id.btn_pay_go})
    public void onClick(View view) {
        switch (view.getId()) {
            // The three row handlers keep the boxes mutually exclusive: the tapped row's box is
            // checked and the other two are cleared.
            case R.id.rl_amount_payment:
                showCBPayment(cbAmountpay, cbAlipay, cbWeixin);
                break;
            case R.id.rl_alipay_payment:
                showCBPayment(cbAlipay, cbAmountpay, cbWeixin);
                break;
            case R.id.rl_weixin_payment:
                showCBPayment(cbWeixin, cbAlipay, cbAmountpay);
                break;
            case R.id.btn_pay_go:
                // 5: 支付宝, 4: 微信, 1: 余额
                int payType;
                // The boxes are tested Alipay first, then WeChat, so Alipay wins when more than
                // one is checked, and balance is used when neither is. For example, Alipay and
                // balance both checked gives 5.
                if (cbAlipay.isChecked()) {
                    payType = 5;
                } else if (cbWeixin.isChecked()) {
                    payType = 4;
                } else {
                    payType = 1;
                }
                if (isInnerPayable) {       //可以从客户端支付
                    if (parkRecord != null && parkRecord.hasDept == 1) {        //有欠费时直接支付，不更新订单
                        pay(payType);
                    } else {
                        // Without arrears the order is resubmitted first, and payment starts only
                        // in onOrderReady, after updatedOrder holds the returned order, so the pay
                        // request carries its paymentId and money.
                        settlementHelper.submitPayment(this, loadingDialog, apiService, parkRecord, placeOrder, new ParkOrderManager.OrderCallback() {
                            @Override
                            public void onOrderReady(PlaceOrderEntity entity) {
                                updatedOrder = entity;
                                pay(payType);
                            }
                        });
                    }
                } else {
                    // Records that are not in-app payable, and arrears payments where parkRecord
                    // is null, pay the order from the intent directly.
                    pay(payType);
                }

                break;

        }
    }
    private void showCBPayment(CheckBox cb1, CheckBox cb2, CheckBox cb3) {
        cb1.setChecked(true);
        cb2.setChecked(false);
        cb3.setChecked(false);
    }

    /**
     * An authStatus of 1 shows the real park name and a dot-formatted plate; any other value shows
     * the default name and a masked plate. The plate text is left as it is when the plate is
     * empty, and placeOrder is read even when parkRecord is null.
     */
    private void showOrderInfo(ParkRecordRespEntity parkRecord, PlaceOrderEntity placeOrder) {
        if (parkRecord != null) {
            int authStatus = parkRecord.authStatus;
            tvParkName.setText(authStatus == 1 ? parkRecord.parkName : getString(R.string.default_parkname));
            if (!TextUtils.isEmpty(parkRecord.plateNumber)) {
                tvPlatenumber.setText(authStatus == 1 ? TextFormatUtil.formatNameMiddleDot(parkRecord.plateNumber) : TextFormatUtil.maskPlateNumber(parkRecord.plateNumber));
            }
            tvInTime.setText(parkRecord.entryTime);

            tvParkTime.setText(parkRecord.parkTime);
        }

        // 金额单位为分，换算成元
        needPay = "" + MoneyUtil.divide(placeOrder.money, 100.0, 2);
        tvNeedPay.setText(TextFormatUtil.formatMoney(needPay) + "元");
        // The dialog shown here is hidden by refreshBalance's callback, and needPay must already
        // be set at this point because that callback reads it.
        loadingDialog.showLoading();
        refreshBalance();
    }

    /**
     * Maps 1 to balance, 4 to WeChat and 5 to Alipay; any other code does nothing.
     */
    public void pay(int payType) {
        switch (payType) {
            case 1:
                payByBalance();
                break;
            case 4:
                payByWeixin();
                break;
            case 5:
                payByAlipay();
                break;
            default:
                break;
        }
    }

    private void payByBalance() {
        loadingDialog.showLoadingText("支付中...");

        PayOrderRequest payOrderRequest = new PayOrderRequest();
        // Uses the resubmitted order when there is one, otherwise the order from the intent; money
        // is sent in the order's own unit, not the yuan value in needPay.
        payOrderRequest.paymentId = updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId;
        payOrderRequest.money = updatedOrder == null ? placeOrder.money : updatedOrder.money;

        Call<CommonResponse<PayOrderRequest>> payOrderEntityCall = apiService.payOrderByBalance(payOrderRequest);
        payOrderEntityCall.enqueue(new ApiCallback<CommonResponse<PayOrderRequest>>() {
            @Override
            public void onSuccess(Call<CommonResponse<PayOrderRequest>> call, Response<CommonResponse<PayOrderRequest>> response) {
                // Balance payment has no third-party step, so success goes straight to the success
                // page and closes this screen.
                IntentNavigator.startSuccessActivity(OrderSettleActivity.this, pageVo);
                OrderSettleActivity.this.finish();
            }

            @Override
            public void onFinish() {
                loadingDialog.hideLoading();
            }
        });

    }

    private void payByWeixin() {
        loadingDialog.showLoadingText("支付中...");
        PayOrderRequest payOrderRequest = new PayOrderRequest();
        payOrderRequest.paymentId = updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId;
        payOrderRequest.money = updatedOrder == null ? placeOrder.money : updatedOrder.money;
         Call<CommonResponse<String>> call = apiService.payOrderByWechat(payOrderRequest);
        call.enqueue(new ApiCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {

                // The server's string value is parsed into PayInfo and passed with wxApi to the
                // WeChat SDK; this screen stays open, and the outcome arrives later through
                // onEvent.
                PayInfo payInfo = payManager.parsePayResult(response.body().value);
                payManager.payWithWechat(activity, wxApi, payInfo);
            }

            @Override
            public void onFinish() {
                loadingDialog.hideLoading();
            }
        });
    }



    private void payByAlipay() {

        loadingDialog.showLoadingText("支付中...");

        PayOrderRequest payOrderRequest = new PayOrderRequest();
        payOrderRequest.paymentId = updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId;
        payOrderRequest.money = updatedOrder == null ? placeOrder.money : updatedOrder.money;

        Call<CommonResponse<String>> payOrderEntityCall = apiService.payOrder(payOrderRequest);
        payOrderEntityCall.enqueue(new ApiCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {

                // The server's value is handed to the Alipay flow. Only onConfirm leads to the
                // success page; onCancel shows a toast and leaves the user here to try again.
                payManager.payWithAlipay(OrderSettleActivity.this, response.body().value, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The order paid is submitted: updatedOrder's when it is set.
                        orderHelper.queryAlipayResult(OrderSettleActivity.this, apiService, updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId);
                        IntentNavigator.startSuccessActivity(OrderSettleActivity.this, pageVo);
                        OrderSettleActivity.this.finish();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.show(application, getString(R.string.pay_not_finish));
                    }
                });


            }

            @Override
            public void onFinish() {
                loadingDialog.hideLoading();
            }
        });
    }



    /**
     * Fetches the account balance as text and passes it, together with needPay, to
     * updateBalanceState.
     */
    public void refreshBalance() {
        balanceQuery.loadBalance(this, apiService, new StringCallback() {

            @Override
            public void onResult(String data) {
                loadingDialog.hideLoading();
                updateBalanceState(needPay, data);
            }
        });
    }

    /**
     * 余额足够支付时启用余额支付，否则禁用并选中支付宝
     */
    private void updateBalanceState(String needPay, String newBalance) {
        // Both strings must parse as doubles, and a non-numeric balance throws
        // NumberFormatException. For example, balance 20.00 against needPay 12.5 compares at or
        // above zero, so balance payment is enabled and preselected; balance 5.00 disables it and
        // checks Alipay.
        double balanceValue = Double.valueOf(newBalance);
        double needPayValue = Double.valueOf(needPay);
        if (MoneyUtil.compare(balanceValue, needPayValue) >= 0) {
            cbAmountpay.setEnabled(true);
            cbAmountpay.setChecked(true);
            rlAmountPayment.setEnabled(true);

            tvPl.setTextColor(android.support.v4.content.ContextCompat.getColor(application, R.color.color_333333));
            tvBalance.setTextColor(android.support.v4.content.ContextCompat.getColor(application, R.color.color_333333));
        } else {
            // The balance box is not cleared here; because the pay button tests Alipay first,
            // payType still becomes 5.
            cbAlipay.setChecked(true);
            cbAmountpay.setEnabled(false);
            rlAmountPayment.setEnabled(false);

            tvPl.setTextColor(android.support.v4.content.ContextCompat.getColor(application, R.color.color_999));
            tvBalance.setTextColor(android.support.v4.content.ContextCompat.getColor(application, R.color.color_999));
        }
        tvBalance.setText("¥ " + newBalance);
        // The pay button is enabled here in both branches, once the balance is known.
        btnPayGo.setEnabled(true);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_settle);
        ButterKnife.bind(this);
        // Registered before any payment can start so that WeChat result events reach onEvent;
        // unregistered again in onDestroy.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // initActionBar must run before initData, because initData sets the title on actionBar.
        initActionBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        UiUtil.hideKeyboard(this);
    }


    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_order_pay);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button does the same cancellation as onBackPressed before
                // finishing.
                if (!TextUtils.isEmpty(placeOrder.paymentId)) {
                    settlementHelper.cancelPayment(apiService, updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId);
                }
                finish();
            }
        });
    }

    private void initData() {
        loadingDialog = new LoadingDialog(this);
        payManager = PayManager.getInstance();
        orderHelper = PayOrderHelper.getInstance();
        balanceQuery = UserManager.getInstance();
        settlementHelper = ParkOrderManager.getInstance();
        pageVo = new PageVo();
        pageVo.page = 2;
        // A null park record selects the arrears layout below and the arrears title above.
        parkRecord = (ParkRecordRespEntity) getIntent().getSerializableExtra("parkHisEntity");
        placeOrder = (PlaceOrderEntity) getIntent().getSerializableExtra("placeOrderEntity");
        actionBar.setTitle(parkRecord == null ? getString(R.string.pay_arrears) : getString(R.string.Parking_pay));

        if (parkRecord == null) { //LOGIC:欠费支付
            viewDot.setVisibility(View.GONE);
            viewTop.setVisibility(View.GONE);
            llParkInfo.setVisibility(View.GONE);

        } else { //LOGIC:停车记录支付
            viewDot.setVisibility(View.VISIBLE);
            viewTop.setVisibility(View.VISIBLE);
            llParkInfo.setVisibility(View.VISIBLE);
            pageVo.pageSize = parkRecord.innerPayable;

            isInnerPayable = (parkRecord.innerPayable == 1);

        }
        showOrderInfo(parkRecord, placeOrder);
    }

    @Override
    public void onBackPressed() {
        // Cancels the unpaid payment before leaving whenever a paymentId exists.
        if (!TextUtils.isEmpty(placeOrder.paymentId)) {
            settlementHelper.cancelPayment(apiService, updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId);
        }
        super.onBackPressed();
    }

    // 微信支付结果：-2 用户取消，-1 出错，0 成功
    @Subscribe
    public void onEvent(IndexVo event) {
        switch (event.index) {
            case -2:
                ToastUtil.show(application, getString(R.string.pay_not_finish));
                break;
            case -1:
                ToastUtil.show(application, getString(R.string.pay_happen_error));
                break;
            case 0:
                // On success the result is queried by paymentId before the success page opens.
                // Finishing the screen then leads to onDestroy, which unregisters it from
                // EventBus.
                orderHelper.queryWechatPayResult(OrderSettleActivity.this, apiService, updatedOrder == null ? placeOrder.paymentId : updatedOrder.paymentId);
                IntentNavigator.startSuccessActivity(OrderSettleActivity.this, pageVo);
                OrderSettleActivity.this.finish();
                break;
            default:

                break;

        }
    }

}
