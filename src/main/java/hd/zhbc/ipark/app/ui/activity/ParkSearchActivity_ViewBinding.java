/*
 * Connects ParkSearchActivity's annotated fields and click handlers to views in its layout, and
 * detaches them again. The constructor finds each required view by id and stores it in the
 * activity's field. It wires the voice and back buttons to voiceSearch() and back(), and keeps
 * both button views so unbind() can remove those listeners. unbind() may run only once: it clears
 * the target first and throws on a second call.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class ParkSearchActivity_ViewBinding implements Unbinder {
  private ParkSearchActivity target;

  private View voiceSearchView;

  private View backView;

  public ParkSearchActivity_ViewBinding(final ParkSearchActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails at bind time if the id is absent or has another view type, rather than
    // leaving a null field to fail later.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvVoiceSearch' and method 'voiceSearch'");
    target.mIvVoiceSearch = Utils.castView(view, R.id.iv_search, "field 'mIvVoiceSearch'", ImageView.class);
    voiceSearchView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // starts recognition once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceSearch();
      }
    });
    target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back_btn, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ParkSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvVoiceSearch = null;
    target.mTvNoHistory = null;
    target.mListView = null;

    voiceSearchView.setOnClickListener(null);
    voiceSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
