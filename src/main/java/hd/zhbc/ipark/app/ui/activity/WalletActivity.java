/*
 * Shows the wallet balance and lets the user top it up by picking a preset amount tile or typing
 * another amount. The recharge button takes the amount from whichever field has focus and checks
 * it against a minimum loaded from the server. It then opens a dialog whose choice calls onAlipay
 * or onWxpay. startPay converts yuan to fen and requests a payment order, which PayManager hands
 * to the matching SDK. The balance is refreshed after an Alipay confirm or an IndexVo event with
 * index 0; EventBus registration spans onCreate to onDestroy.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.RechargeRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.PayManager;
import hd.zhbc.ipark.app.ui.account.PayOrderHelper;
import hd.zhbc.ipark.app.ui.account.UserManager;
import hd.zhbc.ipark.app.ui.callback.ConfirmCallback;
import hd.zhbc.ipark.app.ui.callback.StringCallback;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.dialog.RechargeDialog;
import hd.zhbc.ipark.app.ui.event.IndexVo;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.ui.event.PayInfo;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.StatusBarUtils;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;

import retrofit2.Call;
import retrofit2.Response;

public class WalletActivity extends BaseActivity implements View.OnFocusChangeListener, MessageDialog.MessageDialogListener, RechargeDialog.RechargeDialogListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_replace_pay)
    TextView tvReplacePay;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_replace_pay_item)
    RelativeLayout rlReplacePayItem;
    @BindView(R.id.wallet_line)
    View walletLine;
    @BindView(R.id.et_100)
    EditText et100;
    @BindView(R.id.et_25)
    EditText et25;
    @BindView(R.id.et_50)
    EditText et50;
    @BindView(R.id.et_150)
    EditText et150;
    @BindView(R.id.et_300)
    EditText et300;
    @BindView(R.id.et_500)
    EditText et500;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.view_need_offset)
    CoordinatorLayout viewNeedOffset;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_other_money)
    EditText etOtherMoney;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private RechargeDialog rechargeDialog;
    private MessageDialog confirmDialog;
    /**
     * Set to 5 by onAlipay or 4 by onWxpay. startPay acts only on these two values.
     */
    private int payType;
    /**
     * Amount in yuan as text, chosen in onClick. It stays null until first set and keeps its last
     * value if no amount field has focus on a later recharge tap.
     */
    private String amount;
    private UserManager userManager;
    private PayOrderHelper payHelper;
    private LoadingDialog loadingHelper;
    private PayManager rechargeManager;
    /**
     * Minimum recharge in yuan, derived from the server value in fen. It is null until
     * loadMinAmount succeeds with a non-empty value.
     */
    private String minAmount;
    private IWXAPI wxApi;
    /**
     * Restored as the other-amount field's hint whenever that field loses focus.
     */
    private String minAmountHint;
    /**
     * Passed to the success screen. initData sets its page to 1.
     */
    private PageVo pageVo;
    /**
     * Trimmed text of the other-amount field. updateRechargeButton refreshes it on every text
     * change.
     */
    private String otherMoney;


    /**
     * Reloads the balance shown in tvBalance. It runs at start and after
     * each successful payment.
     */
    public void refreshBalance() {
        userManager.loadBalance(this, apiService, new StringCallback() {
            @Override
            public void onResult(String result) {
                tvBalance.setText(result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        applyStatusBarPadding();
        StatusBarUtils.setTranslucentStatus(WalletActivity.this, viewNeedOffset);
        // Registration lets onEvent receive IndexVo results. onDestroy unregisters.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The singletons are fetched before initData, because initData calls refreshBalance, which
        // uses userManager.
        rechargeManager = PayManager.getInstance();
        userManager = UserManager.getInstance();
        payHelper = PayOrderHelper.getInstance();
        bindFocusListeners();
        initData();
    }

    @Override
    public void onAlipay() {
        // Reuses amount from the last recharge tap, which submitRecharge has already checked
        // against the minimum before showing the dialog.
        payType = 5;
        startPay(amount, payType);
    }

    @Override
    public void onWxpay() {
        payType = 4;
        startPay(amount, payType);
    }

    @OnClick({R.id.btn_back, R.id.btn_recharge, R.id.tv_replace_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_recharge:
                // The preset tiles hold no typed input, so the focused tile supplies its amount
                // from a string resource. The other-amount field supplies its watched text
                // instead.
                if (et25.hasFocus()) {
                    amount = getString(R.string.ershiwu);
                } else if (et50.hasFocus()){
                    amount = getString(R.string.wushi);
                } else if (et100.hasFocus()){
                    amount = getString(R.string.yibai);
                } else if (et150.hasFocus()){
                    amount = getString(R.string.yibaiwushi);
                } else if (et300.hasFocus()){
                    amount = getString(R.string.sanbai);
                } else if (et500.hasFocus()){
                    amount = getString(R.string.wubai);
                } else if (etOtherMoney.hasFocus()) {
                    amount = otherMoney;
                }
                submitRecharge();
                break;
            case R.id.tv_replace_pay:
                IntentNavigator.startTradeRecordActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(IndexVo evt) {
        // Index 0 reloads the balance and opens the success screen. Indexes -1 and -2 show error
        // and not-finished toasts. Any other index is ignored.
        switch (evt.index) {
            case 0:
                refreshBalance();
                IntentNavigator.startSuccessActivity(this, pageVo);
                break;
            case -1:
                ToastUtil.show(application, getString(R.string.pay_happen_error));
                break;
            case -2:
                ToastUtil.show(application, getString(R.string.recharge_not_finish));
                break;
        }
    }


    private void bindFocusListeners() {
        // These six tiles act as selectable buttons. With TYPE_NULL no keyboard appears, and focus
        // alone marks the choice through onFocusChange.
        for (EditText et : new EditText[]{et25, et50, et100, et150, et300, et500}) {
            //禁止键盘弹出
            et.setInputType(InputType.TYPE_NULL);
            et.setOnFocusChangeListener(this);
        }

        etOtherMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the other-amount field, for example by tapping a tile, discards the
                // typed amount and restores the minimum hint. That setText also runs the watcher,
                // which resets otherMoney to empty.
                if (hasFocus) {
                    etOtherMoney.setHint("");
                } else {
                    UiUtil.hideKeyboard(WalletActivity.this);
                    etOtherMoney.setText("");
                    etOtherMoney.setHint(minAmountHint);
                }
            }
        });
        etOtherMoney.addTextChangedListener(new TextWatcher() {
            String lastText = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved so that an over-long entry can be rolled back to the text before this
                // change.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state is updated before any rewrite below. Each setText re-enters
                // this method, which updates the state again for the final text.
                updateRechargeButton();

                if (s.toString().contains(".")){
                    // More than two decimals are cut to two. For "12.345" the dot is at index 2
                    // and 6 - 1 - 2 = 3 > 2, so the text becomes "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2){
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etOtherMoney.setText(s);
                        etOtherMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")){
                    s = "0" + s;
                    etOtherMoney.setText(s);
                    etOtherMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is cut back to "0" while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length()>1){
                    if (!s.toString().substring(1, 2).equals(".")){
                        etOtherMoney.setText(s.subSequence(0,1));
                        etOtherMoney.setSelection(1);
                        return;
                    }
                } else if (!s.toString().contains(".") && s.toString().trim().length() > 5){
                    if (lastText != null && !lastText.isEmpty()) {
                        // setText re-enters this watcher and overwrites lastText
                        String previous = lastText;
                        etOtherMoney.setText(previous);
                        etOtherMoney.setSelection(previous.length());
                    }
                } else if (s.toString().contains(".")){
                    // With a dot, the same five-digit limit applies to the part before it. A dot
                    // at index 6 or later means six or more integer digits.
                    if (s.toString().trim().indexOf(".") > 5){
                        if (lastText != null && !lastText.isEmpty()) {
                            String previous = lastText;
                            etOtherMoney.setText(previous);
                            etOtherMoney.setSelection(previous.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Enables the button when the other-amount field has text or any preset tile has focus. This
     * private method runs only from the other-amount watcher, so it is re-evaluated on typing and
     * not on tile focus changes.
     */
    private void updateRechargeButton() {
        otherMoney = etOtherMoney.getEditableText().toString().trim();
        if (TextUtils.isEmpty(otherMoney)
                && !et25.hasFocus()
                && !et50.hasFocus()
                && !et100.hasFocus()
                && !et150.hasFocus()
                && !et300.hasFocus()
                && !et500.hasFocus()) {
            btnRecharge.setEnabled(false);
        } else {
            btnRecharge.setEnabled(true);
        }
    }


    private void initData() {
        confirmDialog = new MessageDialog(this, this);
        rechargeDialog = new RechargeDialog(this, this);
        loadingHelper = new LoadingDialog(this);
        pageVo = new PageVo();
        pageVo.page = 1;
        // This loading dialog is dismissed by loadMinAmount's onFinish, not by the balance load.
        loadingHelper.showLoading();
        refreshBalance();
        loadMinAmount();
    }


    private void loadMinAmount() {
        apiService.getMinRecharge().enqueue(new ApiCallback<CommonResponse<String>>() {

            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                // The server value is in fen. For example, "1000" divided by 100 to two places
                // gives a minimum of 10.0 yuan.
                if (!TextUtils.isEmpty(response.body().value)) {
                    minAmount = "" + MoneyUtil.divide(Double.valueOf(response.body().value), 100, 2);
                }
                // If the server value was empty, minAmount keeps its earlier value, and
                // submitRecharge shows the enter-amount toast for as long as minAmount is empty.
                minAmountHint = "请输入至少" + TextFormatUtil.formatMoney(minAmount) + "元";
                etOtherMoney.setHint(minAmountHint);
            }
        });
    }

    private void requestWechatPay(String money) {
        loadingHelper.showProgress("交易正在进行...");
        RechargeRequest request = new RechargeRequest();
        request.money = money;

        apiService.rechargeByWechat(request)
                .enqueue(new ApiCallback<CommonResponse<String>>() {
                    @Override
                    public void onFinish() {
                        loadingHelper.dismiss();
                    }

                    @Override
                    public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                        // The body value is parsed into a PayInfo, which is passed with wxApi to
                        // PayManager to start the WeChat payment.
                        PayInfo payInfo = rechargeManager.parsePayResult(response.body().value);
                        rechargeManager.payWithWechat(activity, wxApi, payInfo);
                    }
                });
    }

    private void requestAlipay(String money) {
        loadingHelper.showProgress("交易正在进行...");
        RechargeRequest request = new RechargeRequest();
        request.money = money;

        apiService.recharge(request).enqueue(new ApiCallback<CommonResponse<String>>() {

            @Override
            public void onFinish() {
                loadingHelper.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                // The Alipay outcome comes back through this callback. Confirm reloads the balance
                // and opens the success screen; cancel shows a not-finished toast.
                rechargeManager.payWithAlipay(WalletActivity.this, response.body().value, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        refreshBalance();
                        IntentNavigator.startSuccessActivity(activity, pageVo);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.show(application, getString(R.string.recharge_not_finish));
                    }
                });
            }
        });
    }

    @Override
    public void onSure() {
        confirmDialog.dismiss();
    }



    private void submitRecharge() {
        double min = 0;
        double amt = 0;
        // A missing minimum or amount only shows a toast asking for an amount. If parsing throws,
        // values not parsed by then stay 0; for example, an unparseable amount with a minimum of
        // 10 gives 0 < 10 and the tip dialog.
        if (!TextUtils.isEmpty(minAmount) && !TextUtils.isEmpty(amount)) {
            try {
                min = Double.valueOf(minAmount);
                amt = Double.valueOf(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (amt < min) {
                // With a minimum of 10 and an amount of "5", this tip shows min formatted as a
                // double, 10.0.
                confirmDialog.showTip("提示", "请最少充值" + min + "元", getString(R.string.sure));
            } else {
                rechargeDialog.show();
            }
        } else {
            ToastUtil.show(application, "请输入充值金额");
        }
    }

    private void startPay(String amount, int payType) {
        //元转分
        int money = Double.valueOf(MoneyUtil.multiply(Double.valueOf(amount), 100)).intValue();
        String amt = String.valueOf(money);

        // A payType other than 5 or 4 starts no request.
        switch (payType) {
            case 5:
                requestAlipay(amt);
                break;
            case 4:
                requestWechatPay(amt);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundResource(R.mipmap.xuanzhong_jine);
        } else {
            v.setBackgroundResource(R.mipmap.weixuanzhong_jine);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent onPause and onResume calls pair up so that Umeng analytics can record
        // this page's sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Hides the keyboard every time the activity resumes.
        UiUtil.hideKeyboard(this);
    }


}
