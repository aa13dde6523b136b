/*
 * Binds MapActivity's views from a root view and gives ten of them click handlers that call
 * methods on the activity. The constructor looks up each view by id and casts it to the field's
 * type. For every clickable view it keeps the raw View in a field of its own, so unbind can remove
 * that view's listener later. unbind clears the activity's view fields and detaches every
 * listener. The binding is single-use: after one unbind, a second call throws.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import hd.zhbc.ipark.app.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null here means the bindings were
   * already cleared.
   */
  private MapActivity target;

  /**
   * Clicked views are kept here only so unbind can remove their listeners; the activity's own
   * fields are nulled separately.
   */
  private View searchView;

  private View backView;

  private View voiceSearchView;

  private View titleListView;

  private View goView;

  private View chargeRuleView;

  private View trafficView;

  private View topLocationView;

  private View infoView;

  private View mapLocationView;

  /**
   * The quoted string in each lookup describes the field or method involved; Butter Knife puts it
   * in the error it throws when the id is missing from source or the view has another type.
   */
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    View view;
    // The lookup and the cast are split for clickable views because the raw View is needed for the
    // listener and the saved field as well as for the typed activity field.
    view = Utils.findRequiredView(source, R.id.tv_title_search, "field 'mTvSearch' and method 'intentToParkSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tv_title_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a double tap opens the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToParkSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_left, "field 'mRlBack' and method 'back'");
    target.mRlBack = Utils.castView(view, R.id.id_ll_left, "field 'mRlBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_search, "field 'mIvVoiceSearch' and method 'intentToParkSearchByVoice'");
    target.mIvVoiceSearch = Utils.castView(view, R.id.iv_map_search, "field 'mIvVoiceSearch'", ImageView.class);
    voiceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToParkSearchByVoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_list, "field 'mTvTitle_list' and method 'intentParkList'");
    target.mTvTitle_list = Utils.castView(view, R.id.title_list, "field 'mTvTitle_list'", TextView.class);
    titleListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentParkList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pop_park_navigation, "field 'mLLGo' and method 'go'");
    target.mLLGo = Utils.castView(view, R.id.ll_pop_park_navigation, "field 'mLLGo'", LinearLayout.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
    // These views have no click handler, so they are found and cast in one step and need no saved
    // reference for unbind.
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_distance, "field 'mTvDistance'", TextView.class);
    target.mIvParkBussinessType = Utils.findRequiredViewAsType(source, R.id.iv_is_parter, "field 'mIvParkBussinessType'", ImageView.class);
    target.mIvParkStatu = Utils.findRequiredViewAsType(source, R.id.iv_is_parkstatus, "field 'mIvParkStatu'", ImageView.class);
    target.mTvParkName = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_name, "field 'mTvParkName'", TextView.class);
    target.mTvParkAddress = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_address, "field 'mTvParkAddress'", TextView.class);
    target.mTvParkFreeBerth = Utils.findRequiredViewAsType(source, R.id.tv_pop_park_freenum, "field 'mTvParkFreeBerth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_charge_rule, "field 'mLLChargeRule' and method 'showChargeRule'");
    target.mLLChargeRule = Utils.castView(view, R.id.ll_charge_rule, "field 'mLLChargeRule'", LinearLayout.class);
    chargeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChargeRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_traffic, "field 'mIvTraffic' and method 'setTraffic'");
    target.mIvTraffic = Utils.castView(view, R.id.iv_traffic, "field 'mIvTraffic'", ImageView.class);
    trafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTraffic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_location, "field 'mIvTopLocation' and method 'showMyLocation'");
    target.mIvTopLocation = Utils.castView(view, R.id.iv_top_location, "field 'mIvTopLocation'", ImageView.class);
    topLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_info, "field 'mFlInfo' and method 'intentToParkDetail'");
    target.mFlInfo = Utils.castView(view, R.id.map_info, "field 'mFlInfo'", RelativeLayout.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentToParkDetail();
      }
    });
    // The coordinator layout is only stored on the activity; nothing here listens on it.
    target.mClLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mClLayout'", CoordinatorLayout.class);
    // This view has no activity field, only a handler; it and the top location icon both call
    // showMyLocation.
    view = Utils.findRequiredView(source, R.id.iv_map_location, "method 'showMyLocation'");
    mapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyLocation();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent, even if a later step throws.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected once the layout is gone, even
    // while the activity object lives on.
    target.mMapView = null;
    target.mTvSearch = null;
    target.mRlBack = null;
    target.mIvVoiceSearch = null;
    target.mTvTitle_list = null;
    target.mLLGo = null;
    target.mTvDistance = null;
    target.mIvParkBussinessType = null;
    target.mIvParkStatu = null;
    target.mTvParkName = null;
    target.mTvParkAddress = null;
    target.mTvParkFreeBerth = null;
    target.mLLChargeRule = null;
    target.mIvTraffic = null;
    target.mIvTopLocation = null;
    target.mFlInfo = null;
    target.mClLayout = null;

    // Each listener is an anonymous class that holds the activity, so it is detached before the
    // saved view reference is dropped.
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    voiceSearchView.setOnClickListener(null);
    voiceSearchView = null;
    titleListView.setOnClickListener(null);
    titleListView = null;
    goView.setOnClickListener(null);
    goView = null;
    chargeRuleView.setOnClickListener(null);
    chargeRuleView = null;
    trafficView.setOnClickListener(null);
    trafficView = null;
    topLocationView.setOnClickListener(null);
    topLocationView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    mapLocationView.setOnClickListener(null);
    mapLocationView = null;
  }
}
