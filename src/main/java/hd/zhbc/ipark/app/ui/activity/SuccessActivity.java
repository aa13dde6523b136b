/*
 * Shows a success page chosen by the "successVo" PageVo extra: page 1 reveals the recharge
 * section, and page 2 the payment section, with tvTobNoleave shown only when pageSize is 1.
 * Leaving by the action bar back arrow, the confirm button or the back key posts KeyValueVo and
 * PlaceholderVo on the default EventBus before finishing. The activity stays registered on the bus
 * from onCreate until onDestroy.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.event.KeyValueVo;
import hd.zhbc.ipark.app.ui.event.PageVo;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class SuccessActivity extends BaseActivity {

    @BindView(R.id.ll_zhifu_success)
    LinearLayout llZhifuSuccess;
    @BindView(R.id.ll_recharge_success)
    LinearLayout llRechargeSuccess;
    @BindView(R.id.tv_tob_noleave)
    TextView tvTobNoleave;
    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.ll_submit_success)
    LinearLayout llSubmitSuccess;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Null when the extra is missing. In that case no section is made visible and the default
     * title stays.
     */
    private PageVo successInfo;

    private void initActionBar() {
        // Set up before initData, which writes the title into this action bar.
        actionBar = (ActionBar) findViewById(R.id.action_success);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyAndFinish();
            }
        });
    }

    private void initData() {
        successInfo = (PageVo) getIntent().getSerializableExtra("successVo");
        if (successInfo != null) {
            // Page values other than 1 and 2 leave every section as the layout defines it.
            switch (successInfo.page) {
                case 1:
                    actionBar.setTitle(getString(R.string.recharge_success));
                    llRechargeSuccess.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    actionBar.setTitle(getString(R.string.pay_order_success));
                    llPaySuccess.setVisibility(View.VISIBLE);
                    if (successInfo.pageSize == 1) {
                        tvTobNoleave.setVisibility(View.VISIBLE);
                    } else {
                        tvTobNoleave.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        notifyAndFinish();
    }

    private void notifyAndFinish() {
        // Every way out of this screen passes through here, so subscribers get both events however
        // the user leaves.
        EventBus.getDefault().post(new KeyValueVo());
        EventBus.getDefault().post(new PlaceholderVo());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key posts the same events as the button does.
        super.onBackPressed();
        notifyAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
        initData();
    }

    @Subscribe
    public void onEvent(ParkInfoVo parkInfo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
