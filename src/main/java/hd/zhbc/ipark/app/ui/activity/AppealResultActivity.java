/*
 * Shows a screen with a fixed title and one button. The button opens the user's car screen through
 * IntentNavigator and then finishes this activity.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class AppealResultActivity extends BaseActivity {
    @BindView(R.id.btn_complaint_result)
    Button btnComplaintResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_result);
        ButterKnife.bind(this);
        initActionBar();
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_complaint_result);
        actionBar.setTitle("申诉审核");
    }


    @OnClick(R.id.btn_complaint_result)
    public void onClick() {
        // Finishing right after the start keeps this screen out of the back stack, so Back from
        // the car screen does not return here.
        IntentNavigator.startUserCarActivity(this);
        finish();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are paired so the agent can time this screen.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
