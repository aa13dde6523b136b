/*
 * Connects UserCenterActivity's seventeen annotated fields and its onClick handler to the layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity, and for the eight clickable views also installs a DebouncingOnClickListener that
 * forwards to onClick, which then switches on the view id. Those eight views are kept in fields of
 * their own, so unbind can remove their listeners after nulling every activity field; target is
 * cleared first, so a second unbind fails.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import hd.zhbc.ipark.app.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    /**
     * One reference per clickable view, held only so unbind can detach its listener; the
     * activity's own fields are nulled separately.
     */
    private View viewBtnBack;
    private View viewBtnSetting;
    private View viewIvChange;
    private View viewRlPersonWallet;
    private View viewRlParkingRecord;
    private View viewRlInvoce;
    private View viewRlPersonCar;
    private View viewRlShare;

    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // findRequiredView plus castView is used where the view also needs a listener, while plain
        // fields use findRequiredViewAsType in one step; the quoted text names field and method
        // for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        viewBtnBack = view;
        // Forwards the clicked view to onClick, where the id switch decides which screen opens;
        // every clickable view here shares this same target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
        viewBtnSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivHead must be a CircleImageView, the view loadAvatar draws the head image into.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.ivAge = Utils.findRequiredViewAsType(source, R.id.iv_age, "field 'ivAge'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onClick'");
        target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
        viewIvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvIsBind is the hint that refreshBindStatus shows when the car list is empty.
        target.tvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_isBind, "field 'tvIsBind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_car, "field 'rlPersonCar' and method 'onClick'");
        target.rlPersonCar = Utils.castView(view, R.id.rl_person_car, "field 'rlPersonCar'", RelativeLayout.class);
        viewRlPersonCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvBalance receives the "¥ " text set by loadBalance.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_wallet, "field 'rlPersonWallet' and method 'onClick'");
        target.rlPersonWallet = Utils.castView(view, R.id.rl_person_wallet, "field 'rlPersonWallet'",
                RelativeLayout.class);
        viewRlPersonWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_parking_record, "field 'rlParkingRecord' and method 'onClick'");
        target.rlParkingRecord = Utils.castView(view, R.id.rl_parking_record, "field 'rlParkingRecord'",
                RelativeLayout.class);
        viewRlParkingRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoce, "field 'rlInvoce' and method 'onClick'");
        target.rlInvoce = Utils.castView(view, R.id.rl_invoce, "field 'rlInvoce'", RelativeLayout.class);
        viewRlInvoce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
        target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        viewRlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // mCoordinator is cast to CoordinatorLayout because onCreate hands it to
        // StatusBarUtils.setTranslucentStatus.
        target.mCoordinator = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mCoordinator'",
                CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // The first unbind nulled target, so a second call stops here without touching any field.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer references its views
        // through them.
        target.ivBg = null;
        target.btnBack = null;
        target.btnSetting = null;
        target.ivHead = null;
        target.ivAge = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.ivChange = null;
        target.tvIsBind = null;
        target.rlPersonCar = null;
        target.tvBalance = null;
        target.rlPersonWallet = null;
        target.rlParkingRecord = null;
        target.rlInvoce = null;
        target.rlShare = null;
        target.toolbar = null;
        target.mCoordinator = null;

        // Removes each click listener before dropping the view reference, so a view that outlives
        // the binding no longer calls into the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnSetting.setOnClickListener(null);
        viewBtnSetting = null;
        viewIvChange.setOnClickListener(null);
        viewIvChange = null;
        viewRlPersonCar.setOnClickListener(null);
        viewRlPersonCar = null;
        viewRlPersonWallet.setOnClickListener(null);
        viewRlPersonWallet = null;
        viewRlParkingRecord.setOnClickListener(null);
        viewRlParkingRecord = null;
        viewRlInvoce.setOnClickListener(null);
        viewRlInvoce = null;
        viewRlShare.setOnClickListener(null);
        viewRlShare = null;
    }
}
