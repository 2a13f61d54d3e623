/*
 * Builds dialogs that show a single layout in a transparent, untitled window. The Builder collects
 * the layout, cancel behaviour, width and per-id texts and images, then create inflates the layout
 * into a DialogViewHelper, fills it and sizes the window. The constructor is private, so every
 * dialog comes from create and always has its helper set before setOnClickListener or setVisible
 * is called on it.
 */
package com.torrato.foundation.utils.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing one layout with no title or frame; the builder sets its texts and images by
 * id, and the dialog sets listeners and visibility on them once shown.
 */
public class MyAlertDialog extends Dialog {

    /**
     * Set only by Builder.create, right after construction.
     */
    private DialogViewHelper mViewHelper;

    private MyAlertDialog(Context context) {
        super(context);
        // Must run before any content view is set, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mViewHelper.setOnClickListener(viewId, listener);
    }

    public void setVisible(int viewId, int visibility) {
        mViewHelper.setVisible(viewId, visibility);
    }

    public static class Builder {

        private final Context mContext;
        private int mLayoutResId;
        /**
         * Also decides whether a touch outside the dialog closes it.
         */
        private boolean mCancelable = true;
        /**
         * Dialog width as a share of the screen width; 0 keeps the layout's own width, -1 is the
         * full width.
         */
        private float mWidthRatio;
        /**
         * Texts and images are kept here until create, since the views exist only after inflation.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<DialogViewHelper.ImageLoader> mImages = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Width as a share of the screen width, e.g. 0.8f; the height wraps the content.
         */
        public Builder setWidthRatio(float widthRatio) {
            // Not checked, so values above 1 make the dialog wider than the screen.
            mWidthRatio = widthRatio;
            return this;
        }

        public Builder fullWidth() {
            // Negative marks full width.
            mWidthRatio = -1;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setImage(int viewId, DialogViewHelper.ImageLoader imageLoader) {
            mImages.put(viewId, imageLoader);
            return this;
        }

        public MyAlertDialog create() {
            // Zero means no layout was given, so create fails early instead of inflating.
            if (mLayoutResId == 0) {
                throw new IllegalArgumentException("setContentView() must be called first");
            }
            MyAlertDialog dialog = new MyAlertDialog(mContext);
            DialogViewHelper helper = new DialogViewHelper(mContext, mLayoutResId);
            dialog.mViewHelper = helper;
            dialog.setContentView(helper.getContentView());
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            for (int i = 0; i < mTexts.size(); i++) {
                // Ids the layout lacks are skipped by the helper.
                helper.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            for (int i = 0; i < mImages.size(); i++) {
                helper.setImage(mImages.keyAt(i), mImages.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background removes the window's default frame, so only the
                // layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                if (mWidthRatio < 0) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (mWidthRatio > 0) {
                    // E.g. a 1080 px wide screen with ratio 0.8 gives 864 px; a ratio of 0 leaves
                    // the window width untouched.
                    lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthRatio);
                }
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The changed width and height take effect only once written back to the window.
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Returns the shown dialog so the caller can still add listeners or change visibility.
         */
        public MyAlertDialog show() {
            MyAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
