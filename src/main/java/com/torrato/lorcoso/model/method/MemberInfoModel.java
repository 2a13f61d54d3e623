/*
 * Sends member-account requests to a remote HTTP API and reports each outcome to a caller-supplied
 * BaseModelIB. Each public method builds an endpoint URL with buildGetUrl and fills a form body,
 * adding the current member's key from DatasStore except in getServiceManInfo. It then sends the
 * request as a POST through genHttpUtils, which is bound to the stored Activity. Every response
 * string becomes a ResultsModel whose state picks BIBSuccessful or BIBFailed, and most success
 * branches first map the JSON data onto a bean or list with Gson. member_info is the only method
 * that writes shared state, replacing the stored current member that later calls read their key
 * from.
 */
package com.torrato.lorcoso.model.method;

import android.app.Activity;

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
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.bean.TorratoMessageModel;
import com.torrato.lorcoso.model.bean.TorratoServiceManInfo;
import com.torrato.lorcoso.model.bean.mybean.IncomeModel;
import com.torrato.lorcoso.model.bean.mybean.MtEarningsModel;
import com.torrato.lorcoso.model.bean.mybean.MtTeamModel;
import com.torrato.lorcoso.model.bean.mybean.MtWithdrawMoneyModel;
import com.torrato.lorcoso.model.bean.mybean.ProgressModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds no per-request state apart from the Activity, so one instance can issue several requests
 * at once; each method returns immediately, and its result arrives later through the BaseModelIB
 * callback.
 */
public class MemberInfoModel extends BaseModel {

    /**
     * Used twice per request: as the context handed to genHttpUtils, and as the first argument of
     * every BIBSuccessful and BIBFailed call.
     */
    private Activity mActivity;

