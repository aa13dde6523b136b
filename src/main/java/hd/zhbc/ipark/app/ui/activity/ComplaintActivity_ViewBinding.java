/*
 * Binds ComplaintActivity's two photo images, two photo frames and submit button to its fields, in
 * the form Butter Knife's generated bindings take. Taps on the frames and the button are routed to
 * its single onViewClicked method. The image views get fields only, while each clickable view is
 * also kept here so that unbind can remove its listener. unbind nulls all five activity fields,
 * detaches the three listeners and throws if run after the bindings were already cleared.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    /**
     * Held only for unbind, one for each view that is given a click listener.
     */
    private View viewFlPhotoJiashi;
    private View viewFlPhotoShenfen;
    private View viewBtnComplaintSubmit;

    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        // Image views are found and cast in one step because they get no listener.
        target.ivPhotoJiashi = Utils.findRequiredViewAsType(source, R.id.iv_photo_jiashi, "field 'ivPhotoJiashi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_photo_jiashi, "field 'flPhotoJiashi' and method 'onViewClicked'");
        target.flPhotoJiashi = Utils.castView(view, R.id.fl_photo_jiashi, "field 'flPhotoJiashi'", FrameLayout.class);
        viewFlPhotoJiashi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners pass the clicked view, so onViewClicked uses its id to
                // choose between the two photo slots and submit.
                target.onViewClicked(v);
            }
        });
        target.ivPhotoShenfen = Utils.findRequiredViewAsType(source, R.id.iv_photo_shenfen, "field 'ivPhotoShenfen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_photo_shenfen, "field 'flPhotoShenfen' and method 'onViewClicked'");
        target.flPhotoShenfen = Utils.castView(view, R.id.fl_photo_shenfen, "field 'flPhotoShenfen'", FrameLayout.class);
        viewFlPhotoShenfen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complaint_submit, "field 'btnComplaintSubmit' and method 'onViewClicked'");
        target.btnComplaintSubmit = Utils.castView(view, R.id.btn_complaint_submit, "field 'btnComplaintSubmit'", Button.class);
        viewBtnComplaintSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ComplaintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhotoJiashi = null;
        target.flPhotoJiashi = null;
        target.ivPhotoShenfen = null;
        target.flPhotoShenfen = null;
        target.btnComplaintSubmit = null;

        // Listeners are removed through the views kept here, since the activity's fields are
        // already null at this point.
        viewFlPhotoJiashi.setOnClickListener(null);
        viewFlPhotoJiashi = null;
        viewFlPhotoShenfen.setOnClickListener(null);
        viewFlPhotoShenfen = null;
        viewBtnComplaintSubmit.setOnClickListener(null);
        viewBtnComplaintSubmit = null;
    }
}
