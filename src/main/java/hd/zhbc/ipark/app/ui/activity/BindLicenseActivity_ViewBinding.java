/*
 * ButterKnife binding for BindLicenseActivity. The constructor looks up each annotated view by id
 * in source, assigns it to the activity's field, and wires btn_sure to sure(). unbind reverses
 * this by clearing those fields and detaching the click listener.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public class BindLicenseActivity_ViewBinding implements Unbinder {
    private BindLicenseActivity activity;
    private View sureView;

    /**
     * Each lookup throws, naming the quoted field, when the id is missing or the view has a
     * different type.
     */
    public BindLicenseActivity_ViewBinding(final BindLicenseActivity activity, View source) {
        this.activity = activity;
        activity.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bind_liscense, "field 'mActionBar'", ActionBar.class);
        activity.tvLicenseInput1 = Utils.findRequiredViewAsType(source, R.id.tv_license_input1, "field 'tvLicenseInput1'", TextView.class);
        activity.tvLicenseInput2 = Utils.findRequiredViewAsType(source, R.id.tv_license_input2, "field 'tvLicenseInput2'", TextView.class);
        activity.tvLicenseInput3 = Utils.findRequiredViewAsType(source, R.id.tv_license_input3, "field 'tvLicenseInput3'", TextView.class);
        activity.tvLicenseInput4 = Utils.findRequiredViewAsType(source, R.id.tv_license_input4, "field 'tvLicenseInput4'", TextView.class);
        activity.tvLicenseInput5 = Utils.findRequiredViewAsType(source, R.id.tv_license_input5, "field 'tvLicenseInput5'", TextView.class);
        activity.tvLicenseInput6 = Utils.findRequiredViewAsType(source, R.id.tv_license_input6, "field 'tvLicenseInput6'", TextView.class);
        activity.tvLicenseInput7 = Utils.findRequiredViewAsType(source, R.id.tv_license_input7, "field 'tvLicenseInput7'", TextView.class);
        activity.tvLicenseInput8 = Utils.findRequiredViewAsType(source, R.id.tv_license_input8, "field 'tvLicenseInput8'", TextView.class);
        activity.llLicenseView = Utils.findRequiredViewAsType(source, R.id.ll_license_view, "field 'llLicenseView'", LinearLayout.class);
        activity.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        View view;
        // btn_sure is looked up once and serves both the btnSure field and the click that calls
        // sure(). The view is kept in sureView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
        activity.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        sureView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
        // confirm dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.sure();
            }
        });
        activity.rgAddCar = Utils.findRequiredViewAsType(source, R.id.rg_add_car, "field 'rgAddCar'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        BindLicenseActivity target = this.activity;
        // A second unbind throws, because activity is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.mActionBar = null;
        target.tvLicenseInput1 = null;
        target.tvLicenseInput2 = null;
        target.tvLicenseInput3 = null;
        target.tvLicenseInput4 = null;
        target.tvLicenseInput5 = null;
        target.tvLicenseInput6 = null;
        target.tvLicenseInput7 = null;
        target.tvLicenseInput8 = null;
        target.llLicenseView = null;
        target.llRoot = null;
        target.btnSure = null;
        target.rgAddCar = null;
        // The button's listener still references the activity, so it is removed here along with
        // the fields.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
