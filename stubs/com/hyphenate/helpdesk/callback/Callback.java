// Stand-in for the Hyphenate help desk SDK: how ChatClient answers a login or logout.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
