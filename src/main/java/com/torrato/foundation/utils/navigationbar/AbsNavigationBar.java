package com.torrato.foundation.utils.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar made from a layout (bindLayoutId) and filled from its params (applyView) as soon as
 * it is built. It goes at the top of the params' parent or, with no parent, at the top of the
 * activity's content; content whose root is not a vertical LinearLayout is put in one below the
 * bar.
 */
public abstract class AbsNavigationBar<P extends AbsNavigationParams> implements INavigationBar {

    private final P mParams;
    private View mNavigationView;

    public AbsNavigationBar(P params) {
        this.mParams = params;
        createAndBindView();
    }

    public P getParams() {
        return mParams;
    }

    private void createAndBindView() {
        ViewGroup parent = mParams.mParent;
        if (parent == null && mParams.mContext instanceof Activity) {
            parent = contentParent((Activity) mParams.mContext);
        }
        if (parent == null) {
            return;
        }
        mNavigationView = LayoutInflater.from(mParams.mContext).inflate(bindLayoutId(), parent, false);
        parent.addView(mNavigationView, 0);
        applyView();
    }

    private static ViewGroup contentParent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        View root = content.getChildAt(0);
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            return (ViewGroup) root;
        }
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        if (root != null) {
            content.removeView(root);
            wrapper.addView(root, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(wrapper, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    private <T extends View> T findViewById(int viewId) {
        return mNavigationView == null ? null : mNavigationView.findViewById(viewId);
    }

    private Context getContext() {
        return mParams.mContext;
    }

    public void setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * colorResId is a colour resource, e.g. R.color.colorPrimary.
     */
    public void setTextColor(int viewId, int colorResId) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisible(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setLeftIcon(int viewId, int iconResId) {
        setIcon(viewId, iconResId);
    }

    public void setRightIcon(int viewId, int iconResId) {
        setIcon(viewId, iconResId);
    }

    private void setIcon(int viewId, int iconResId) {
        ImageView view = findViewById(viewId);
        if (view != null) {
            view.setImageResource(iconResId);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * backgroundResId is a colour or drawable resource.
     */
    public void setBackground(int viewId, int backgroundResId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Collects the settings of one bar; builder() makes the bar and puts it on the screen.
     */
    public abstract static class Builder {

        public Builder(Context context, ViewGroup parent) {
        }

        public abstract AbsNavigationBar builder();
    }
}
