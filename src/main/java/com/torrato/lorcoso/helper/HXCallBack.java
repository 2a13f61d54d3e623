/*
 * Default helpdesk callback: success and progress are ignored, and an error is acted on only by
 * logging its message text.
 */
package com.torrato.lorcoso.helper;

import com.hyphenate.helpdesk.callback.Callback;
import com.torrato.foundation.utils.LogUtil;

public class HXCallBack implements Callback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String error) {
        LogUtil.i("错误信息" + error);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
