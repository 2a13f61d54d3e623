/*
 * Loading dialog with a transparent window and one message line, using the progress_dialog style
 * unless another theme is given.
 */
package com.torrato.lorcoso.utils.system;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrato.lorcoso.R;

public class LoadingUtils extends Dialog {

    private TextView messageTv;
    private Context mContext;

    public LoadingUtils(@NonNull Context context) {
        this(context, R.style.progress_dialog);
    }

    public LoadingUtils(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The content view is set here, so messageTv exists before any show call.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_app_loading, null);
        setContentView(inflate);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 去掉背景颜色
        setCanceledOnTouchOutside(true);// 点击外部可取消
        messageTv = inflate.findViewById(R.id.load_tv);
    }

    public void show(String message) {
        super.show();
        // A null or empty message falls back to the default loading text; the text is set after
        // the dialog is already shown.
        if (TextUtils.isEmpty(message)) {
            messageTv.setText("正在努力加载...");
        } else {
            messageTv.setText(message);
        }
    }
}
