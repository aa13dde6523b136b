/*
 * Connects UserCarActivity's annotated fields and click handler to its layout: the constructor
 * looks up six views by id into the activity's fields and makes btn_bind_car and btn_add_car both
 * call addCar, and unbind reverses this. The two clickable views are kept in fields of their own
 * so unbind can detach their listeners after the activity's fields are cleared.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class UserCarActivity_ViewBinding implements Unbinder {
    private UserCarActivity target;

    private View viewBtnAddCar;
    private View viewBtnBindCar;

    public UserCarActivity_ViewBinding(final UserCarActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup's quoted text names the field, and the method where one is wired,
        // for the error raised when the id is missing or the view has another type.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'",
                LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_car, "field 'btnBindCar' and method 'addCar'");
        target.btnBindCar = Utils.castView(view, R.id.btn_bind_car, "field 'btnBindCar'", Button.class);
        viewBtnBindCar = view;
        // Both buttons forward to the same addCar, so either opens the bind screen with the
        // current list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCar(v);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'addCar'");
        target.btnAddCar = Utils.castView(view, R.id.btn_add_car, "field 'btnAddCar'", Button.class);
        viewBtnAddCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCar(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserCarActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching the
        // activity's fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.btnBindCar = null;
        target.llEmpty = null;
        target.llNonet = null;
        target.btnAddCar = null;
        target.mRecyclerView = null;

        viewBtnBindCar.setOnClickListener(null);
        viewBtnBindCar = null;
        viewBtnAddCar.setOnClickListener(null);
        viewBtnAddCar = null;
    }
}
