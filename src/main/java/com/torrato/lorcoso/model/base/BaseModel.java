/*
 * Base for request models: it holds the API host prefix, builds BaseHttpUtils clients, and
 * delivers results to a BaseModelIB callback only while the given Activity is not finishing.
 */
package com.torrato.lorcoso.model.base;

import android.app.Activity;
import android.content.Context;

import com.torrato.lorcoso.utils.system.ActivityManager;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Read once from the "lorcoso.api" system property, with a fallback default; buildGetUrl
     * prefixes every path with it.
     */
    public static String API_HOST_PRE = System.getProperty("lorcoso.api", "http://203.0.113.10/mobile/");

    private static final long serialVersionUID = 4298232973186841996L;

    public void BIBSuccessful(Context context, BaseModelIB BIB, Object pobject) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        BIB.successful(pobject);
    }

    public void BIBFailed(Context context, BaseModelIB BIB, ResultsModel results) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        BIB.failed(results);
        // After the failure callback runs, state -119 also calls ActivityManager.loginOut.
        if (results.getState() == -119) {
            ActivityManager.getInstance().loginOut(((Activity) context));
        }
    }

    public interface BaseModelIB<T> {
        public void successful(T data);

        public void failed(ResultsModel results);
    }

    public String buildGetUrl(String url) {
        return API_HOST_PRE + url;
    }

    public BaseHttpUtils genHttpUtils(Activity activity) {
        // 30 * 1000 gives a 30000 ms timeout, and the cache expiry is set to 0.
        BaseHttpUtils httpUtils = new BaseHttpUtils(30 * 1000, activity);
        httpUtils.configCurrentHttpCacheExpiry(0);
        return httpUtils;
    }

}
