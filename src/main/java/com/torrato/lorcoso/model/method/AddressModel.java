/*
 * Sends address requests: delete, add, edit, detail, list, set default and fetch default for the
 * current member, plus an area list. Each method returns at once if the callback is null, builds
 * POST body parameters, adds the member key from DatasStore in every case but the area list, and
 * sends through genHttpUtils bound to the stored Activity. The reply string is parsed into a
 * ResultsModel, and state 1 goes to BIBSuccessful while any other state goes to BIBFailed with
 * that model. A transport failure reaches BIBFailed as a ResultsModel with state -999 and the
 * timeout string. Results come back through the callback, not as return values.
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
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

public class AddressModel extends BaseModel {
    /**
     * The Activity handed to genHttpUtils and to every BIBSuccessful and BIBFailed call; it is set
     * once in the constructor and held for this object's lifetime.
     */
    private Activity mActivity;

    public AddressModel(Activity activity) {
        mActivity = activity;
    }

    /***
     * 地址信息删除
     *
     * @param address_id 地址编号
     * @param ib
     */
    public void address_del(String address_id, final BaseModelIB ib) {
        // With no callback there is nobody to report to, so no request is sent at all and nothing
        // happens.
        if (ib == null) {
            return;
        }

        // buildGetUrl from BaseModel turns the endpoint path into the request URL, although the
        // request itself goes out as POST.
        String url = buildGetUrl("/MemberAddress/address_del");

        RequestParams params = new RequestParams();
        params.addBodyParameter("address_id", address_id);
        // The key is read from DatasStore.getCurMember() while the request is being built, so a
        // member must already be stored before this call, since .key is taken from that result
        // directly.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    // Runs when the reply arrives; the raw body string is parsed into a
                    // ResultsModel before any branching.
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        // Only state 1 counts as success; the callback then receives the parsed
                        // ResultsModel itself, not a typed object.
                        if (model.getState() == 1) {
                            BIBSuccessful(mActivity, ib, model);
                        } else {
                            // A reply with any state other than 1 reaches the callback as the
                            // parsed model, carrying whatever state the server sent.
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network errors become a new ResultsModel with state -999 and the
                        // localized timeout text, so the callback sees the same failure shape as a
                        // server refusal; error and msg are not passed on.
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*
     * 新增地址
     * @param true_name
     * @param mob_phone
     * @param province_name
     * @param city_name
     * @param area_name
     * @param address
     * @param set_default 是否设为默认地址
     */
    public void address_add(String true_name, String mob_phone, String province_name, String city_name, String area_name, String address, String set_default, final BaseModelIB ib) {
        // Same guard as in address_del: a null callback means no request.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("/MemberAddress/address_add");
        RequestParams params = new RequestParams();
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("mob_phone", mob_phone);
        params.addBodyParameter("province_name", province_name);
        params.addBodyParameter("city_name", city_name);
        params.addBodyParameter("area_name", area_name);
        params.addBodyParameter("address", address);
        // set_default is sent exactly as the caller gives it, with no check or conversion here.
        params.addBodyParameter("set_default", set_default);
        // The key is appended after the address fields; it is read from the stored member, so one
        // must exist.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // Success hands back the untyped parsed ResultsModel, the same as
                            // delete does.
                            BIBSuccessful(mActivity, ib, model);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures are reported as state -999 with the timeout string,
                        // as in every method here.
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*收货地址编辑*/
    public void address_edit(String address_id, String true_name, String mob_phone, String province_name, String city_name, String area_name, String address, String set_default, final BaseModelIB ib) {
        // Returns at once when there is no callback to receive the result.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("/MemberAddress/address_edit");
        RequestParams params = new RequestParams();
        // address_id comes first, then the same seven fields address_add sends, in the same order.
        params.addBodyParameter("address_id", address_id);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("mob_phone", mob_phone);
        params.addBodyParameter("province_name", province_name);
        params.addBodyParameter("city_name", city_name);
        params.addBodyParameter("area_name", area_name);
        params.addBodyParameter("address", address);
        params.addBodyParameter("set_default", set_default);
        // As in the other member requests, the key comes from the current stored member.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // On state 1 the callback gets the raw ResultsModel; no address object
                            // is decoded from the reply.
                            BIBSuccessful(mActivity, ib, model);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*收货地址详情*/
    public void address_info(String address_id, final BaseModelIB ib) {
        // A null callback means no request is sent.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("/MemberAddress/address_info");
        RequestParams params = new RequestParams();
        // The detail request takes the same two parameters as address_del; only the endpoint
        // differs.
        params.addBodyParameter("address_id", address_id);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // The reply is passed on as the raw ResultsModel, so any address
                            // fields are left for the caller to decode.
                            BIBSuccessful(mActivity, ib, model);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*收货地址列表*/
    public void address_list(boolean isProgressDialog, final BaseModelIB ib) {
        // No callback, no request.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("MemberAddress/address_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // This send overload takes the caller's isProgressDialog flag first; all_area_list passes
        // a fixed false in the same slot.
        genHttpUtils(mActivity).send(isProgressDialog, HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // Unlike the methods above, the model.getJsonDatas() JSON is decoded
                            // with ThtGson into an ArrayList<TorratoAddressModel>; the TypeToken
                            // keeps the element type, which generic erasure would otherwise lose.
                            // For example, a JSON array holding two address objects yields a list
                            // of size two.
                            ArrayList<TorratoAddressModel> list = ThtGson.genGson().fromJson(model.getJsonDatas(), new TypeToken<ArrayList<TorratoAddressModel>>() {
                            }.getType());
                            // The callback gets the decoded list rather than the ResultsModel,
                            // while the failure branch still passes the model.
                            BIBSuccessful(mActivity, ib, list);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*设置用户的默认地址*/
    public void modify_defaut_address(String address_id, final BaseModelIB ib) {
        // Returns without sending when there is no callback.
        if (ib == null) {
            return;
        }
        // Same request shape as address_info: address_id plus the member key.
        String url = buildGetUrl("/MemberAddress/modify_defaut_address");
        RequestParams params = new RequestParams();
        params.addBodyParameter("address_id", address_id);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        // Success passes the raw ResultsModel; nothing is decoded from the reply.
                        if (model.getState() == 1) {
                            BIBSuccessful(mActivity, ib, model);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*取得用户默认地址信息*/
    public void member_default_address(final BaseModelIB ib) {
        // A null callback means no request.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("/MemberAddress/member_default_address");
        RequestParams params = new RequestParams();
        // Only the member key is sent, so the stored member must exist.
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // model.getJsonDatas() is decoded as one JSON object into a single
                            // TorratoAddressModel, which the callback receives in place of the
                            // ResultsModel.
                            TorratoAddressModel addressModel = ThtGson.genGson().fromJson(model.getJsonDatas(), new TypeToken<TorratoAddressModel>() {
                            }.getType());
                            BIBSuccessful(mActivity, ib, addressModel);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    /*取得最新的市区级地区数据*/
    public void all_area_list(final BaseModelIB ib) {
        // Skips the request entirely without a callback.
        if (ib == null) {
            return;
        }
        String url = buildGetUrl("/Area/all_area_list");
        // No body parameters at all, not even the member key, so this request does not read
        // DatasStore.
        RequestParams params = new RequestParams();
        // false fills the first-argument slot that address_list takes from its caller.
        genHttpUtils(mActivity).send(false, HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (model.getState() == 1) {
                            // Area entries are parsed into TorratoAddressModel objects, the same
                            // type used for addresses.
                            ArrayList<TorratoAddressModel> list = ThtGson.genGson().fromJson(model.getJsonDatas(), new TypeToken<ArrayList<TorratoAddressModel>>() {
                            }.getType());
                            // The callback receives the decoded list; the failure branch below
                            // passes the ResultsModel instead.
                            BIBSuccessful(mActivity, ib, list);
                        } else {
                            BIBFailed(mActivity, ib, model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure is reported with state -999 and the timeout text, as
                        // in the other methods.
                        BIBFailed(mActivity, ib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }
}
