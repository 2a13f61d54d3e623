/*
 * One screen serves three modes, chosen by the LoginType extra: PHONE logs in with a phone number
 * and SMS code or with WeChat. BING, opened after a phone login returns null, asks to authorize
 * WeChat, and NEWPHONEBIND, opened after a WeChat login returns null, asks for a phone number and
 * code. initData reads the mode and any carried phone and WeChat data and shows the matching
 * views, while onViewClicked validates input and calls LoginModel. Both bind paths end at
 * InvitationCodeActivity, and in bind modes both close and Back return to PHONE mode.
 */
package com.torrato.lorcoso.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.foundation.utils.JudgeInfoUtils;
import com.torrato.foundation.utils.LogUtil;
import com.torrato.foundation.utils.OnClickUtils;
import com.torrato.foundation.utils.customtext.CountdownView;
import com.torrato.foundation.utils.customtext.PhoneTextWatcher;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.LoginModel;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.MessageEventBean;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 登录/绑定手机号/绑定微信
 */

public class LoginActivity extends BaseActivity<LoginModel> {

    @BindView(R.id.ll_login_title)
    LinearLayout mLlLoginTitle;
    @BindView(R.id.login_title)
    TextView mLoginTitle;
    @BindView(R.id.login_user_phone)
    EditText mLoginUserPhone;
    @BindView(R.id.login_auth_code)
    EditText mLoginAuthCode;
    @BindView(R.id.login_count_down)
    CountdownView mLoginCountDown;
    @BindView(R.id.ll_login_content)
    LinearLayout mLoginContent;
    @BindView(R.id.btn_login_bind_wx)
    Button mLoginBingWx;
    @BindView(R.id.ll_login_bind_content)
    LinearLayout mLoginBindContent;
    @BindView(R.id.ll_login_wx)
    LinearLayout mLoginWx;
    @BindView(R.id.login_user_login)
    Button mLoginUser;
    @BindView(R.id.login_delete_phone)
    ImageView mLoginDeletePhone;

    /**
     * Read once in initData from the intent; it decides which views show, what the login button
     * does, and how close, Back and WeChat authorization behave.
     */
    private LoginType mType;
    /**
     * Holds this, so the anonymous callbacks can pass the activity without writing
     * LoginActivity.this.
     */
    private LoginActivity mActivity;
    /**
     * mWxUid holds the "uid" value from the authorization result, and mWxOpenId holds the
     * "openid" value; the two are passed separately all the way to registration.
     */
    private String mWxName;
    private String mWxOpenId;
    private String mWxAvatar;
    private String mWxUid;
    private String mUserPhone;
    /**
     * mUserPhone is filled from the intent in bind modes and overwritten from the input field
     * whenever the login or send-code button is used.
     */
    private String mAuthCode;

