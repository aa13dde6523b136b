/*
 * Builds a full-width sheet pinned to the bottom of the screen that offers three share targets and
 * a cancel button, and reports the chosen target to a ShareListener. One Dialog is created in the
 * constructor and reused; each show call inflates a new layout, wires its buttons and installs it
 * as the content. Each target button calls its listener method first and then dismisses, while
 * cancel only dismisses.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

/**
 * 社会化分享的分享面板
 *
 */
public class ShareDialog {
    private Dialog dialog;
    private Activity activity;
    /**
     * Receives the chosen share target; set once in the constructor.
     */
    private ShareListener listener;

    public ShareDialog(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
        }
    }

    /**
     * Does nothing unless the dialog is showing and the activity is still alive, so the button
     * handlers can call it without checking state.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity
                .isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Inflates fresh views on every call, so the listeners from an earlier show go away with their
     * old views.
     */
    public void show() {
        LinearLayout rootView = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_share, null);
        TextView wxFriend = (TextView) rootView.findViewById(R.id.tv_wxfriend);
        TextView wxQuan = (TextView) rootView.findViewById(R.id.tv_wxquan);
        TextView weibo = (TextView) rootView.findViewById(R.id.tv_weibo);
        TextView cancleBtn = (TextView) rootView.findViewById(R.id.tv_cancle);

        // 分享到微信朋友
        wxFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                listener.onWeChatFriend();
                dismiss();
            }
        });

        // 分享到微信朋友圈
        wxQuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onWeChatMoments();
                dismiss();
            }
        });

        // 分享到微博
        weibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onWeibo();
                dismiss();
            }
        });

        // 取消分享
        cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Uses the same bottom-sheet window setup as PickerDialog: no decor padding, full width,
        // content height and bottom gravity.
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(rootView);

        // Keeps a second show from re-showing a dialog that is already visible, and avoids showing
        // on a finishing activity.
        if (activity != null && !dialog.isShowing()
                && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Has one callback per share target; cancel has no method because it only closes the panel.
     */
    public interface ShareListener {
        void onWeChatFriend();

        void onWeChatMoments();

        void onWeibo();
    }
}
