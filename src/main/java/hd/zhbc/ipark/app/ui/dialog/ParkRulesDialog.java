/*
 * Static helpers that open park fee-rule dialogs. showParkRules loads a web page into a WebView
 * sized to 80% by 60% of the screen. showParkRulesDetail turns semicolon-separated fee and remark
 * strings into numbered lines. Each call builds a new Dialog whose close icon dismisses it. No
 * reference to the dialog is kept, so the caller cannot dismiss it afterwards.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

public class ParkRulesDialog {

    /**
     * Screen size comes from the default display's getWidth and getHeight. The dialog is shown
     * before the page starts loading.
     */
    public static void showParkRules(Context context,String webUrl){
        final Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.park_rules);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_park_fee_close);
        WebView wv = (WebView) dialog.findViewById(R.id.wv_rules);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int hight = wm.getDefaultDisplay().getHeight();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a width of 1080 gives 1080*8/10 =
        // 864, whereas 1080*(8/10) would be 0.
        lp.width = width*8/10; // 宽度

        // For example, a height of 1920 gives 1920*6/10 = 1152.
        lp.height = hight*6/10; // 高度
        dialog.getWindow().setAttributes(lp);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
        // The page loads after show, so the dialog appears first and the page fills it in as it
        // arrives.
        loadRulesWeb(wv,webUrl);
    }

    /**
     * content holds fee rules separated by ';', memo holds remarks, and moneyRules is shown as-is
     * when content is empty. The window is resized only when content is non-empty; otherwise the
     * style's default size applies.
     */
    public static void showParkRulesDetail(Context context,String content,String memo, String moneyRules){
        final Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.popupwindow_park_rules);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_park_fee_close);
        TextView tv_rule_desc = (TextView) dialog.findViewById(R.id.tv_park_rule_desc);
        TextView tv_tip = (TextView) dialog.findViewById(R.id.tv_tip);
        TextView tv_remarks = (TextView) dialog.findViewById(R.id.tv_park_rule_remarks);

        //获取屏幕
        WindowManager windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);



        // Only this branch sets the 80% by 60% window size.
        if(!TextUtils.isEmpty(content)){
            int width = point.x;
            int height = point.y;//获取屏幕

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = width*8/10; // 宽度

            lp.height = height*6/10; // 高度
            dialog.getWindow().setAttributes(lp);

            // For example, "A;B;C" becomes "1.A\n2.B\n3.C". A single item "A" matches the i==1
            // branch first and keeps a trailing newline: "1.A\n". A trailing ';' adds no empty
            // item, because split drops trailing empty strings.
            String[] fee_content = content.split(";");
            String fees = null;
            // i counts from 1 so it can serve as the line number, while fee_content is indexed
            // with i-1.
            for(int i=1;i<fee_content.length+1;i++){
                if(i==1){
                    fees = i +"."+fee_content[i-1].toString() +"\n";
                }else if(i==fee_content.length){
                    fees += i +"."+fee_content[i-1].toString();
                }else{
                    fees += i +"."+fee_content[i-1].toString()+"\n";
                }
            }
            tv_rule_desc.setText(fees);
        }else{
            tv_rule_desc.setText(moneyRules);
        }
        // The tip label is shown only when there are remarks; tv_remarks is left as inflated
        // otherwise.
        if(!TextUtils.isEmpty(memo)){
            tv_tip.setVisibility(View.VISIBLE);
            // Numbered the same way as fees: "x;y" becomes "1.x\n2.y".
            String[] remarks_content = memo.split(";");
            String remarks = null;
            for(int i=1;i<remarks_content.length+1;i++){
                if(i==1){
                    remarks = i +"."+remarks_content[i-1].toString() +"\n";
                }else if(i==remarks_content.length){
                    remarks += i +"."+remarks_content[i-1].toString();
                }else{
                    remarks += i +"."+remarks_content[i-1].toString()+"\n";
                }
            }
            tv_remarks.setText(remarks);
        }else{
            tv_tip.setVisibility(View.GONE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Sets the WebView up before loading: focus for touch input, JavaScript, pinch zoom with the
     * on-screen zoom buttons hidden, and a wide viewport scaled to fit the page's overview width.
     */
    public static void loadRulesWeb(WebView webView, String url){
        webView.requestFocusFromTouch();
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl(url);
    }
}
