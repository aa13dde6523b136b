/*
 * Shows a web page chosen by the serialized OrderVo passed in the intent under "webViewVo", with a
 * progress bar and an action bar whose title follows the page. onCreate binds the views, initView
 * sets zoom, downloads and the back action, then loadPage picks the title and bridge from
 * webViewData.status, loads webViewData.endTime and installs the clients. For status 4 a WebBridge
 * is exposed to page scripts as "Android". updateBridge and the callPhone override tie that bridge
 * to pages whose host matches the first address, tracked in bridgeHost and pageHost. The back key
 * steps through WebView history first, then leaves by way of handleBack, which may open the home,
 * login or guide screen.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.event.OrderVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.ui.web.BaseWebBridge;
import hd.zhbc.ipark.app.ui.web.WebBridge;
import hd.zhbc.ipark.app.util.GuideUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
     WebView mWebView;
    @BindView(R.id.progress)
     ProgressBar mProgress;

    /**
     * Read from the launching intent; when it is null, loadPage loads nothing and only installs
     * the clients.
     */
    private OrderVo webViewData;

    /**
     * Set only for status 4; for other statuses it stays null and updateBridge returns at once.
     */
    private BaseWebBridge jsInterface;

    /**
     * Host of the first address, fixed in loadPage; the bridge is offered only to pages with this
     * host.
     */
    private String bridgeHost;

    /** Host of the page the WebView shows now; set as each page starts. */
    private volatile String pageHost;

    /**
     * Called with the address about to load. Hosts are compared ignoring case, so a host differing
     * only in letter case still gets the interface. An empty url gives a null host, which never
     * matches, so the interface is removed.
     */
    private void updateBridge(WebView view, String url) {
        if (jsInterface == null) {
            return;
        }
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (bridgeHost != null && bridgeHost.equalsIgnoreCase(host)) {
            view.addJavascriptInterface(jsInterface, "Android");
        } else {
            view.removeJavascriptInterface("Android");
        }
    }

    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_webview);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // Wide viewport with overview mode fits the page width to the screen; pinch zoom is on but
        // the on-screen zoom buttons are hidden.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Downloads are not handled in the WebView; the address is handed to any app that can view
        // it.
        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Must run after initView, which sets the actionBar used for the titles below.
     */
    @SuppressLint("JavascriptInterface")
    private void loadPage() {
        if (webViewData != null) {
            // Status 1 gets a fixed title, 2 and 3 show webViewData.carNo, and 4 builds the
            // bridge; any other value keeps the current title until onReceivedTitle replaces it.
            switch (webViewData.status) {
                // 用户协议
                case 1:
                    actionBar.setTitle("用户协议");
                    break;
                case 2:
                    actionBar.setTitle(webViewData.carNo);
                    break;
                case 3:
                    actionBar.setTitle(webViewData.carNo);
                    break;
                case 4:
                    // pageHost is written on the UI thread in onPageStarted, while bridge methods
                    // are called on a WebView background thread; volatile makes the latest write
                    // visible here.
                    jsInterface = new WebBridge(activity) {
                        // A removed interface stays on the page already loading, so a page from
                        // another host is refused here.
                        @JavascriptInterface
                        @Override
                        public void callPhone() {
                            if (bridgeHost != null && bridgeHost.equalsIgnoreCase(pageHost)) {
                                super.callPhone();
                            }
                        }
                    };
                    break;
            }

            // Other statuses read from the cache when an entry exists and go to the network only
            // on a miss; status 4 keeps the default cache mode.
            if (webViewData.status != 4) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            // 手动补全http://
            if (!TextUtils.isEmpty(webViewData.endTime) && !webViewData.endTime.startsWith("http://") && !webViewData.endTime.startsWith("https://")) {
                webViewData.endTime = "http://" + webViewData.endTime;
            }

            if (!TextUtils.isEmpty(webViewData.endTime)) {
                // When endTime is empty, bridgeHost stays null and no page ever matches in
                // updateBridge.
                bridgeHost = Uri.parse(webViewData.endTime).getHost();
            }

            mWebView.loadUrl(webViewData.endTime);
            // The first page gets the bridge directly; onPageStarted then runs updateBridge for
            // that page's address and removes the bridge if the host differs.
            mWebView.addJavascriptInterface(jsInterface, "Android");
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set before updateBridge so that callPhone sees the host of the page now loading.
                pageHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                updateBridge(view, url);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For http and https links the bridge is matched to the new host before the link
                // is loaded in this WebView.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    updateBridge(view, url);
                    view.loadUrl(url);
                    return false;
                } else {
                    // 处理非http和https开头的URL
                    try {
                        // Other schemes are handed to an outside app; if none can open the link it
                        // is dropped, and returning true keeps the WebView from loading it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is never set to 100 here; onPageFinished hides it instead.
                if (newProgress < 100) {
                    mProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the one chosen in loadPage.
                actionBar.setTitle(title);
            }
        });
    }

    /**
     * If the guide has been shown, status 2 goes to home when user info is stored and to login
     * otherwise, while other statuses just close. If it has not been shown, the guide opens
     * whatever the status. finish runs in every case, and the guide branch reads webViewData, so
     * it expects it to be set.
     */
    private void handleBack() {
        if (GuideUtil.isGuideShown(this)) {
            switch (webViewData.status) {
                case 2:
                    if (UserInfoStore.getUserInfo(this) != null) {
                        IntentNavigator.startHomeActivity(this);
                    } else {
                        IntentNavigator.startLoginActivity(this);
                    }
                    break;
            }
        } else {
            IntentNavigator.startGuideActivity(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling to choose the screen that follows.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        // Key must match the one the launching code uses for its extra.
        webViewData = (OrderVo) getIntent().getSerializableExtra("webViewVo");
        initView();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and the field is cleared so this
        // block runs at most once.
        if (mWebView != null) {
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page while history exists; only with no history does it reach
        // onBackPressed and handleBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with MobclickAgent.onResume to time this screen's analytics session.
        MobclickAgent.onPause(this);
        // Scripts stop while the activity is paused; onResume turns them back on.
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }
}
