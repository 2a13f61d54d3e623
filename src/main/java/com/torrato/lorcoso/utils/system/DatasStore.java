/*
 * Persists app state in one private SharedPreferences file: a first-launch flag, the logged-in
 * member as Gson JSON, and the user's avatar and nickname. A member is saved or returned only when
 * its isLegal value is "access"; otherwise the user is told to bind a referrer. Login state comes
 * from the stored member's key, and logout wipes the whole file. Every write uses commit, so it
 * completes before the call returns.
 */
package com.torrato.lorcoso.utils.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;

import java.lang.reflect.Type;

/**
 * 数据存储类
 */

public class DatasStore {
    private static AppContext myApp = AppContext.getInstance();

    /**
     * Built when the class loads, so AppContext.getInstance must already return the application by
     * then.
     */
    public static SharedPreferences infoSP = myApp.getSharedPreferences("songqi_deliver_info", Context.MODE_PRIVATE);
    /**
     * 是否首次启动
     */

    private static final String KEY_FIRST_LAUNCH = "fistLaunch";

    public static void setFirstLaunch(Boolean isFirst) {
        infoSP.edit().putBoolean(KEY_FIRST_LAUNCH, isFirst).commit();
    }

    public static boolean getFirstLaunch() {
        // Defaults to true when never set, which is also the case after removeCurMember clears the
        // file.
        return infoSP.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    /************************** 用户信息 ********************************/
    private static final String CUR_MEMBER_KEY = "curMember";
    private static final String KEY = "key";

    /**
     * 保存用户信息
     *
     * @param member
     */
    public static void setCurMember(TorratoMemberModel member) {
        if (member == null) {
            ToastUtils.show("模型消息：setCurMember 模型为 null");
            return;
        }
        // A member whose isLegal is not "access" is not stored, leaving any earlier member in
        // place.
        if (member.isLegal().equals("access")) {
            putObj2Sp(infoSP, CUR_MEMBER_KEY, member);
        } else {
            ToastUtils.show("请绑定推荐人");
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static TorratoMemberModel getCurMember() {
        TorratoMemberModel member = (TorratoMemberModel) getObjectFromSp(infoSP, CUR_MEMBER_KEY, TorratoMemberModel.class);
        if (member == null) {
            // With no stored member an empty model is returned rather than null, so isLogin falls
            // through to its key check.
            return new TorratoMemberModel();
        }
        if (!member.isLegal().equals("access")) {
            ToastUtils.show("请绑定推荐人");
            // A stored member that is not "access" gives null, which isLogin treats as logged out.
            return null;
        }
        return member;
    }

    /**
     * 移除登陆用户信息
     */
    public static void removeCurMember() {
        // Clears every key in the file, including the first-launch flag, avatar and nickname.
        infoSP.edit().clear().commit();
    }

    /**
     * 判断用户是否登陆
     */
    public static boolean isLogin() {
        // Each getCurMember call reads and parses the stored JSON again; logged in means a member
        // is returned and its key is not empty.
        return !(DatasStore.getCurMember() == null || TextUtils.isEmpty
                (DatasStore.getCurMember().key));
    }


    /************************
     * sharePreference存储
     ***********************/
    public static void putObj2Sp(SharedPreferences src, String key, Object obj) {
        if (obj == null) {
            // A null object deletes the key instead of storing JSON.
            src.edit().remove(key).commit();
        } else {
            Gson gson = new Gson();
            try {
                String value = gson.toJson(obj, obj.getClass());
                src.edit().putString(key, value).commit();
            } catch (Exception e) {
                // On a conversion error the previous value stays and only a log line is written.
                Log.e("putObj2Sp json转换出错: ", e.getMessage());
            }
        }
    }

    public static Object getObjectFromSp(SharedPreferences src, String key, Type type) {
        return new Gson().fromJson(src.getString(key, ""), type);
    }

    /**
     * 用户头像
     */
    private static final String KEY_USER_AVATAR = "member_avatar";

    /**
     * 用户昵称
     */
    private static final String KEY_USER_NICK = "member_nick";


    public static void setUsrAvatar(String avatar) {
        infoSP.edit().putString(KEY_USER_AVATAR, avatar).commit();
    }

    public static String getUserAvatar() {
        return infoSP.getString(KEY_USER_AVATAR, "");
    }

    public static void setUsrNick(String nick) {
        infoSP.edit().putString(KEY_USER_NICK, nick).commit();
    }

    public static String getUserNick() {
        return infoSP.getString(KEY_USER_NICK, "");
    }

}
