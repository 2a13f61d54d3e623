/*
 * Invitation-code step of registration: the screen is opened with phone and WeChat account data,
 * the user enters a referrer's invitation code, and confirming it first looks up that referrer
 * through LoginModel.recommend_info. The referrer's number, avatar and name are shown in a
 * non-cancelable dialog. Its right button calls bindMember, which registers with the stored extras
 * plus the code, then opens the home screen and closes both the login screen and this one. The
 * left button only dismisses the dialog, so the user can edit the code and try again.
 */
package com.torrato.lorcoso.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.OnClickUtils;
import com.torrato.foundation.utils.alertdialog.DialogViewHelper;
import com.torrato.foundation.utils.alertdialog.MyAlertDialog;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * Description: 输入邀请码
 */

public class InvitationCodeActivity extends BaseActivity<LoginModel> {

    @BindView(R.id.invitation_code)
    EditText mEditCode;
    /**
     * Set when the confirm button is pressed and read later by bindMember, so registration uses
     * the same code that was looked up and shown in the dialog.
     */
    private String mInvitationCode;
    private String mMemberMobile;
    private String mMemberWxOpneId;
    private String mMemberName;
    private String mMemberAvatar;
    private String mWxopenid;

    /**
     * Puts all five values as extras under the keys that initView reads back; the last one is
     * stored under the key "mWxopenid".
     */
    public static void startActivity(Activity activity, String member_mobile, String member_wx_openid, String member_name, String member_avatar,String Wxopenid) {
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        intent.putExtra("member_mobile", member_mobile);
        intent.putExtra("member_wx_openid", member_wx_openid);
        intent.putExtra("member_name", member_name);
        intent.putExtra("member_avatar", member_avatar);
        intent.putExtra("mWxopenid", Wxopenid);
        activity.startActivity(intent);
    }

    @Override
    protected LoginModel createModel() {
        return new LoginModel(this);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initView() {
        // startActivity always writes these extras, so getExtras() has a Bundle here; a launch
        // without any extras would make getExtras() return null and this line throw.
        mMemberMobile = getIntent().getExtras().getString("member_mobile");
        mMemberWxOpneId = getIntent().getExtras().getString("member_wx_openid");
        mMemberName = getIntent().getExtras().getString("member_name");
        mMemberAvatar = getIntent().getExtras().getString("member_avatar");
        mWxopenid = getIntent().getExtras().getString("mWxopenid");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_code;
    }


    @OnClick({R.id.invitation_close, R.id.invitation_code_delete, R.id.btn_login_bind_wx})
    public void onViewClicked(View view) {
        // Taps that OnClickUtils reports as repeated return here before any branch runs.
        if (OnClickUtils.isOnDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.invitation_close:
                finish();
                break;
            case R.id.invitation_code_delete:
                mEditCode.setText("");
                break;
            case R.id.btn_login_bind_wx:
                mInvitationCode = mEditCode.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(mInvitationCode)) {
                    ToastUtils.show("请输入邀请码");
                    return;
                }
                // On success the result is cast to TorratoMemberModel for the dialog; on failure
                // the server's error message is toasted and no dialog opens.
                mModel.recommend_info(mInvitationCode, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object o) {
                        showInvitationDialog((TorratoMemberModel) o);
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtils.show(resultsModel.getErrorMsg());
                    }
                });
                break;
        }

    }


    private void showInvitationDialog(TorratoMemberModel model) {
        // The dialog is built non-cancelable, which leaves its two buttons, handled below, as the
        // way out.
        MyAlertDialog dialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setContentView(R.layout.dialog_invitation_sure)
                .setWidthRatio(0.8f)
                .setText(R.id.dialog_invitation_code, model.recommend_num)
                .setImage(R.id.dialog_invite_img, new DialogViewHelper.ImageLoader(model.member_avatar) {
                    @Override
                    public void loadImage(ImageView imageView, String source) {
                        ImageLoader.loadImage(imageView, source);
                    }
                })
                .setText(R.id.dialog_invite_name, model.member_name)
                .show();
        dialog.setOnClickListener(R.id.dialog_left_btn, view -> dialog.dismiss());
        // The right button does not dismiss the dialog; on success bindMember finishes the
        // activity, and on failure the dialog stays open behind the toast.
        dialog.setOnClickListener(R.id.dialog_right_btn, view -> bindMember());
    }

    private void bindMember() {
        mModel.register(mMemberMobile, mMemberWxOpneId, mInvitationCode, mMemberName, mMemberAvatar, mWxopenid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // Opens home with 1 and MainPosition.HOME, then has ActivityManager finish
                // LoginActivity and finishes this activity, closing both steps of the login flow.
                MainActivity.startActivity(InvitationCodeActivity.this, 1, MainPosition.HOME);
                ActivityManager.getInstance().finish(LoginActivity.class);
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }
}
