/*
 * Shows recharge and refund records under two fixed tabs. Selecting a tab calls showTab, which in
 * one transaction hides both fragments and then shows the chosen one, or creates it and adds it to
 * fl_content on first use. Each fragment is therefore created at most once and keeps its state
 * while hidden.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.fragment.RechargeFragment;
import hd.zhbc.ipark.app.ui.fragment.RefundFragment;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class TradeRecordActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabs;

    private RechargeFragment rechargeFragment;

    private RefundFragment refundFragment;

    /**
     * A null fragment has not been added yet and is skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (rechargeFragment != null) ft.hide(rechargeFragment);
        if (refundFragment != null) ft.hide(refundFragment);
    }

    private void showTab(int tabType) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        // Position 0 is recharge and 1 is refund, matching the order in which initView adds the
        // tabs. Any other value only hides.
        switch (tabType) {
            case 0:
                if (rechargeFragment != null) {
                    ft.show(rechargeFragment);
                } else {
                    rechargeFragment = new RechargeFragment();
                    ft.add(R.id.fl_content, rechargeFragment);
                }
                break;
            case 1:
                if (refundFragment != null) {
                    ft.show(refundFragment);
                } else {
                    refundFragment = new RefundFragment();
                    ft.add(R.id.fl_content, refundFragment);
                }
                break;
        }
        ft.commit();
    }

    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_trade_record);
        actionBar.setTitle(getString(R.string.trade_record));
        tabs.addTab(tabs.newTab().setText(getString(R.string.recharge_record)));
        tabs.addTab(tabs.newTab().setText(getString(R.string.refund_record)));
        // Fixed mode with fill gravity splits the width evenly between the two tabs.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);
        initView();
        // The first tab added is already selected before the listener exists, so select() here
        // fires no onTabSelected. showTab(0) must therefore be called directly to add the recharge
        // fragment.
        tabs.getTabAt(0).select();
        showTab(0);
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
