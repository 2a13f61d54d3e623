/*
 * Runs a two-step phone number change on one layout, with the LoginType extra choosing the step.
 * In PHONECHANGE the entered number and SMS code are submitted as type 1, and on success the
 * screen reopens itself in PHONEBIND mode and closes. In PHONEBIND they are submitted as type 2, a
 * RefreshUserInfoEvent is posted so listeners can reload the member, and the screen closes. Both
 * steps share getMessageCode for sending codes and changePhone for submitting.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.JudgeInfoUtils;
import com.torrato.foundation.utils.customtext.CountdownView;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.RefreshUserInfoEvent;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * 手机更换
 */

public class ChangePhoneActivity extends BaseActivity<LoginModel> {
    @BindView(R.id.login_title)
    TextView mLoginTitle;
    @BindView(R.id.login_close)
    ImageView mLoginClose;
    @BindView(R.id.ll_login_title)
    LinearLayout mLlLoginTitle;
    @BindView(R.id.login_user_phone)
    EditText mLoginUserPhone;
    @BindView(R.id.login_delete_phone)
    ImageView mLoginDeletePhone;
    @BindView(R.id.login_auth_code)
    EditText mLoginAuthCode;
    @BindView(R.id.login_count_down)
    CountdownView mLoginCountDown;
    @BindView(R.id.login_user_login)
    Button mLoginUserLogin;

    /**
     * Assigned only in setTitleBar from the intent, and stays null if the extra is absent.
     */
    private LoginType loginType;

    @Override
    protected LoginModel createModel() {
        return new LoginModel(this);
    }

    @Override
    protected void setTitleBar() {
        loginType = (LoginType) getIntent().getSerializableExtra("LoginType");
        // Any mode other than PHONEBIND, including a missing extra, gets the change-phone title
        // and the "下一步" label.
        mLoginTitle.setText(loginType == LoginType.PHONEBIND ? "新号绑定" : "手机号更换");
        mLoginUserLogin.setText(loginType == LoginType.PHONEBIND ? "完成" : "下一步");
    }

    private String getLoginAuthCode() {
        return mLoginAuthCode.getText().toString();
    }

    /**
     * The type travels as a Serializable extra under "LoginType", the same key setTitleBar reads
     * back.
     */
    public static void startActivity(Activity activity, LoginType type) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        intent.putExtra("LoginType", type);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_layout;
    }


    /**
     * The phone field is listed here too, but no case below matches it, so tapping it does nothing
     * in this method.
     */
    @OnClick({R.id.login_close, R.id.login_delete_phone, R.id.login_count_down, R.id.login_user_login, R.id.login_user_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_close: {
                finish();
                break;
            }
            case R.id.login_delete_phone: {
                mLoginUserPhone.setText("");
                break;
            }
            case R.id.login_count_down://发送验证码
            {
                getMessageCode();
                break;
            }
            case R.id.login_user_login: {

                // Type 1 is the first step and type 2 the binding step, and a null loginType falls
                // into type 2.
                if (loginType == LoginType.PHONECHANGE)
                    changePhone(1);
                else
                    changePhone(2);
                break;
            }
        }
    }

    private void getMessageCode() {
        // Spaces anywhere in the input are removed, so " 138 0013 8000" becomes "13800138000"
        // before validation.
        String phoneNumber = mLoginUserPhone.getText().toString().trim().replace(" ", "");
        if (JudgeInfoUtils.isMobilePhoneVerify(phoneNumber)) {
            // The countdown starts before the request is sent, so it keeps running even if sending
            // fails.
            mLoginCountDown.start();
            mModel.identifycode(phoneNumber, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object result) {
                    ToastUtils.show("验证码发送成功");
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    ToastUtils.show(resultsModel.getErrorMsg());
                }
            });
        } else
            ToastUtils.show("请输入正确的手机号");
    }

    /**
     * 换绑定手机号
     */
    private void changePhone(final int type) {
        String phoneNumber = mLoginUserPhone.getText().toString().trim().replace(" ", "");
        if (!JudgeInfoUtils.isMobilePhoneVerify(phoneNumber)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        // The code is only checked for being non-empty here, and whether it is correct is left to
        // the server's reply.
        if (TextUtils.isEmpty(getLoginAuthCode())) {
            ToastUtils.show("请填写验证码");
            return;
        }
        mModel.changePhone(phoneNumber, getLoginAuthCode(), type, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                if (type == 1) {
                    // The binding step is opened before finish(), so closing this screen leaves
                    // the user on the next step rather than on the first one.
                    ChangePhoneActivity.startActivity(ChangePhoneActivity.this, LoginType.PHONEBIND);
                } else {
                    ToastUtils.show("更新成功");
                    BusProvider.getInstance().post(new RefreshUserInfoEvent());
                }

                // Runs in both branches, after the next step is started or after the refresh event
                // is posted.
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }
}
