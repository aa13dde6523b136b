/*
 * Binds the three car-size layouts of ChooseCarTypeActivity to its fields and routes a tap on any
 * of them to its onViewClicked method, in the form Butter Knife's generated bindings take. Each
 * view is found as required, cast to LinearLayout and stored in the activity. It is also kept here
 * so that unbind can detach its listener. unbind clears the activity's three fields and the three
 * listeners, and it throws if called a second time.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ChooseCarTypeActivity_ViewBinding implements Unbinder {
    private ChooseCarTypeActivity target;

    /**
     * Each of these is held only to remove its listener in unbind, because by then the activity's
     * matching field has already been nulled.
     */
    private View viewLlSmallCar;
    private View viewLlMiddleCar;
    private View viewLlBigCar;

    public ChooseCarTypeActivity_ViewBinding(final ChooseCarTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_small_car, "field 'llSmallCar' and method 'onViewClicked'");
        target.llSmallCar = Utils.castView(view, R.id.ll_small_car, "field 'llSmallCar'", LinearLayout.class);
        viewLlSmallCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on, so onViewClicked tells the three sizes
                // apart by its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_middle_car, "field 'llMiddleCar' and method 'onViewClicked'");
        target.llMiddleCar = Utils.castView(view, R.id.ll_middle_car, "field 'llMiddleCar'", LinearLayout.class);
        viewLlMiddleCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_big_car, "field 'llBigCar' and method 'onViewClicked'");
        target.llBigCar = Utils.castView(view, R.id.ll_big_car, "field 'llBigCar'", LinearLayout.class);
        viewLlBigCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCarTypeActivity target = this.target;
        // A second unbind finds target already cleared and fails here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSmallCar = null;
        target.llMiddleCar = null;
        target.llBigCar = null;

        viewLlSmallCar.setOnClickListener(null);
        viewLlSmallCar = null;
        viewLlMiddleCar.setOnClickListener(null);
        viewLlMiddleCar = null;
        viewLlBigCar.setOnClickListener(null);
        viewLlBigCar = null;
    }
}
