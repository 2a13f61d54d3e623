/*
 * Starts WeChat and Alipay payments from server-supplied WXPayInfo and reports Alipay outcomes to
 * the user. WeChat payment lazily registers a shared IWXAPI, checks that the WeChat app is
 * installed, and sends a PayReq built from the info fields. Alipay payment saves the activity in a
 * static field, then runs the blocking PayTask on a new thread with the order info plus the
 * encoded signature. The raw result string goes to a static Handler, which parses it with
 * AliPayResult, shows a toast for each status and posts a WxPaySuccessEvent on success.
 */
package com.torrato.lorcoso.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.WxPaySuccessEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayUtil {
    /**
     * Message.what tag for Alipay results; the handler ignores any other value.
     */
    protected static final int SDK_PAY_FLAG = 1;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI msgApi;
    /**
     * Set by each Alipay call and read by the handler for its toasts, so it holds the activity of
     * the latest payment.
     */
    private static Context mContext;
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {//支付成功 失败结果的接受和处理
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string that PayTask.pay returned on the worker thread.
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
                        // Only status 9000 posts the success event; 6001 and 8000 just show their
                        // own messages, and every other status counts as failure.
                        BusProvider.getInstance().post(new WxPaySuccessEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(mContext, "取消支付", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_LONG).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 向微信服务器注册APP信息
     *
     * @param context
     */
    private static void registerApp(Context context) {
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp(WX_APP_ID);
    }

    /**
     * 微信支付
     *
     * @param wxPayInfo
     */
    public static void wxpay(Context context, WXPayInfo wxPayInfo) {
        // The API is created and registered on first use and reused by later calls.
        if (msgApi == null) {
            registerApp(context);
        }
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, "尚未安装微信，无法使用微信支付！", Toast.LENGTH_LONG).show();
            return;
        }
        PayReq payReq = new PayReq();
        if (wxPayInfo != null) {
            // appId comes from the constant, not from wxPayInfo.appid; packageValue is fixed, and
            // the long timestamp is turned into a string.
            payReq.appId = WX_APP_ID;
            payReq.partnerId = wxPayInfo.partnerid;
            payReq.prepayId = wxPayInfo.prepayid;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxPayInfo.noncestr;
            payReq.timeStamp = wxPayInfo.timestamp + "";
            payReq.sign = wxPayInfo.sign;
        } else {
            Toast.makeText(context, "传入的参数为空！", Toast.LENGTH_LONG).show();
            return;
        }
        msgApi.sendReq(payReq);
    }

    /**
     * 支付宝支付
     *
     * @param wxPayInfo
     */
    public static void alipay(Activity activity, WXPayInfo wxPayInfo) {
        // Uses only order_info and sign from the info; no target activity class is passed.
        pay(activity, null, wxPayInfo.order_info, wxPayInfo.sign);
    }

    /**
     * 支付宝支付
     */
    private static void pay(Activity mContext, Class<? extends Activity> args, String info, String sign) {
        PayUtil.mContext = mContext;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread and sends
        // its result back through the handler, whose toasts then run on the handler's looper
        // thread.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mContext);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(getOrderInfoForAliClient(info, sign), true);

            Message msg = Message.obtain();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Appends the URL-encoded signature and an RSA sign type to the order string, e.g. info "a=1"
     * and sign "x+y" give a=1&sign="x%2By"&sign_type="RSA"; UTF-8 is always supported, so the
     * catch path that keeps the raw sign is not reached in practice.
     */
    private static String getOrderInfoForAliClient(String info, String sign) {
        try {
            //对sign进行URLEncoder
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(info)
                .append("&sign=\"")
                .append(sign)
                .append("\"&sign_type=\"RSA\"");
        return stringBuilder.toString();
    }
}
