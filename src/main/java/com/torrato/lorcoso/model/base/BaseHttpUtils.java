/*
 * Extends xUtils HttpUtils so each request can show a LoadingUtils dialog while it runs. When a
 * request completes, it dismisses that dialog, forwards the result to the caller's callback, and
 * passes the URL, params as JSON and the response body to DebugCommand.show. The three public send
 * overloads select between a plain loading flag and a custom loading message and then delegate to
 * one of two private sendRequest variants. Successful results are cast to String and parsed with
 * ResultsModel for the log message. getRqstUrl is a standalone helper that builds query strings.
 */
package com.torrato.lorcoso.model.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.yundebug.DebugCommand;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.lorcoso.utils.system.LoadingUtils;

import java.util.Map;

public class BaseHttpUtils extends HttpUtils {

    private String TAG = "myHttp";
    private LoadingUtils mUtils;

    private Activity mActivity;

    /**
     * The context is cast to Activity for DebugCommand, so callers must pass an Activity.
     */
    public BaseHttpUtils(int connTimeout, Context context) {
        super(connTimeout, null);
        mUtils = new LoadingUtils(context);
        mActivity = (Activity) context;
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        LogUtil("請求HttpUrl:->" + url + "\nrequest:->" + new Gson().toJson(params));
        return sendRequest(true, method, url, params, callBack);
    }

    public <T> HttpHandler<T> send(boolean showLoading, HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        LogUtil("請求HttpUrl:->" + url + "\nrequest:->" + new Gson().toJson(params));
        if (showLoading) {
            return sendRequest(true, method, url, params, callBack);
        }
        return sendRequest(false, method, url, params, callBack);
    }

    public <T> HttpHandler<T> send(String loadingMsg, HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        LogUtil("請求HttpUrl:->" + url + "\nrequest:->" + new Gson().toJson(params));
        // A null or empty message falls back to the boolean variant with loading on, which shows
        // its default text.
        if (!TextUtils.isEmpty(loadingMsg)) {
            return sendRequest(loadingMsg, method, url, params, callBack);
        }
        return sendRequest(true, method, url, params, callBack);
    }


    private <T> HttpHandler<T> sendRequest(boolean showLoading, HttpRequest.HttpMethod method, final String url,
                                     final RequestParams params, final RequestCallBack<T> callBack) {
        return super.send(method, url, params, new RequestCallBack<T>() {
            @Override
            public void onStart() {
                super.onStart();
                // showLoading only decides whether the dialog appears; onSuccess and onFailure
                // dismiss it either way.
                if (showLoading) {
                    mUtils.show("正在加载中...");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<T> arg0) {
                // The log message reads JSON data first; if that throws, the catch logs the string
                // data instead.
                try {
                    LogUtil("response:->状态码：" + ResultsModel.getInstanseFromStr((String) arg0.result).getState() + "\n"
                            + ResultsModel.getInstanseFromStr((String) arg0.result).getJsonDatas());
                } catch (Exception e) {
                    LogUtil("responseException:->状态码：" + ResultsModel.getInstanseFromStr((String) arg0.result).getState() + "\n"
                            + ResultsModel.getInstanseFromStr((String) arg0.result).getStringDatas());
                    e.printStackTrace();
                }
                // The caller's callback runs before the loading dialog closes and before
                // DebugCommand sees the response.
                callBack.onSuccess(arg0);
                if (mUtils != null) {
                    mUtils.dismiss();
                }
                DebugCommand.show(mActivity, url, new Gson().toJson(params), (String) arg0.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure DebugCommand gets the error message in place of a body, and the
                // caller is notified last, after the dialog is dismissed.
                DebugCommand.show(mActivity, url, new Gson().toJson(params), arg1);
                LogUtil("Error:->" + arg0.toString() + ":" + arg1);
                if (mUtils != null) {
                    mUtils.dismiss();
                }
                callBack.onFailure(arg0, arg1);
            }
        });
    }

    private <T> HttpHandler<T> sendRequest(String loadingMsg, HttpRequest.HttpMethod method, final String url,
                                     final RequestParams params, final RequestCallBack<T> callBack) {
        return super.send(method, url, params, new RequestCallBack<T>() {
            @Override
            public void onStart() {
                super.onStart();
                mUtils.show(loadingMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<T> arg0) {
                try {
                    LogUtil("response:->状态码：" + ResultsModel.getInstanseFromStr((String) arg0.result).getState() + "\n"
                            + ResultsModel.getInstanseFromStr((String) arg0.result).getJsonDatas());
                } catch (Exception e) {
                    LogUtil("responseException:->状态码：" + ResultsModel.getInstanseFromStr((String) arg0.result).getState() + "\n"
                            + ResultsModel.getInstanseFromStr((String) arg0.result).getStringDatas());
                    e.printStackTrace();
                }
                callBack.onSuccess(arg0);
                // Unlike the boolean variant, DebugCommand runs here before the dialog is
                // dismissed.
                DebugCommand.show(mActivity, url, new Gson().toJson(params), (String) arg0.result);
                if (mUtils != null) {
                    mUtils.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                DebugCommand.show(mActivity, url, new Gson().toJson(params), arg1);
                LogUtil("Error:->" + arg0.toString() + ":" + arg1);
                if (mUtils != null) {
                    mUtils.dismiss();
                }
                callBack.onFailure(arg0, arg1);
            }
        });
    }

    private void LogUtil(String message) {
    }

    /**
     * Adds each entry whose key and value are both non-null as key=value, putting "?" before the
     * first pair and "&" before the rest. Example: "u" with {a=1, b=null, c=2} gives "u?a=1&c=2",
     * in the map's iteration order. An empty map, or one with only null entries, returns the URL
     * unchanged. Values are appended with no encoding, and params must be non-null.
     */
    public static String getRqstUrl(String url, Map<String, ?> params) {
        StringBuilder builder = new StringBuilder(url);
        boolean flag = true;
        for (String key : params.keySet()) {
            if (key == null || params.get(key) == null) {
                continue;
            }
            if (flag) {
                flag = false;
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
        }
        return builder.toString();
    }
}
