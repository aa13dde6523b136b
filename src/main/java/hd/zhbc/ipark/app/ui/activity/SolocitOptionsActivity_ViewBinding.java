/*
 * Wires SolocitOptionsActivity to its layout. The constructor looks up four views by id, stores
 * them in the activity's fields, and routes clicks on the remove icon and the submit button to the
 * same onViewClicked method, which must tell them apart by view id. unbind reverses all of this
 * and may be called only once per binding.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class SolocitOptionsActivity_ViewBinding implements Unbinder {
    private SolocitOptionsActivity target;

    /**
     * Kept apart from the activity field so that unbind can still detach the listener after the
     * activity's fields have been cleared.
     */
    private View viewIvTextRemove;

    private View viewBtnSubmit;

    public SolocitOptionsActivity_ViewBinding(final SolocitOptionsActivity target, View source) {
        this.target = target;

        View view;
        target.etInputOptions = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etInputOptions'", EditText.class);
        target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
        // A required lookup throws an exception naming the field when the id is missing from the
        // layout, so layout edits must keep these ids.
        view = Utils.findRequiredView(source, R.id.iv_text_remove, "field 'ivTextRemove' and method 'onViewClicked'");
        target.ivTextRemove = Utils.castView(view, R.id.iv_text_remove, "field 'ivTextRemove'", ImageView.class);
        viewIvTextRemove = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_feedback_submit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SolocitOptionsActivity target = this.target;
        // Clearing twice throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputOptions = null;
        target.tvTextNum = null;
        target.ivTextRemove = null;
        target.btnSubmit = null;

        viewIvTextRemove.setOnClickListener(null);
        viewIvTextRemove = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
