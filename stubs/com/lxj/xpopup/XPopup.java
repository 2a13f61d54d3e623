// Stand-in for XPopup: XPopup.get(context) shows a custom or list popup, and dismisses the one last shown on that context.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XPopup {

    private static final List<WeakReference<CenterPopupView>> sShown = new ArrayList<>();

    private final Context mContext;
    private CenterPopupView mPopup;

    private XPopup(Context context) {
        mContext = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup asCustom(CenterPopupView popupView) {
        mPopup = popupView;
        return this;
    }

    /** A centred list under a title; a tap on a row closes it and reports the row. */
    public XPopup asCenterList(String title, String[] data, OnSelectListener selectListener) {
        mPopup = new CenterListPopupView(mContext, title, data, selectListener);
        return this;
    }

    public void show() {
        if (mPopup == null) {
            return;
        }
        mPopup.show();
        for (int i = sShown.size() - 1; i >= 0; i--) {
            if (sShown.get(i).get() == null) {
                sShown.remove(i);
            }
        }
        sShown.add(new WeakReference<>(mPopup));
    }

    /** Closes the popup last shown on this context that is still open. */
    public void dismiss() {
        for (int i = sShown.size() - 1; i >= 0; i--) {
            CenterPopupView popup = sShown.get(i).get();
            if (popup != null && popup.getContext() == mContext && popup.isShow()) {
                popup.dismiss();
                return;
            }
        }
    }

    private static class CenterListPopupView extends CenterPopupView {

        private final String mTitle;
        private final String[] mData;
        private final OnSelectListener mListener;

        CenterListPopupView(Context context, String title, String[] data, OnSelectListener listener) {
            super(context);
            mTitle = title;
            mData = data;
            mListener = listener;
        }

        @Override
        protected View onCreateImplView(LayoutInflater inflater, ViewGroup parent) {
            Context context = getContext();
            float density = getResources().getDisplayMetrics().density;
            int padding = (int) (14 * density);
            // Rows sit in a plain vertical layout with no scrolling, unlike the library's center
            // list, which is a RecyclerView.
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(8 * density);
            list.setBackground(background);
            if (mTitle != null && mTitle.length() > 0) {
                TextView title = new TextView(context);
                title.setText(mTitle);
                title.setTextColor(0xFF222222);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                title.setPadding(padding, padding, padding, padding);
                list.addView(title);
            }
            for (int i = 0; i < mData.length; i++) {
                final int position = i;
                final TextView row = new TextView(context);
                row.setText(mData[i]);
                row.setTextColor(0xFF333333);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onSelect(position, mData[position]);
                        }
                    }
                });
                list.addView(row);
            }
            return list;
        }
    }
}
