/*
 * Binds MessageActivity's no-network layout, empty layout and message list from a root view by id
 * and casts each to its field type. unbind clears those three fields and may run only once; a
 * second call throws IllegalStateException.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.llNonet = Utils.findRequiredViewAsType(source, R.id.ll_nonet, "field 'llNonet'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.xlvMessage = Utils.findRequiredViewAsType(source, R.id.xlv_message, "field 'xlvMessage'", XListView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A null target means unbind already ran, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNonet = null;
    target.llEmpty = null;
    target.xlvMessage = null;
  }
}
