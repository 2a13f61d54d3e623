package com.torrato.lorcoso.enums;

/**
 * The mode a login or phone screen is opened in; it travels as a Serializable extra.
 */
public enum LoginType {
    /**
     * 手机号登录 (LoginActivity)
     */
    PHONE,
    /**
     * 绑定微信 (LoginActivity)
     */
    BING,
    /**
     * 绑定手机号 (LoginActivity, after a WeChat sign-in without a phone)
     */
    NEWPHONEBIND,
    /**
     * 新号绑定 (ChangePhoneActivity, second step of a change)
     */
    PHONEBIND,
    /**
     * 手机号更换 (ChangePhoneActivity, first step)
     */
    PHONECHANGE
}
