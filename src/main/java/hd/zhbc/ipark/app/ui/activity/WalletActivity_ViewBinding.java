/*
 * Connects a WalletActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id in source, casts it to the field's type and stores
 * it on the target. The back button, the replace-pay text and the recharge button also get a
 * debouncing click listener that forwards to target.onClick. unbind reverses this by clearing
 * every field it set and detaching those three listeners, and it may run only once.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared,
   * which unbind checks first.
   */
  private WalletActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the click listeners after it
   * has nulled those fields.
   */
  private View btnBackView;
  private View tvReplacePayView;
  private View btnRechargeView;

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that message.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // A view with both a field and a click method is looked up once as a plain View and then cast,
    // so the instance stored on the target is the same one that gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once; all three views share target.onClick, which must tell them apart
    // by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replace_pay, "field 'tvReplacePay' and method 'onClick'");
    target.tvReplacePay = Utils.castView(view, R.id.tv_replace_pay, "field 'tvReplacePay'", TextView.class);
    tvReplacePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'viewNeedOffset'", CoordinatorLayout.class);
    target.rlReplacePayItem = Utils.findRequiredViewAsType(source, R.id.rl_replace_pay_item, "field 'rlReplacePayItem'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id fits.
    target.walletLine = Utils.findRequiredView(source, R.id.wallet_line, "field 'walletLine'");
    target.et25 = Utils.findRequiredViewAsType(source, R.id.et_25, "field 'et25'", EditText.class);
    target.et50 = Utils.findRequiredViewAsType(source, R.id.et_50, "field 'et50'", EditText.class);
    target.et100 = Utils.findRequiredViewAsType(source, R.id.et_100, "field 'et100'", EditText.class);
    target.et150 = Utils.findRequiredViewAsType(source, R.id.et_150, "field 'et150'", EditText.class);
    target.et300 = Utils.findRequiredViewAsType(source, R.id.et_300, "field 'et300'", EditText.class);
    target.et500 = Utils.findRequiredViewAsType(source, R.id.et_500, "field 'et500'", EditText.class);
    target.etOtherMoney = Utils.findRequiredViewAsType(source, R.id.et_other_money, "field 'etOtherMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the rest of the method can still reach the
    // activity.
    WalletActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.rlRoot = null;
    target.btnBack = null;
    target.tvReplacePay = null;
    target.toolbar = null;
    target.viewNeedOffset = null;
    target.rlReplacePayItem = null;
    target.walletLine = null;
    target.et25 = null;
    target.et50 = null;
    target.et100 = null;
    target.et150 = null;
    target.et300 = null;
    target.et500 = null;
    target.etOtherMoney = null;
    target.btnRecharge = null;

    // Uses the views saved by the constructor, because the target's fields were already set to
    // null above.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvReplacePayView.setOnClickListener(null);
    tvReplacePayView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