    public MemberInfoModel(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Sends the five profile fields unchanged, with no validation or formatting here. Both
     * branches hand back the raw ResultsModel rather than a parsed bean, so the caller reads any
     * confirmation from it directly.
     */
    public void member_edit(String member_id, String member_name, String member_sex, String member_birthday, String member_avatar, final BaseModelIB bib) {
        String requestURL = buildGetUrl("MemberIndex/member_edit");
        RequestParams params = new RequestParams();
        params.addBodyParameter("member_id", member_id);
        params.addBodyParameter("member_name", member_name);
        params.addBodyParameter("member_sex", member_sex);
        params.addBodyParameter("member_birthday", member_birthday);
        params.addBodyParameter("member_avatar", member_avatar);
        // The key is read when the request is built, not when the reply arrives, so the request is
        // tied to whichever member DatasStore holds at that moment.
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                // Every response, successful or not, passes through getInstanseFromStr first; the
                // state and JSON data used by all the branches below come from this one parsed
                // object.
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                // Only state 1 counts as success; any other value, including zero or a negative
                // code, goes to BIBFailed with the server's own ResultsModel, so its message
                // reaches the caller.
                if (msgs.getState() == 1) {
                    BIBSuccessful(mActivity, bib, msgs);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                // The HttpException and errorMsg are not passed on. Whatever the transport error
                // was, the caller sees code -999 with the localized net_work_timeout text, which
                // lets it tell network failures apart from server-side states.
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * @param type      income_source
     * @param curpage
     * @param bib       model --list<TorratoIncomeModel>
     */
    public void performance_detail(String type, String curpage, final BaseModelIB bib) {
        // The type argument goes out under the field name income_source, not type, as the javadoc
        // notes. curpage is passed as given, with no range check.
        String requestURL = buildGetUrl("MemberIndex/performance_detail");
        RequestParams params = new RequestParams();
        params.addBodyParameter("income_source", type);
        params.addBodyParameter("curpage", curpage);
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the generic element type, which a
                    // plain ArrayList.class would lose, so Gson builds TorratoIncomeModel objects.
                    Type typeOfT = new TypeToken<ArrayList<TorratoIncomeModel>>() {
                    }.getType();
                    // Gson maps the JSON payload straight onto a list of TorratoIncomeModel; a
                    // payload that is not a JSON array for this type makes fromJson throw inside
                    // onSuccess, so neither BIBSuccessful nor BIBFailed is reached.
                    ArrayList<TorratoIncomeModel> incomes = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);
                    // On success the callback receives the typed list, not the ResultsModel, so a
                    // caller of this method must cast to ArrayList of TorratoIncomeModel.
                    BIBSuccessful(mActivity, bib, incomes);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * @param type
     * @param curpage
     * @param bib      model --MtEarningsModel
     */
    public void income_detail(final String type, String curpage, final BaseModelIB bib) {
        // Despite the curpage parameter, the success value is one MtEarningsModel object rather
        // than a list, so any paged entries must sit inside that bean.
        String requestURL = buildGetUrl("MemberIndex/income_detail");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("curpage", curpage);
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    // The TypeToken here wraps a non-generic class, so it gives the same Type as
                    // MtEarningsModel.class would; the token form just matches the other methods.
                    Type typeOfT = new TypeToken<MtEarningsModel>() {
                    }.getType();
                    MtEarningsModel curmodel = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);
                    BIBSuccessful(mActivity, bib, curmodel);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * Needs only the key and returns the full member record for that key; it is the refresh path
     * for the member cached in DatasStore.
     */
    public void member_info(final BaseModelIB bib) {
        String requestURL = buildGetUrl("MemberIndex/member_info");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<TorratoMemberModel>() {
                    }.getType();
                    TorratoMemberModel users = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);
                    // The store happens before BIBSuccessful, so a callback that reads DatasStore
                    // already sees the new member. Every later request in this class then takes
                    // its key from this parsed model. If the server returned a record without a
                    // key, later calls would send whatever that field then holds.
                    DatasStore.setCurMember(users);
                    BIBSuccessful(mActivity, bib, users);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * Sends only the key; a state-1 reply is parsed as a list of ProgressModel entries, and the
     * list is the success value.
     */
    public void jindutiao(final BaseModelIB bib) {
        String requestURL = buildGetUrl("MemberIndex/jindutiao");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<ArrayList<ProgressModel>>() {
                    }.getType();
                    ArrayList<ProgressModel> progressList = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);

                    // An empty JSON array reaches the caller as an empty list, still through
                    // BIBSuccessful, so an empty result is not treated as a failure.
                    BIBSuccessful(mActivity, bib, progressList);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * Returns one MtTeamModel summary for the current member. member_group_list below fetches the
     * paged entries behind it.
     */
    public void member_group_stat(final BaseModelIB bib) {
        String requestURL = buildGetUrl("MemberIndex/member_group_stat");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<MtTeamModel>() {
                    }.getType();
                    MtTeamModel team = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);

                    BIBSuccessful(mActivity, bib, team);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 我的团队分享列表
     *
     * @param type
     * @param curpage
     * @param bib     list<TorratoMemberModel>
     */
    public void member_group_list(String type, String curpage, final BaseModelIB bib) {
        // The type and curpage strings are forwarded unchanged; with no check here, an unknown
        // type or an out-of-range page is left for the server to reject through a non-1 state.
        String requestURL = buildGetUrl("MemberIndex/member_group_list");

        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("curpage", curpage);
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    // Each team entry is parsed as a full TorratoMemberModel, but it is not stored
                    // as the current member.
                    Type typeOfT = new TypeToken<ArrayList<TorratoMemberModel>>() {
                    }.getType();
                    // The parsed list is handed on as is, and DatasStore is left alone, unlike in
                    // member_info.
                    ArrayList<TorratoMemberModel> users = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);

                    BIBSuccessful(mActivity, bib, users);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 绑定手机
     *
     * @param member_mobile
     * @param identify_code
     * @param bib
     */
    public void band_phone(String member_mobile, String identify_code, final BaseModelIB bib) {
        // Posts the mobile number and identify_code together with the key under a different
        // controller, MemberBindPhone, than the MemberIndex calls. As with member_edit, only the
        // raw ResultsModel is returned, so a rejected code comes back as a non-1 state with the
        // server's message.
        String requestURL = buildGetUrl("MemberBindPhone/band_phone");

        RequestParams params = new RequestParams();
        params.addBodyParameter("member_mobile", member_mobile);
        params.addBodyParameter("identify_code", identify_code);
        params.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    BIBSuccessful(mActivity, bib, msgs);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }


    /**
     * 客服信息
     *
     * @param bib  <TorratoServiceManInfo>
     */
    public void getServiceManInfo(final BaseModelIB bib) {
        // The only method that adds no key: the body is an empty RequestParams, so this call does
        // not read DatasStore and does not depend on a stored member.
        String requestURL = buildGetUrl("UserHelp/serviceMan_info");

        RequestParams params = new RequestParams();

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<TorratoServiceManInfo>() {
                    }.getType();
                    // The helper's details come back as one TorratoServiceManInfo bean, which is
                    // the success value.
                    TorratoServiceManInfo info = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);

                    BIBSuccessful(mActivity, bib, info);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 消息数量
     *
     * @param bib
     */
    public void haveNewMsg(final BaseModelIB bib) {
        // Nothing is parsed on success; the caller gets the ResultsModel and reads the message
        // count from its data itself.
        String requestURL = buildGetUrl("MemberIndex/haveNewMsg");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    BIBSuccessful(mActivity, bib, msgs);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 消息列表
     *
     * @param bib list<TorratoMessageModel>
     */
    public void message_list(int curPage, final BaseModelIB bib) {
        String requestURL = buildGetUrl("MemberIndex/message_list");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // The int page is turned into text by string concatenation, so page 3 is sent as "3"; zero
        // and negative values are sent unchanged.
        params.addBodyParameter("curpage", curPage + "");
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<ArrayList<TorratoMessageModel>>() {
                    }.getType();
                    // Each page is parsed on its own into a new list; joining pages for display is
                    // up to the caller.
                    ArrayList<TorratoMessageModel> messages = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);
                    BIBSuccessful(mActivity, bib, messages);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 累计收益明细
     *
     * @param type
     * @param bib
     */
    public void accumulated_income_detail(int curPage, int type, final BaseModelIB bib) {
        // The URL comes from buildGetUrl, but the request, like every other here, goes out as a
        // POST with a form body.
        String requestURL = buildGetUrl("MemberIndex/accumulated_income_detail");

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", curPage + "");
        // type is sent as its decimal text after key and curpage, so curPage 2 with type 1 sends
        // curpage "2" and type "1". What each type value selects is decided by the server.
        params.addBodyParameter("type", type + "");
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<ArrayList<IncomeModel>>() {
                    }.getType();
                    // The list holds IncomeModel from the mybean package, not the
                    // TorratoIncomeModel list that performance_detail returns, so callers of the
                    // two methods expect different element types.
                    ArrayList<IncomeModel> incomes = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);

                    BIBSuccessful(mActivity, bib, incomes);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 累计提现明细
     *
     * @param bib
     */
    public void withdrawal_list(int curPage, final BaseModelIB bib) {
        // The endpoint is MemberPredeposit/pd_cash_list, so the method name differs from the path;
        // a search for the path will not find the method name.
        String requestURL = buildGetUrl("MemberPredeposit/pd_cash_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", curPage + "");
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> infos) {
                ResultsModel msgs = ResultsModel.getInstanseFromStr(infos.result);
                if (msgs.getState() == 1) {
                    Type typeOfT = new TypeToken<MtWithdrawMoneyModel>() {
                    }.getType();
                    // A page is parsed into one MtWithdrawMoneyModel wrapper rather than a list,
                    // so the caller reads the entries and any totals from that bean.
                    MtWithdrawMoneyModel withdrawals = ThtGson.genGson().fromJson(msgs.getJsonDatas(), typeOfT);
                    BIBSuccessful(mActivity, bib, withdrawals);
                } else {
                    BIBFailed(mActivity, bib, msgs);
                }
            }

            @Override
            public void onFailure(HttpException error, String errorMsg) {
                // As in every other method, a transport failure is reported as code -999 with the
                // timeout text, so callers can use one handler for network errors across this
                // class.
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

}
