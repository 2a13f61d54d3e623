/*
 * Wraps pick-up and logistics endpoints: tihuo submits a pick-up of an amount to an address,
 * tihuo_detial pages pick-up records, and wuliu100 requests tracking data for a number and type.
 * Each posts its parameters plus the current member key, reads the reply into ResultsModel, and
 * treats state 1 as success. On success tihuo returns the ResultsModel itself, tihuo_detial an
 * ArrayList of MtPickUpModel, and wuliu100 one MtLogisticsModel. Other states go to BIBFailed with
 * the parsed result, and transport failures with a -999 timeout result.
 */
package com.torrato.lorcoso.model.method;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.torrato.lorcoso.model.bean.mybean.MtLogisticsModel;
import com.torrato.lorcoso.model.bean.mybean.MtPickUpModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

public class PickUpGoodsModel extends BaseModel {

    private Activity mActivity;

    public PickUpGoodsModel(Activity act) {
        this.mActivity = act;
    }

    /**
     * amount and addressId are posted as given, with no local checks; a null callback means no
     * request is sent.
     */
    public void tihuo(String amount, String addressId, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("Tryout/tihuo_v2");
        RequestParams params = new RequestParams();
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("address_id", addressId);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // No data is parsed: the whole ResultsModel goes to the callback so the caller
                    // can read it directly.
                    BIBSuccessful(mActivity, callback, results);
                } else {
                    BIBFailed(mActivity, callback, results);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }

    /**
     * type is sent unchanged next to curpage; this method does not interpret it.
     */
    public void tihuo_detial(String curpage, String type, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("Tryout/tihuo_detial_v2");
        RequestParams params = new RequestParams();
        params.addBodyParameter("curpage", curpage);
        params.addBodyParameter("type", type);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // Parsed explicitly as an ArrayList, so the callback receives
                    // ArrayList<MtPickUpModel>; an empty JSON array gives an empty list that still
                    // counts as success.
                    ArrayList<MtPickUpModel> models = ThtGson.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<MtPickUpModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, callback, models);
                } else {
                    BIBFailed(mActivity, callback, results);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }

    /**
     * num and type are posted unchanged, and the data in the reply is parsed into a single
     * MtLogisticsModel.
     */
    public void wuliu100(String num, String type, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("MemberOrder/wuliu100");
        RequestParams params = new RequestParams();
        params.addBodyParameter("num", num);
        params.addBodyParameter("type", type);
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    try {
                        // A plain new Gson() is used here rather than ThtGson, and only this parse
                        // is guarded: malformed data raises JsonSyntaxException, which becomes the
                        // same -999 timeout failure a network error produces before the stack
                        // trace is printed.
                        MtLogisticsModel models = new Gson().fromJson(results.getJsonDatas(), MtLogisticsModel.class);
                        BIBSuccessful(mActivity, callback, models);
                    } catch (JsonSyntaxException e) {
                        BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
                        e.printStackTrace();
                    }
                } else {
                    BIBFailed(mActivity, callback, results);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This result is identical to the parse-failure result above, so the callback
                // cannot distinguish a network error from unreadable tracking data.
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }

}
