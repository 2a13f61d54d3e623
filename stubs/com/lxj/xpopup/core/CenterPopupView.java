// Stand-in for XPopup's CenterPopupView: a popup whose content (getImplLayoutId) sits centred over a dimmed screen, shown through a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class CenterPopupView extends FrameLayout {

    private Dialog mDialog;
    private View mImplView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout of the popup's content. */
    @LayoutRes
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the popup's content; by default inflates getImplLayoutId. */
    protected View onCreateImplView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getImplLayoutId(), parent, false);
    }

    /** Called once, when the content has been built, before the popup is first shown. */
    protected void initPopupContent() {
    }

    /** Widest the content may be, in pixels; 0 for the default. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Tallest the content may be, in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    public CenterPopupView show() {
        if (mDialog != null && mDialog.isShowing()) {
            return this;
        }
        if (mImplView == null) {
            mImplView = onCreateImplView(LayoutInflater.from(getContext()), this);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int width = getMaxWidth() > 0 ? Math.min(getMaxWidth(), screenWidth) : (int) (screenWidth * 0.8f);
            addView(mImplView, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Taps on the content stay there; taps on the dimmed rest close the popup.
            mImplView.setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            initPopupContent();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mDialog = new Dialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = getMaxHeight();
        if (mImplView != null && maxHeight > 0 && mImplView.getMeasuredHeight() > maxHeight) {
            mImplView.measure(MeasureSpec.makeMeasureSpec(mImplView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }
}
