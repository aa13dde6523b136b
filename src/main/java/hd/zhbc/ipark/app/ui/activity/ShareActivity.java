/*
 * Share screen: the share button opens ShareDialog, whose three callbacks map to WeChat chat,
 * WeChat Moments or Weibo; share() sends one fixed line of text to that platform through a
 * ShareAction. The activity also acts as the UMShareListener and turns each outcome into a toast,
 * and the back button only finishes the screen.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.dialog.ShareDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

/**
 * Share-the-app screen. The share button opens the share sheet; the platform picked there gets
 * the app's share text through Umeng, and the outcome is shown as a toast.
 */
public class ShareActivity extends BaseActivity implements ShareDialog.ShareListener, UMShareListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.btn_share)
    ImageButton btnShare;

    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // The activity is both the dialog's context and its listener, so its three platform
        // callbacks receive the user's choice.
        shareDialog = new ShareDialog(this, this);
    }

    @OnClick({R.id.ib_back, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_share:
                shareDialog.show();
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // Builds a fresh ShareAction for each share with text only, no image or link, and makes
        // this activity the receiver of the result callbacks.
        new ShareAction(this).setPlatform(platform).withText("找车位、交停车费，来试试这款停车应用吧").setCallback(this).share();
    }

    @Override
    public void onWeChatFriend() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onWeChatMoments() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void onWeibo() {
        share(SHARE_MEDIA.SINA);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.show(this, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The error's message is appended to the failure toast; a throwable without a message
        // shows the word null.
        ToastUtil.show(this, "分享失败：" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show(this, "分享已取消");
    }
}
