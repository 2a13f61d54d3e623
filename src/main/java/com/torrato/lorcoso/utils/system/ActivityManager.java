/*
 * Keeps a singleton stack of live activities in the order they were attached, so other code can
 * find the top one, finish particular ones or close them all. Activities register with attach and
 * leave with detach or one of the finish methods, each of which removes every matching entry. The
 * login helpers tie this to DatasStore: checkLogin opens the phone login screen from the current
 * top activity when no member is logged in, and loginOut clears stored data before opening it.
 */
package com.torrato.lorcoso.utils.system;

import android.app.Activity;

import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.ui.activity.login.LoginActivity;

import java.util.Stack;

/**
 * description：Activity管理
 */
public class ActivityManager {

    private Stack<Activity> mActivitys = new Stack<>();

    private ActivityManager() {

    }

    private static volatile ActivityManager mInstance;

    /**
     * 获取单例
     *
     * @return
     */
    public static ActivityManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (mInstance == null) {
            synchronized (ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Activity入栈
     *
     * @param activty Activity实例
     */
    public void attach(Activity activty) {
        mActivitys.add(activty);
    }

    /**
     * Activity出栈
     *
     * @param activty
     */
    public void detach(Activity activty) {
        int size = mActivitys.size();
        for (int i = 0; i < size; i++) {
            Activity item = mActivitys.get(i);
            if (activty == item) {
                mActivitys.remove(i);
                // Stepping back after a removal keeps the element that shifted into slot i from
                // being skipped, so every duplicate entry of the activity is removed.
                i--;
                size--;
            }
        }
    }

    /**
     * 结束传入的Activity
     *
     * @param act Activity实例
     */
    public void finish(Activity act) {
        int size = mActivitys.size();
        for (int i = 0; i < size; i++) {
            Activity item = mActivitys.get(i);
            if (act == item) {
                mActivitys.remove(i);
                // The entry is removed before finish is called, so a later detach for it finds
                // nothing to remove.
                item.finish();

                i--;
                size--;
            }
        }
    }

    /**
     * 退出登陆
     *
     * @param activity
     */
    public void loginOut(Activity activity) {
        ToastUtils.show("您的账号已在其他设备登录,请重新登录");
        // Clears every stored preference, not just the member, before the app-level logout and the
        // login screen.
        DatasStore.removeCurMember();
        AppContext.getInstance().loginOut();
        LoginActivity.startActivity(activity, LoginType.PHONE);
    }

    /**
     * 判断是否登陆
     */
    public boolean checkLogin() {
        boolean login = DatasStore.isLogin();
        if (!login) {
            ToastUtils.show("您还未登录");
            LoginActivity.startActivity(currentActivity(), LoginType.PHONE);
        }
        return login;
    }

    /**
     * 结束指定类名的Activity
     *
     * @param cls
     */
    public void finish(Class<? extends Activity> cls) {
        int size = mActivitys.size();
        for (int i = 0; i < size; i++) {
            Activity item = mActivitys.get(i);
            // Matches by canonical class name, so every attached instance of that class is
            // finished, not just the top one.
            if (item.getClass().getCanonicalName().equals(cls.getCanonicalName())) {
                mActivitys.remove(i);
                item.finish();

                i--;
                size--;
            }
        }
    }

    /**
     * 结束所有的Activity
     */
    public void exitApplication() {
        int size = mActivitys.size();
        // Takes from the bottom (oldest) up, size times; e.g. with [A, B, C] it finishes A, then
        // B, then C.
        for (int i = size; i > 0; i--) {
            Activity pop = mActivitys.get(0);
            mActivitys.remove(0);
            pop.finish();
        }
    }

    public Activity currentActivity() {
        if (mActivitys == null || mActivitys.size() == 0) {
            return null;
        }
        // The top is the most recently attached activity still in the stack; an empty stack gives
        // null.
        return mActivitys.lastElement();
    }

}
