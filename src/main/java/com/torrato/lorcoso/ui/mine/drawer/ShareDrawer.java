/*
 * Shows a centered share popup, at most 300 dp wide and 210 dp tall, that holds the Activity and
 * TorratoTopicModel passed in. initPopupContent wires the WeChat and WeChat-circle buttons, and
 * each of them dismisses the popup when tapped.
 */
package com.torrato.lorcoso.ui.mine.drawer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.torrato.foundation.utils.DimensUtils;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.bean.TorratoTopicModel;

public class ShareDrawer extends CenterPopupView {

    private Activity activity;
    private TorratoTopicModel torratoTopicModel;

    public ShareDrawer(@NonNull Activity activity, TorratoTopicModel torratoTopicModel) {
        super(activity);
        this.activity = activity;
        this.torratoTopicModel = torratoTopicModel;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        findViewById(R.id.txt_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        findViewById(R.id.txt_share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 210 dp, converted to pixels for the current screen by DimensUtils.
        return DimensUtils.dp2px(getContext(), 210);
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 300 dp, converted the same way.
        return DimensUtils.dp2px(getContext(), 300);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_share_dialog;
    }


}