    /**
     * Carries only the mode, so the phone and WeChat extras are absent and initData reads them as
     * null.
     */
    public static void startActivity(Activity activity, LoginType loginType) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LoginType", loginType);
        activity.startActivity(intent);
    }

    /**
     * Opens a bind mode that goes on with the phone and WeChat data this screen has so far.
     */
    private void startBind(LoginType loginType) {
        startActivity(new Intent(this, LoginActivity.class).putExtra("LoginType", loginType)
                .putExtra("phone", mUserPhone).putExtra("uid", mWxUid).putExtra("name", mWxName)
                .putExtra("avatar", mWxAvatar).putExtra("openid", mWxOpenId));
    }


    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initData() {
        mActivity = this;
        // Both inputs are cleared on each initData, so a new bind-mode screen starts with empty
        // fields even though it receives the phone as an extra.
        mLoginUserPhone.setText("");
        mLoginAuthCode.setText("");
        // getSerializableExtra returns null when no mode was passed; none of the three branches
        // then runs, and the layout's own visibility stays.
        mType = (LoginType) getIntent().getSerializableExtra("LoginType");
        mUserPhone = getIntent().getStringExtra("phone");
        mWxUid = getIntent().getStringExtra("uid");
        mWxName = getIntent().getStringExtra("name");
        mWxAvatar = getIntent().getStringExtra("avatar");
        mWxOpenId = getIntent().getStringExtra("openid");
        // PHONE shows the phone/code form and the WeChat entry; BING shows only the bind content
        // and its WeChat button; NEWPHONEBIND shows the form with new button text and hides
        // WeChat.
        if (mType == LoginType.PHONE) {
            mLoginTitle.setText("登录");
            mLoginUser.setText("登录");
            mLoginContent.setVisibility(View.VISIBLE);
            mLoginWx.setVisibility(View.VISIBLE);
            mLoginBindContent.setVisibility(View.GONE);
            mLoginBingWx.setVisibility(View.GONE);
        } else if (mType == LoginType.BING) {
            mLoginTitle.setText("微信绑定");
            mLoginBingWx.setText("绑定微信");
            mLoginContent.setVisibility(View.GONE);
            mLoginWx.setVisibility(View.GONE);
            mLoginBindContent.setVisibility(View.VISIBLE);
            mLoginBingWx.setVisibility(View.VISIBLE);
        } else if (mType == LoginType.NEWPHONEBIND) {
            mLoginTitle.setText("绑定手机号");
            mLoginUser.setText("下一步");
            mLoginContent.setVisibility(View.VISIBLE);
            mLoginWx.setVisibility(View.GONE);
            mLoginBindContent.setVisibility(View.GONE);
            mLoginBingWx.setVisibility(View.GONE);
        }
        PhoneTextWatcher.bind(mLoginUserPhone);
        // The delete icon is shown only while the field holds non-blank text, and it is hidden
        // again when setText("") clears the field.
        mLoginUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mLoginDeletePhone.setVisibility(View.GONE);
                } else {
                    mLoginDeletePhone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoginModel createModel() {
        return new LoginModel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected void initView() {
        // Posts an empty MessageEventBean on the app's event bus during view setup;
        // needRegisterEvent returning true registers this screen on that bus.
        BusProvider.getInstance().post(new MessageEventBean());
    }

    @Subscribe
    private void listenEvent(MessageEventBean eventBean) {
    }


    @OnClick({R.id.login_close, R.id.login_delete_phone, R.id.login_user_login, R.id.login_count_down, R.id.login_to_wx, R.id.btn_login_bind_wx})
    public void onViewClicked(View view) {
        // Taps that OnClickUtils reports as repeated return before any branch runs.
        if (OnClickUtils.isOnDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_close:
                // Close in a bind mode opens a new PHONE-mode screen and leaves this one in place;
                // in PHONE mode it only finishes.
                if (mType == LoginType.NEWPHONEBIND || mType == LoginType.BING) {
                    startActivity(mActivity, LoginType.PHONE);
                } else {
                    finish();
                }
                break;
            case R.id.login_delete_phone:
                mLoginUserPhone.setText("");
                break;
            case R.id.login_user_login:
                // Spaces are removed before the check, so input shown as "138 1234 5678" is
                // validated and sent as "13812345678".
                mUserPhone = mLoginUserPhone.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(mUserPhone) || !JudgeInfoUtils.isMobilePhoneVerify(mUserPhone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                mAuthCode = mLoginAuthCode.getText().toString().trim();
                // The code must be exactly six characters after trimming; any other length is
                // rejected before a request is sent.
                if (TextUtils.isEmpty(mAuthCode) || mAuthCode.length() != 6) {
                    ToastUtils.show("请输入正确的验证码");
                    return;
                }
                // In NEWPHONEBIND the phone is only verified with check_phone and then carried
                // with the WeChat data to the invitation-code step; the other modes log in through
                // toLogin.
                if (LoginType.NEWPHONEBIND == mType) {
                    mModel.check_phone(mUserPhone, mAuthCode, new BaseModel.BaseModelIB() {
                        @Override
                        public void successful(Object o) {
                            InvitationCodeActivity.startActivity(mActivity, mUserPhone, mWxUid, mWxName, mWxAvatar, mWxOpenId);
                        }

                        @Override
                        public void failed(ResultsModel model) {
                            ToastUtils.show(model.getErrorMsg());
                        }
                    });
                } else {
                    toLogin(mUserPhone, mAuthCode);
                }
                break;
            case R.id.login_count_down:
                mUserPhone = mLoginUserPhone.getText().toString().trim().replace(" ", "");
                if (JudgeInfoUtils.isMobilePhoneVerify(mUserPhone)) {
                    // The countdown is started before the request is sent, and the failure path
                    // only shows a toast and leaves it running.
                    mLoginCountDown.start();
                    mModel.identifycode(mUserPhone, new BaseModel.BaseModelIB() {
                        @Override
                        public void successful(Object o) {
                            ToastUtils.show("验证码发送成功");
                        }

                        @Override
                        public void failed(ResultsModel model) {
                            ToastUtils.show(model.getErrorMsg());
                        }
                    });
                } else {
                    ToastUtils.show("请输入正确的手机号");
                }
                break;
            case R.id.login_to_wx:
                // Both WeChat buttons call the same authorization, and what follows depends on
                // mType, not on which button was tapped.
                authorization(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_login_bind_wx:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
        }
    }


    private void authorization(SHARE_MEDIA share_media) {
        // The result arrives asynchronously in the listener; only onComplete stores data and moves
        // on, while onError toasts the exception message and onCancel only logs.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //授权开始的回调
                LogUtil.i("onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil.i("onComplete 授权完成");

                mWxUid = map.get("uid");
                //获取微信的openid，用来登录；
                mWxOpenId = map.get("openid");//微信openid
                LogUtil.i("openid:"+mWxOpenId);
                // unionid and the token values are read into locals and not used further; only the
                // name and gender are logged.
                String unionid = map.get("unionid");//微信unionid
                String access_token = map.get("access_token");//微信token
                String refresh_token = map.get("refresh_token");//微信refreshtoken
                String expires_in = map.get("expires_in");//微信token过期时间
                mWxName = map.get("name"); //微信名
                String gender = map.get("gender"); //性别
                mWxAvatar = map.get("iconurl"); //微信头像
                LogUtil.i("微信授权:name=" + mWxName + ",gender=" + gender);
                // In BING mode the WeChat account is checked and then bound to the phone stored in
                // mUserPhone, which the phone login handed on to this screen.
                if (mType == LoginType.BING) {
                    checkOpenId(mWxUid);
                } else {
                    // Outside BING mode, loginWithOpenid receives the uid as its openId argument.
                    loginWithOpenid(mWxName, mWxAvatar, mWxUid);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.i("onError 授权失败");
                ToastUtils.show(throwable.getMessage());

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.i("onCancel 授权取消");
            }
        });
    }

    private void checkOpenId(String uid) {
        // On success the user goes on to the invitation-code step with the phone this screen
        // carries and the checked uid as the WeChat id; on failure only the error is toasted.
        mModel.check_openid(uid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                InvitationCodeActivity.startActivity(mActivity, mUserPhone, uid, mWxName, mWxAvatar, mWxOpenId);
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
    }

    private void loginWithOpenid(String name, String avatar, String openId) {
        mModel.toWXLogin(name, avatar, openId, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // A null success result leads to phone binding: a new NEWPHONEBIND screen opens
                // with the WeChat data from startBind, and this screen stays open.
                if (o == null) {
                    startBind(LoginType.NEWPHONEBIND);
                } else {
                    // Any non-null result counts as logged in, so home opens and this screen
                    // finishes.
                    MainActivity.startActivity(mActivity, MainPosition.HOME);
                    finish();
                }
            }

            @Override
            public void failed(ResultsModel model) {
                // Unlike the other failure handlers, this one passes the whole ResultsModel to
                // ToastUtils.show.
                ToastUtils.show(model);
            }
        });
    }

    private void toLogin(String phone, String authCode) {
        mModel.toPhone(phone, authCode, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // A null result opens a BING-mode screen that carries the entered phone, so WeChat
                // can be authorized and bound to it.
                if (o == null) {
                    startBind(LoginType.BING);
                } else {
                    MainActivity.startActivity(mActivity, MainPosition.HOME);
                    finish();
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
    }


    /**
     * In the bind modes, Back leaves this screen for PHONE-mode login.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back in a bind mode is handled here; other keys, and Back in PHONE mode, get the
        // default handling.
        if ((mType == LoginType.NEWPHONEBIND || mType == LoginType.BING) && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(mActivity, LoginType.PHONE);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
