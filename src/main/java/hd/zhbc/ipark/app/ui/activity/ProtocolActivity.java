/*
 * Shows an agreement page in a WebView under a fixed title; a progress bar stays visible until the
 * page finishes loading, and the agree button only finishes the screen, storing nothing.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.event.SelectionVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;

/**
 * User agreement screen. It shows the page whose URL is the name of the "pageTypeVo" extra;
 * agreeing closes it.
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        actionbar.setTitle("用户协议");

        // The URL comes from the name field of the passed SelectionVo; the extra has to be
        // present, since loadUrl reads that field without a check.
        SelectionVo pageTypeVo = (SelectionVo) getIntent().getSerializableExtra("pageTypeVo");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hidden on the first finished load and never shown again, even if the page later
                // navigates elsewhere.
                mProgress.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(pageTypeVo.name);
    }

    @OnClick(R.id.btn_agree)
    public void onClick() {
        // Returns to the caller with no result set.
        finish();
    }
}
