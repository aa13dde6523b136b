/*
 * Binds the car detail screen's views into the activity's fields and wires the delete button to
 * deleteCar, in the form Butter Knife's generated bindings take. The constructor finds each
 * required view in the source view and casts it to the field's type. It also keeps the delete
 * button's view so that unbind can later detach its listener. unbind clears the activity's fields
 * and that listener, and it can run only once: a second call finds target already null and throws.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class CarDetailActivity_ViewBinding implements Unbinder {
    private CarDetailActivity target;

    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View viewBtnDeleteCar;

    public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvBindCarNum = Utils.findRequiredViewAsType(source, R.id.tv_bind_car_num, "field 'tvBindCarNum'", TextView.class);
        target.tvFrameNum = Utils.findRequiredViewAsType(source, R.id.tv_frame_num, "field 'tvFrameNum'", TextView.class);
        target.tvEngineNum = Utils.findRequiredViewAsType(source, R.id.tv_engine_num, "field 'tvEngineNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete_car, "field 'btnDeleteCar' and method 'deleteCar'");
        target.btnDeleteCar = Utils.castView(view, R.id.btn_delete_car, "field 'btnDeleteCar'", Button.class);
        viewBtnDeleteCar = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous one
        // has been reset, so a quick double tap yields one deleteCar call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCar();
            }
        });
        target.llBgCar = Utils.findRequiredViewAsType(source, R.id.ll_bg_car, "field 'llBgCar'", LinearLayout.class);
        target.tvCarUserName = Utils.findRequiredViewAsType(source, R.id.tv_car_user_name, "field 'tvCarUserName'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CarDetailActivity target = this.target;
        // Copying target to a local first lets the fields be cleared after this.target is nulled;
        // a null here means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBindCarNum = null;
        target.tvFrameNum = null;
        target.tvEngineNum = null;
        target.btnDeleteCar = null;
        target.llBgCar = null;
        target.tvCarUserName = null;
        target.rlName = null;

        viewBtnDeleteCar.setOnClickListener(null);
        viewBtnDeleteCar = null;
    }
}
