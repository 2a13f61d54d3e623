/*
 * Builds a title bar from the app_title_bar layout. A Builder collects the title, side texts,
 * icons, colours and click listeners into a DefaultNavigationParams object, and builder() wraps
 * that object in a NavigationBar. applyView() reads the params and writes them into the layout
 * through inherited view helpers. If no left listener is set, tapping the left side finishes the
 * hosting Activity.
 */
package com.torrato.foundation.utils.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrato.foundation.R;

public class NavigationBar extends AbsNavigationBar<NavigationBar.Builder.DefaultNavigationParams> {

    @Override
    public int bindLayoutId() {
        return R.layout.app_title_bar;
    }

    @Override
    public void applyView() {
        setText(R.id.center_title, getParams().mCenterTitle);
        // The right side is filled only when a right listener is set. Text wins over the icon, so
        // setting both shows only the text.
        if (getParams().mRightClickListener != null) {
            if (!TextUtils.isEmpty(getParams().mRightText)) {
                setText(R.id.right_title, getParams().mRightText);
                setOnClickListener(R.id.right_title, getParams().mRightClickListener);
            } else if (getParams().mRightIcon != 0) {
                setRightIcon(R.id.right_img, getParams().mRightIcon);
                setOnClickListener(R.id.right_img, getParams().mRightClickListener);
            }
            // The colour is applied to right_title even when only the icon branch ran.
            if (getParams().mRightTextColor != 0) {
                setTextColor(R.id.right_title, getParams().mRightTextColor);
            }
        }
        // A non-empty left text hides left_image and moves the left listener onto left_title.
        // Otherwise the listener goes on left_image.
        if (!TextUtils.isEmpty(getParams().mLeftText)) {
            setVisible(R.id.left_image, View.GONE);
            setText(R.id.left_title, getParams().mLeftText);
            setOnClickListener(R.id.left_title, getParams().mLeftClickListener);
        } else {
            setOnClickListener(R.id.left_image, getParams().mLeftClickListener);
        }
        // A non-zero id replaces left_image's drawable. With 0, nothing is set on left_image here.
        if (getParams().mLeftIcon != 0) {
            setLeftIcon(R.id.left_image, getParams().mLeftIcon);
        } else if (getParams().mLeftIcon == 1) {
            setLeftIcon(R.id.left_image, 1);
        }
        // 0 counts as no colour given, and then the background is left untouched.
        if (getParams().mBackgroundColor != 0) {
            setBackground(R.id.relative_bar, getParams().mBackgroundColor);
        }
    }

    private NavigationBar(Builder.DefaultNavigationParams params) {
        super(params);
    }


    /**
     * Starts a builder with no parent view. Pass an Activity, because the default left listener
     * casts the context to Activity.
     */
    public static Builder getInstance(Activity context) {
        return new Builder(context);
    }

    public static class Builder extends AbsNavigationBar.Builder {


        /**
         * Collects every value the setters write and is handed to each NavigationBar made by
         * builder().
         */
        DefaultNavigationParams P;

        private Builder(Context context, ViewGroup parent) {
            super(context, parent);
            P = new DefaultNavigationParams(context, parent);
        }

        private Builder(Context context) {
            super(context, null);
            P = new DefaultNavigationParams(context, null);
        }

        @Override
        public NavigationBar builder() {
            // Each call makes a new NavigationBar over this same P object.
            return new NavigationBar(P);
        }


        public Builder setTitle(String title) {
            P.mCenterTitle = title;
            return this;
        }

        public Builder setRightText(String rightText) {
            P.mRightText = rightText;
            return this;
        }

        public Builder setLefText(String leftText) {
            P.mLeftText = leftText;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            P.mBackgroundColor = color;
            return this;
        }

        public Builder setRightIcon(int icon) {
            P.mRightIcon = icon;
            return this;
        }

        public Builder setRightTextColor(int textColor) {
            P.mRightTextColor = textColor;
            return this;
        }

        public Builder setLeftIcon(int icon) {
            P.mLeftIcon = icon;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener clickListener) {
            P.mRightClickListener = clickListener;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener clickListener) {
            P.mLeftClickListener = clickListener;
            return this;
        }


        public static class DefaultNavigationParams extends AbsNavigationParams {

            /**
             * Int fields left unset stay 0, which applyView reads as not given.
             */
            public String mCenterTitle;
            public String mRightText;
            public int mRightIcon;
            public String mLeftText;
            public int mLeftIcon;
            public int mRightTextColor;
            public int mBackgroundColor;


            public View.OnClickListener mRightClickListener;
            /**
             * Default left action: casts the params' mContext to Activity and finishes it, so a
             * context that is not an Activity would throw ClassCastException on tap.
             */
            public View.OnClickListener mLeftClickListener = view -> ((Activity) mContext).finish();


            public DefaultNavigationParams(Context context, ViewGroup parent) {
                super(context, parent);
            }
        }
    }
}
