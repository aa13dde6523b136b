/*
 * Connects VerifyCarActivity's annotated fields to views in its layout, routes taps on the verify
 * button to toVerify, and undoes both in unbind. Each lookup requires the view to exist with the
 * expected type and otherwise fails with an exception naming the field.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class VerifyCarActivity_ViewBinding implements Unbinder {
  private VerifyCarActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View clickView;

  public VerifyCarActivity_ViewBinding(final VerifyCarActivity target, View source) {
    this.target = target;

    View view;
    target.mVerifyActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mVerifyActionBar'", ActionBar.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.mEtFrameNum = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'mEtFrameNum'", EditText.class);
    target.mEtEngineNum = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'mEtEngineNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'toVerify'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    clickView = view;
    // The debouncing listener drops further taps until the main thread re-enables it, so a fast
    // double tap yields one toVerify call rather than two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVerify();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCarActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifyActionBar = null;
    target.tvCarNo = null;
    target.etName = null;
    target.mEtFrameNum = null;
    target.mEtEngineNum = null;
    target.btnVerify = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
