/*
 * Shows the refund details of a parking record passed in the intent under "entity". onCreate binds
 * the views and shows a loading dialog when a record is present. loadRefundDetail then sends the
 * record's pay order id and refund payment id to the API. On success the content layout is made
 * visible and filled with the refund reason and amount. With no record, nothing is requested and
 * the content keeps the visibility the layout gives it.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.entity.request.RefundDetailRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.entity.response.RefundEntity;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MoneyUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RefundDetailsActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar mActionBar;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_account)
    TextView tvRefundAccount;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    private LoadingDialog loader;
    private ParkRecordRespEntity parkRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_details);
        ButterKnife.bind(this);
        mActionBar.setTitle(getString(R.string.refund_detail));
        loader = new LoadingDialog(this);
        // Null when the caller put no "entity" extra; both the loader and the request below check
        // for that.
        this.parkRecord = (ParkRecordRespEntity) getIntent().getSerializableExtra("entity");
        // Shown before the request goes out and dismissed in the callback's onFinish; without a
        // record no request goes out, so it is not shown.
        if (this.parkRecord != null) {
            loader.showLoading();
        }
        loadRefundDetail();
    }

    /**
     * The loader shown in onCreate is dismissed only in this callback's onFinish, so showing it
     * and sending this request must stay under the same null check.
     */
    private void loadRefundDetail() {
        if (this.parkRecord != null) {
            RefundDetailRequest refundRequest = new RefundDetailRequest();
            refundRequest.payOrderIdStr = this.parkRecord.payOrderIdStr;
            refundRequest.refundPaymentIdStr = this.parkRecord.refundPaymentIdStr;
            this.apiService.getRefundDetail(refundRequest).enqueue(new ApiCallback<CommonResponse<RefundEntity>>() {
                @Override
                public void onFinish() {
                    loader.dismiss();
                }
                
                @Override
                public void onSuccess(Call<CommonResponse<RefundEntity>> call, Response<CommonResponse<RefundEntity>> response) {
                    // Reads value from the body with no null check, so a successful response must
                    // carry a refund entity. Only the reason and amount are filled here; the state
                    // and account views are left as they are.
                    RefundEntity refund = response.body().value;
                    clContent.setVisibility(View.VISIBLE);
                    // The amount below is money divided by 100.0 at scale 2 through
                    // MoneyUtil.divide, then suffixed with 元. For example, money 1250 gives a
                    // value of 12.5.
                    tvRefundReason.setText(refund.refundReason);
                    //退款金额
                    tvRefundMoney.setText(MoneyUtil.divide(refund.money, 100.0, 2) + "元");
                }
            });
        }
    }

}
