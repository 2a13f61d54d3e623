package com.torrato.foundation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet along the bottom of the screen, the full width, showing one layout in a dialog of the
 * given theme.
 */
public class BottomView {

    private final Activity mActivity;
    private final int mTheme;
    private final View mContentView;
    private int mAnimationStyle;
    private Dialog mDialog;

    public BottomView(Activity activity, int theme, int layoutResId) {
        mActivity = activity;
        mTheme = theme;
        mContentView = LayoutInflater.from(activity).inflate(layoutResId, null);
    }

    /**
     * Window animation style for showing and hiding, e.g. a slide from the bottom.
     */
    public void setAnimation(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    public View getView() {
        return mContentView;
    }

    /**
     * Shows the sheet; a tap outside it closes it when canceledOnTouchOutside is true.
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        if (mDialog == null) {
            mDialog = mTheme == 0 ? new Dialog(mActivity) : new Dialog(mActivity, mTheme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mContentView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                if (mAnimationStyle != 0) {
                    window.setWindowAnimations(mAnimationStyle);
                }
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show();
    }

    public void show() {
        if (mDialog == null) {
            showBottomView(true);
        } else if (!mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void dismissBottomView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
