// Stand-in for Umeng share: takes the WeChat app id and secret; with no WeChat here they are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
