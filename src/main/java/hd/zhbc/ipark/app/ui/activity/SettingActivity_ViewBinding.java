/*
 * Finds SettingActivity's five clickable views by id, assigns them to its fields and attaches
 * debounced click listeners. Every listener forwards the clicked view to onViewClicked, which
 * tells them apart by id. unbind nulls the fields, detaches the listeners and drops the stored
 * views, and a second call throws.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already released.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the activity fields
   * are nulled.
   */
  private View viewOfflineMap;

  private View viewFeedback;

  private View viewAboutUs;

  private View viewDetectionUpdate;

  private View viewLogout;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id or the view is not a RelativeLayout. The message names
    // both the field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.rl_offline_map, "field 'rlOfflineMap' and method 'onViewClicked'");
    target.rlOfflineMap = Utils.castView(view, R.id.rl_offline_map, "field 'rlOfflineMap'", RelativeLayout.class);
    viewOfflineMap = view;
    // Debouncing ignores a click that comes right after another handled click, so a double tap on
    // a row opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the single handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detection_update, "field 'rlDetectionUpdate' and method 'onViewClicked'");
    target.rlDetectionUpdate = Utils.castView(view, R.id.rl_detection_update, "field 'rlDetectionUpdate'", RelativeLayout.class);
    viewDetectionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call instead of touching listeners already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlOfflineMap = null;
    target.rlFeedback = null;
    target.rlAboutUs = null;
    target.rlDetectionUpdate = null;
    target.btnLogout = null;

    // Removing the listeners releases the anonymous classes, which reference the activity through
    // the final target parameter.
    viewOfflineMap.setOnClickListener(null);
    viewOfflineMap = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewDetectionUpdate.setOnClickListener(null);
    viewDetectionUpdate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
