/*
 * Binds HomeActivity's views from a source view hierarchy into the activity's fields, and sends
 * clicks on eight of them to the activity's single onClick handler. The constructor looks up each
 * id with Utils.findRequiredView or findRequiredViewAsType, which throw when a view is missing or
 * has the wrong type. Each clickable view is also kept in a private field so unbind can later
 * detach its listener. unbind clears target first, then nulls every bound field and removes each
 * listener, so it may run only once per binding; a second call throws IllegalStateException.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.HomeViewPager;
import hd.zhbc.ipark.app.ui.view.RiseNumberTextView;
import hd.zhbc.ipark.app.ui.view.banner.SimpleImageBanner;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private HomeActivity target;

  /**
   * This field and the View fields below it each hold a clickable view only so that unbind can
   * remove the listener set in the constructor. The same object is also stored in the matching
   * field of the target.
   */
  private View personCenterView;

  private View searchView;

  private View searchIconView;

  private View messageView;

  private View toMapView;

  private View parkRecordView;

  private View myCarView;

  private View walletView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the target field, kept
    // in its private field and then given a listener.
    View view;
    // A view with no click handler is found and cast in one call. Where there is a handler, the
    // lookup and the cast are split so the plain View can be kept for unbind.
    target.sibBanner = Utils.findRequiredViewAsType(source, R.id.sib_banner, "field 'sibBanner'", SimpleImageBanner.class);
    view = Utils.findRequiredView(source, R.id.iv_person_center, "field 'ivPersonCenter' and method 'onClick'");
    target.ivPersonCenter = Utils.castView(view, R.id.iv_person_center, "field 'ivPersonCenter'", ImageButton.class);
    personCenterView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls target.onClick once. Every listener here calls the
    // same onClick, which must tell the views apart by the clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id is ib_message while the field is ivMessage, and both the lookup and the cast use
    // R.id.ib_message, so a layout rename must keep that id.
    view = Utils.findRequiredView(source, R.id.ib_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.ib_message, "field 'ivMessage'", ImageButton.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.clHomeActivity = Utils.findRequiredViewAsType(source, R.id.cl_home_activity, "field 'clHomeActivity'", CoordinatorLayout.class);
    target.ivQuan = Utils.findRequiredViewAsType(source, R.id.iv_quan, "field 'ivQuan'", ImageView.class);
    target.tvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tvParkNum'", RiseNumberTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_map, "field 'llToMap' and method 'onClick'");
    target.llToMap = Utils.castView(view, R.id.ll_to_map, "field 'llToMap'", LinearLayout.class);
    toMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivHomePark = Utils.findRequiredViewAsType(source, R.id.iv_home_park, "field 'ivHomePark'", ImageView.class);
    target.tvHomePark = Utils.findRequiredViewAsType(source, R.id.tv_home_park, "field 'tvHomePark'", TextView.class);
    target.llHomePark = Utils.findRequiredViewAsType(source, R.id.ll_home_park, "field 'llHomePark'", LinearLayout.class);
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_park, "field 'mHomeViewPager'", HomeViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_home_park_record, "field 'llHomeParkRecord' and method 'onClick'");
    target.llHomeParkRecord = Utils.castView(view, R.id.ll_home_park_record, "field 'llHomeParkRecord'", LinearLayout.class);
    parkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_my_car, "field 'llHomeMyCar' and method 'onClick'");
    target.llHomeMyCar = Utils.castView(view, R.id.ll_home_my_car, "field 'llHomeMyCar'", LinearLayout.class);
    myCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvHomeBalance = Utils.findRequiredViewAsType(source, R.id.tv_home_balance, "field 'tvHomeBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'llMyWallet' and method 'onClick'");
    target.llMyWallet = Utils.castView(view, R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvHomeCity = Utils.findRequiredViewAsType(source, R.id.tv_home_city, "field 'tvHomeCity'", TextView.class);
    // The field tvHomeTmp is bound to the id tv_home_tep; the two names differ, and the layout
    // must keep that id.
    target.tvHomeTmp = Utils.findRequiredViewAsType(source, R.id.tv_home_tep, "field 'tvHomeTmp'", TextView.class);
    target.tvHomeWeather = Utils.findRequiredViewAsType(source, R.id.tv_home_weather, "field 'tvHomeWeather'", TextView.class);
    target.ivWeatherPic = Utils.findRequiredViewAsType(source, R.id.iv_weather_pic, "field 'ivWeatherPic'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the target's fields can still be nulled
    // through it below.
    HomeActivity target = this.target;
    // A second call to unbind reaches this throw, because the next line has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.sibBanner = null;
    target.ivPersonCenter = null;
    target.tvSearch = null;
    target.ivSearch = null;
    target.ivMessage = null;
    target.toolbar = null;
    target.clHomeActivity = null;
    target.ivQuan = null;
    target.tvParkNum = null;
    target.llToMap = null;
    target.ivHomePark = null;
    target.tvHomePark = null;
    target.llHomePark = null;
    target.mHomeViewPager = null;
    target.llHomeParkRecord = null;
    target.llHomeMyCar = null;
    target.tvHomeBalance = null;
    target.llMyWallet = null;
    target.tvHomeCity = null;
    target.tvHomeTmp = null;
    target.tvHomeWeather = null;
    target.ivWeatherPic = null;
    target.refresh = null;

    // Each listener captures target, so removing the listeners stops later clicks from reaching
    // the activity. The view fields are then nulled.
    personCenterView.setOnClickListener(null);
    personCenterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    toMapView.setOnClickListener(null);
    toMapView = null;
    parkRecordView.setOnClickListener(null);
    parkRecordView = null;
    myCarView.setOnClickListener(null);
    myCarView = null;
    walletView.setOnClickListener(null);
    walletView = null;
  }
}
