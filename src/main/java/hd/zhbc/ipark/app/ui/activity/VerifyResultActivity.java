/*
 * Shows a confirmation screen titled in the action bar after a car verification is submitted, and
 * closes itself when its single button is tapped.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

/**
 * 车辆认证结果显示
 */
public class VerifyResultActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar mActionBar;

    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_result);
        ButterKnife.bind(this);
        mActionBar.setTitle("提交成功");
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        finish();
    }
}
