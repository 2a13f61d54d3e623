/*
 * Shows a share page with a QR code image and the current member's invite code, and lets the user
 * share a snapshot of that page as an image. initView asks ShareModel for the QR image path and
 * fills both views. The share button hides the top bar and bottom strip, renders mShareRlContent
 * into a bitmap and saves it through ScreenShotView; once saving reports a file name, ShareHelper
 * shares that file. onResume shows the two bars again whenever the screen returns to the
 * foreground.
 */
package com.torrato.lorcoso.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.utils.system.ClipboardUtils;
import com.torrato.foundation.utils.statusbar.CustomStatusBar;
import com.torrato.foundation.utils.statusbar.StatusBarUtil;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.helper.ShareHelper;
import com.torrato.lorcoso.helper.ShareListener;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.ShareModel;
import com.torrato.lorcoso.utils.ScreenShotView;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity<ShareModel> {
    @BindView(R.id.share_img_qr_code)
    ImageView mShareImgQrCode;
    @BindView(R.id.share_tv_invite_code)
    TextView mShareTvInviteCode;
    @BindView(R.id.share_rl_content)
    LinearLayout mShareRlContent;
    /**
     * mBar and mBottom are hidden while the share snapshot is taken and made visible again
     * afterwards and in onResume.
     */
    @BindView(R.id.relative_bar)
    RelativeLayout mBar;
    @BindView(R.id.ll_bottom)
    LinearLayout mBottom;
    /**
     * Resized in onCreate to the status bar height, so content starts below the bar once the
     * immersive status bar is on.
     */
    @BindView(R.id.viewStatus)
    View mViewStatus;

    @Override
    protected ShareModel createModel() {
        return new ShareModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses LinearLayout.LayoutParams, so mViewStatus's parent must be a LinearLayout for the
        // width and height to apply.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CustomStatusBar.getBarHeight(this));
        mViewStatus.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void setTitleBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The QR image path arrives asynchronously; the invite code is filled in only on success,
        // so a failed request leaves both views empty and shows the server's error message.
        mModel.share(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                try {
                    String path = (String) data;
                    // The path is trimmed, stripped of every double quote and trimmed again, so a
                    // value such as ` "code.png" ` becomes code.png before loading.
                    ImageLoader.loadImage(mShareImgQrCode, path.trim().replace("\"", "").trim());
                    mShareTvInviteCode.setText(DatasStore.getCurMember().recommend_num);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(ResultsModel error) {
                ToastUtils.show(error.getErrorMsg());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because onResume could run before the bound views exist; any failure is logged
        // rather than crashing.
        try {
            mBar.setVisibility(View.VISIBLE);
            mBottom.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.share_btn_commit, R.id.left_image, R.id.share_tv_copy_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_btn_commit:
                // Hidden before the bitmap is created so that the snapshot is meant to exclude the
                // bars.
                mBar.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                ScreenShotView screenShotView = new ScreenShotView();
                // Captured synchronously from mShareRlContent; only the callbacks set below report
                // whether saving succeeded.
                final Bitmap bitmap = screenShotView.createBitmap(mShareRlContent);
                // The listener must be set before saveBitmap is called, or its success and failure
                // callbacks would have nowhere to go.
                screenShotView.setDownLoadListener(new ScreenShotView.DownLoadListener() {
                    @Override
                    public void onSuccess(String fileName) {
                        // fileName is the saved image on local storage; the result of sharing is
                        // reported only through toasts.
                        new ShareHelper(ShareActivity.this).shareImageLocal(fileName, new ShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                super.onResult(share_media);
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                super.onError(share_media, throwable);
                                ToastUtils.show("分享失败,请重试");
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.show("创建分享失败,请重试");
                    }
                });
                // The bars are restored right after this call returns, without waiting for the
                // save callbacks.
                screenShotView.saveBitmap(this, bitmap);
                mBar.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.left_image:
                finish();
                break;
            case R.id.share_tv_copy_code:
                ClipboardUtils.copyText(mShareTvInviteCode.getText().toString().trim(), this);
                ToastUtils.show("复制成功");
                break;
        }
    }

    /**
     * Starts the screen with no extras; everything it shows is fetched in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }
}
