/*
 * Handles the sign-up and sign-in requests: looking up a referrer by number, registering,
 * requesting a verification code, changing or checking the bound phone, logging in by phone or
 * WeChat, and checking a WeChat openid. Each method posts form parameters to its endpoint through
 * genHttpUtils with the stored activity and parses the reply with ResultsModel. State 1 is
 * success; anything else goes to BIBFailed, and transport errors become code -999 with the
 * network-timeout text. register and login write the returned member into DatasStore before the
 * callback runs. changePhone and check_captcha read the member key from there. The verification
 * calls hand back the raw ResultsModel rather than a parsed bean.
 */
package com.torrato.lorcoso.model.method;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

/**
 * Holds no state beyond the activity; calls depend on each other only through the member stored in
 * DatasStore.
 */
public class LoginModel extends BaseModel {

    /**
     * Used by every request and result callback; set once in the constructor.
     */
    private Activity mActivity;

    public LoginModel(Activity activity) {
        mActivity = activity;
    }

    //推荐人
    public void recommend_info(String recommendNum, final BaseModelIB mBaseModelIB) {
        // Looks up the member behind a referral number and returns it as a TorratoMemberModel,
        // without storing it in DatasStore.
        String _url = buildGetUrl("Login/recommend_info");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("recommend_num", recommendNum);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    TorratoMemberModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<TorratoMemberModel>() {
                            }.getType());

                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //注册
    public void register(String mobile, String memberWxOpenid, String recommendNum, String memberName, String memberAvatar, String wxOpenid, final BaseModelIB mBaseModelIB) {
        // Posts the mobile, name, avatar, referral number and both openid values; every argument
        // is added as given, and none is checked or left out here.
        String _url = buildGetUrl("Login/register");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("member_mobile", mobile);
        _params.addBodyParameter("member_name", memberName);
        _params.addBodyParameter("member_avatar", memberAvatar);
        _params.addBodyParameter("member_wx_openid", memberWxOpenid);
        _params.addBodyParameter("recommend_num", recommendNum);
        _params.addBodyParameter("wx_openid", wxOpenid);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    TorratoMemberModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<TorratoMemberModel>() {
                            }.getType());
                    // Stored as the current member before the callback, so the callback and
                    // anything it starts already see the new member and its key.
                    DatasStore.setCurMember(_datas);
                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 获取验证码
     */
    public void identifycode(String phoneNum, final BaseModelIB mBaseModelIB) {
        // Asks for a verification code for the phone number. On success the callback gets the
        // ResultsModel itself, not a parsed bean.
        String _url = buildGetUrl("Login/identifycode");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("phone_num", phoneNum);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    BIBSuccessful(mActivity, mBaseModelIB, _model);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //修改手机号
    public void changePhone(String mobile, String identifyCode, int type, final BaseModelIB mBaseModelIB) {
        // Needs a stored member, because the key is read straight from DatasStore. The int type is
        // sent as its decimal string.
        String _url = buildGetUrl("MemberBindPhone/change_phone");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("identify_code", identifyCode);
        _params.addBodyParameter("key", DatasStore.getCurMember().key);
        _params.addBodyParameter("member_mobile", mobile);
        _params.addBodyParameter("type", "" + type);//1。已绑定可以直接修改手机号2.未绑定 去注册的时候 注册该手机号
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    BIBSuccessful(mActivity, mBaseModelIB, _model);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 登录--微信
     */
    public void toWXLogin(String name, String avatar, String wxOpenid, final BaseModelIB mBaseModelIB) {
        // WeChat login sends login_pay "2" and leaves the mobile and verification code empty.
        login("2", "", name, "", avatar, wxOpenid, mBaseModelIB);
    }

    /**
     * 登录--手机号
     */
    public void toPhone(String mobile, String identifyCode, final BaseModelIB mBaseModelIB) {
        // Phone login sends login_pay "1" with only mobile and code; name, avatar and openid go as
        // empty strings.
        login("1", mobile, "", identifyCode, "", "", mBaseModelIB);
    }

    /**
     * Shared body of both login modes. All six fields are always posted, with the ones the mode
     * does not use left empty.
     */
    private void login(String loginPay, String mobile, String name, String identifyCode, String avatar, String wxOpenid, final BaseModelIB mBaseModelIB) {

        String _url = buildGetUrl("Login/login");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("login_pay", loginPay);
        _params.addBodyParameter("member_mobile", mobile);
        _params.addBodyParameter("member_avatar", avatar);
        _params.addBodyParameter("member_name", name);
        _params.addBodyParameter("identify_code", identifyCode);
        _params.addBodyParameter("member_wx_openid", wxOpenid);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    // A payload that is empty or at most four characters counts as success with no
                    // member, for example "null" (length 4) or "{}" (length 2). The callback then
                    // gets null, and nothing is stored in DatasStore. A longer payload is parsed
                    // and stored, so callers must handle a null result on success.
                    if (TextUtils.isEmpty(_model.getJsonDatas()) || _model.getJsonDatas().length() <= 4) {
                        BIBSuccessful(mActivity, mBaseModelIB, null);
                    } else {
                        TorratoMemberModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                                new TypeToken<TorratoMemberModel>() {
                                }.getType());
                        // Stored before the callback, as in register, so the member key is
                        // available as soon as login succeeds.
                        DatasStore.setCurMember(_datas);
                        BIBSuccessful(mActivity, mBaseModelIB, _datas);
                    }
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //验证码校验
    public void check_captcha(String mobile, String identifyCode, final BaseModelIB mBaseModelIB) {

        // Checks a code against a mobile for the logged-in member. The key comes from DatasStore,
        // so a member must already be stored.
        String _url = buildGetUrl("MemberBindPhone/check_captcha");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("member_mobile", mobile);
        _params.addBodyParameter("identify_code", identifyCode);
        _params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    BIBSuccessful(mActivity, mBaseModelIB, _model);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //验证码校验
    public void check_phone(String mobile, String identifyCode, final BaseModelIB mBaseModelIB) {

        // Posts only the mobile and code, with no key, so unlike check_captcha it does not depend
        // on a stored member.
        String _url = buildGetUrl("Login/check_phone");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("member_mobile", mobile);
        _params.addBodyParameter("identify_code", identifyCode);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    BIBSuccessful(mActivity, mBaseModelIB, _model);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }


    //验证openid
    public void check_openid(String wxOpenid, final BaseModelIB mBaseModelIB) {

        // Posts the WeChat openid to Login/check_openid. The outcome comes only from the returned
        // state, and the raw ResultsModel is passed on.
        String _url = buildGetUrl("Login/check_openid");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("wx_openid", wxOpenid);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    BIBSuccessful(mActivity, mBaseModelIB, _model);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors of any cause are reported as -999 with the timeout string; the
                // exception itself is not passed on.
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

}
