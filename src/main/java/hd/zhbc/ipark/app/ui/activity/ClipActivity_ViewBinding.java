/*
 * Binds ClipActivity's crop layout and confirm area to its fields and sends a tap on the confirm
 * area to onViewClicked, in the form Butter Knife's generated bindings take. unbind nulls both
 * fields, removes the confirm listener and throws if the bindings were already cleared.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.clip.ClipImageLayout;

public class ClipActivity_ViewBinding implements Unbinder {
    private ClipActivity target;

    /**
     * Kept only so that unbind can remove the listener on the confirm area.
     */
    private View viewRlClipSure;

    public ClipActivity_ViewBinding(final ClipActivity target, View source) {
        this.target = target;

        View view;
        target.mClipLayout = Utils.findRequiredViewAsType(source, R.id.clip_layout, "field 'mClipLayout'", ClipImageLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_clip_sure, "field 'mRlClipSure' and method 'onViewClicked'");
        target.mRlClipSure = Utils.castView(view, R.id.rl_clip_sure, "field 'mRlClipSure'", RelativeLayout.class);
        viewRlClipSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped, because the target method takes no parameter.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClipLayout = null;
        target.mRlClipSure = null;

        viewRlClipSure.setOnClickListener(null);
        viewRlClipSure = null;
    }
}
