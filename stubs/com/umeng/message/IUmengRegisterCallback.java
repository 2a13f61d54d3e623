// Stand-in for Umeng push: how PushAgent.register answers, with a device token or a failure.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
