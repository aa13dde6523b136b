/*
 * ButterKnife view binding for RecycleCarAdapter.ViewHolder. The constructor finds the car row's
 * text, image, layout and button views in source by id and casts each to its field type. unbind
 * nulls them again. A missing view or a view of the wrong type makes Utils.findRequiredViewAsType
 * fail with the quoted field name in its error text.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class RecycleCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleCarAdapter.ViewHolder target;

  public RecycleCarAdapter$ViewHolder_ViewBinding(RecycleCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvBindCarNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_car_num, "field 'tvBindCarNum'", TextView.class);
    target.ivNoAuth = Utils.findRequiredViewAsType(source, R.id.iv_no_auth, "field 'ivNoAuth'", ImageView.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
    target.btnAuth = Utils.findRequiredViewAsType(source, R.id.btn_auth, "field 'btnAuth'", Button.class);
    target.btnCarDetail = Utils.findRequiredViewAsType(source, R.id.btn_car_detail, "field 'btnCarDetail'", Button.class);
    target.llCarBg = Utils.findRequiredViewAsType(source, R.id.ll_car_bg, "field 'llCarBg'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecycleCarAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.tvBindCarNum = null;
    target.ivNoAuth = null;
    target.llCarInfo = null;
    target.btnAuth = null;
    target.btnCarDetail = null;
    target.llCarBg = null;
    target.ivDelete = null;
  }
}
