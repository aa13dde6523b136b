/*
 * Binds SplashActivity's five views by id and routes clicks on the skip area and the image area to
 * its single onClick, which switches on view id. unbind clears the fields, detaches both listeners
 * and throws if called a second time.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Views that carry click listeners are kept here, so unbind can remove those listeners after
     * the activity's fields are nulled.
     */
    private View viewLlSkip;

    private View viewRlJumpActivity;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
        target.mTvSkipTime = Utils.findRequiredViewAsType(source, R.id.tv_skip_time, "field 'mTvSkipTime'", TextView.class);
        // A missing id, or a view of another type, fails at bind time with a message naming the
        // field. The layout must therefore keep ll_skip, rl_jump_activity and the other ids.
        view = Utils.findRequiredView(source, R.id.ll_skip, "field 'mLlSkip' and method 'onClick'");
        target.mLlSkip = Utils.castView(view, R.id.ll_skip, "field 'mLlSkip'", LinearLayout.class);
        viewLlSkip = view;
        // Quick repeat clicks are dropped here, on top of the activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_jump_activity, "field 'mRlJumpActivity' and method 'onClick'");
        target.mRlJumpActivity = Utils.castView(view, R.id.rl_jump_activity, "field 'mRlJumpActivity'", RelativeLayout.class);
        viewRlJumpActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound before the constructor returns, because onCreate uses mCoordinator for the
        // translucent status bar right after ButterKnife.bind.
        target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails fast instead of touching fields that are already
        // null.
        this.target = null;

        target.mIvSplash = null;
        target.mTvSkipTime = null;
        target.mLlSkip = null;
        target.mRlJumpActivity = null;
        target.mCoordinator = null;

        viewLlSkip.setOnClickListener(null);
        viewLlSkip = null;
        viewRlJumpActivity.setOnClickListener(null);
        viewRlJumpActivity = null;
    }
}
