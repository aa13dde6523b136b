/*
 * Starts Alipay and WeChat app payments and converts their inputs and results. payWithAlipay runs
 * the blocking Alipay call on a new thread and posts the result map to handler, which reports
 * success or failure to the ConfirmCallback saved by the latest payWithAlipay call. payWithWechat
 * sends a PayReq built from a PayInfo, which parsePayResult builds from a key=value&key=value
 * string through parseForm.
 */
package hd.zhbc.ipark.app.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.callback.ConfirmCallback;
import hd.zhbc.ipark.app.ui.event.PayInfo;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayManager {
    /**
     * Overwritten by each payWithAlipay call, so if two payments overlap, both results go to the
     * later caller.
     */
    private ConfirmCallback callback;
    private static class SingletonHolder {
        public static final PayManager INSTANCE = new PayManager();
    }

    public static PayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PayManager() {
    }

    /**
     * Codes 1 to 12 map to fixed labels, e.g. 5 gives 支付宝app支付; any other code, 0 included, keeps
     * the default 未知支付方式.
     */
    public static String getPayTypeName(int payType) {
        String name = "未知支付方式";
        switch (payType) {
            case 1:
                name = "余额支付";
                break;
            case 2:
                name = "现金支付";
                break;
            case 3:
                name = "微信公众号支付";
                break;
            case 4:
                name = "微信app支付";
                break;
            case 5:
                name = "支付宝app支付";
                break;
            case 6:
                name = "微信扫码支付";
                break;
            case 7:
                name = "支付宝扫码支付";
                break;
            case 8:
                name = "微信二维码支付";
                break;
            case 9:
                name = "支付宝二维码支付";
                break;
            case 10:
                name = "微信静态二维码支付";
                break;
            case 11:
                name = "支付宝静态二维码支付";
                break;
            case 12:
                name = "微信H5支付";
                break;
        }
        return name;
    }

    public PayInfo parsePayResult(String result) {
        PayInfo vo = new PayInfo();
        StringReader stringReader = new StringReader(result);
        Map<String, String> map = new HashMap<String, String>();
        // An IOException is only printed; pairs read before it stay in the map, and keys never
        // read come back as null fields.
        try {
            parseForm(stringReader, "utf-8", map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keys are matched exactly: all are lower case except outTradeNo, which is camel case.
        vo.appId = map.get("appid");
        vo.nonceStr = map.get("noncestr");
        vo.outTradeNo = map.get("outTradeNo");
        vo.partnerId = map.get("partnerid");
        vo.prepayId = map.get("prepayid");
        vo.sign = map.get("sign");
        vo.timestamp = map.get("timestamp");
        return vo;
    }

    /**
     * Handler() binds to the looper of the thread that builds the singleton, so the first
     * getInstance call must come from a thread with a looper; pay-thread messages are handled
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 is handled; the map posted by payWithAlipay is wrapped and
                    // parsed before its status is read.
                    AlipayResult vo = new AlipayResult((Map<String, String>) msg.obj);
                    vo.parseResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(vo.getResultStatus(), "9000")) {
                        callback.onConfirm();
                    } else {
                        callback.onCancel();
                    }
                    break;
            }
        }
    };

    public void payWithAlipay(final Activity activity, final String orderInfo, ConfirmCallback callback) {
        this.callback = callback;
        // payV2 blocks until the payment ends, so it runs on its own thread; the result goes back
        // through handler instead of calling callback here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    public void payWithWechat(Context context, IWXAPI api, PayInfo vo) {
        // A non-Activity context makes the call do nothing, without a toast.
        if (context instanceof Activity) {

            if (!api.isWXAppInstalled()) {
                ToastUtil.show(context, context.getString(R.string.not_install_wechat));
            } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
                ToastUtil.show(context, context.getString(R.string.not_support_wechat));
            } else {
                PayReq request = new PayReq();
                request.appId = vo.appId;
                request.partnerId = vo.partnerId;
                request.prepayId = vo.prepayId;
                request.timeStamp = vo.timestamp;
                request.sign = vo.sign;
                request.nonceStr = vo.nonceStr;
                // Fixed package value; every other field comes from the PayInfo, so a field
                // missing from the parsed string is sent as null.
                request.packageValue = "Sign=WXPay";
                api.sendReq(request);
            }
        }
    }

    /**
     * 解析 key=value&key=value 形式的参数，解码后放入 parameters
     */
    public void parseForm(Reader rd, String encoding,
                          Map<String, String> parameters)
            throws UnsupportedEncodingException, IOException {
        // Characters go to name until the first '='; after that every character but '&' goes to
        // value, so later '=' signs stay in the value. Example: "a=1&b=x%3D2" gives a → 1 and b →
        // x=2, while "flag&b=2" gives one key "flag&b" with value 2. Both parts are URL-decoded,
        // so '+' becomes a space, and a repeated key keeps its last value.
        StringBuffer name = new StringBuffer();
        StringBuffer value = new StringBuffer();
        boolean isName = true;
        int ci;
        while ((ci = rd.read()) != -1) {
            char c = (char) ci;

            if (isName) {
                if (c != '=') {
                    name.append(c);
                } else {
                    isName = false;
                }
            } else {
                if (c != '&') {
                    value.append(c);
                } else {
                    parameters
                            .put(URLDecoder.decode(name.toString(), encoding),
                                    URLDecoder.decode(value.toString(), encoding));
                    name = new StringBuffer();
                    value = new StringBuffer();
                    isName = true;
                }

            }
        }
        // The trailing pair has no closing '&'; it is stored only if its name is non-empty, so an
        // empty input adds nothing.
        if (name.length() > 0) {
            parameters.put(URLDecoder.decode(name.toString(), encoding),
                    URLDecoder.decode(value.toString(), encoding));
        }
    }

}
