/*
 * Wraps the member order endpoints: each method posts the current member's key plus its own
 * parameters to a path from buildGetUrl, reads the reply into a ResultsModel, and reports through
 * the caller's BaseModelIB. A state of 1 leads to Gson parsing of getJsonDatas() into order or
 * refund beans, which go to BIBSuccessful. Any other state hands the parsed ResultsModel itself to
 * BIBFailed. Transport failures become a ResultsModel with code -999 and the localized
 * network-timeout text. Requests are asynchronous, so results reach the caller only through the
 * callback, never as return values.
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
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.bean.TorratoRefundReturnModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.List;

public class OrderModel extends BaseModel {

    /**
     * Passed to genHttpUtils and to every BIBSuccessful and BIBFailed call, and held for the
     * model's whole lifetime.
     */
    private Activity mActivity;

    public OrderModel(Activity act) {
        this.mActivity = act;
    }

    /**
     * The member key is read from DatasStore.getCurMember() when the request is built, so the key
     * sent is the one for whichever member is current at that moment; order_state and curpage are
     * sent unchanged.
     */
    public void order_list(String order_state, String curpage, final BaseModelIB callback) {
        // With no callback there is nowhere to deliver a result, so no request is sent at all.
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("/MemberOrder/order_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("order_state", order_state);
        params.addBodyParameter("curpage", curpage);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                // Only state 1 counts as success; every other state, including server error codes,
                // is forwarded unchanged so the caller gets the parsed ResultsModel rather than a
                // generic error.
                if (results.getState() == 1) {
                    // The data is parsed as a list, so the success callback receives a List of
                    // TorratoOrderModel, not a single order.
                    List<TorratoOrderModel> order = ThtGson.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<TorratoOrderModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, callback, order);
                } else {
                    BIBFailed(mActivity, callback, results);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The xUtils exception and message are ignored, and a fixed -999 result with the
                // timeout text is substituted whatever the real cause of the failure was.
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }

    /**
     * Same request and parse flow as order_list but without an order_state filter; only the page
     * number and key are sent, and success also delivers a List of TorratoOrderModel.
     */
    public void fans_order_list(String curpage, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("/MemberOrder/fans_order_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("curpage", curpage);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // An empty JSON array in the data yields an empty list, and that still goes
                    // through BIBSuccessful rather than BIBFailed.
                    List<TorratoOrderModel> order = ThtGson.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<TorratoOrderModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, callback, order);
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
     * Fetches one order by id; unlike the list calls, the success value is a single
     * TorratoOrderModel.
     */
    public void member_order_info(String order_id, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("/MemberOrder/member_order_info");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        params.addBodyParameter("order_id", order_id);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    // The data is read as a single JSON object, so a TypeToken over the plain
                    // class is equivalent here to passing TorratoOrderModel.class.
                    TorratoOrderModel order = ThtGson.genGson().fromJson(results.getJsonDatas(), new TypeToken<TorratoOrderModel>() {
                    }.getType());
                    BIBSuccessful(mActivity, callback, order);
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
     * Pages the member's refund and return records; success delivers a List of
     * TorratoRefundReturnModel.
     */
    public void member_refund_list(String curpage, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        String url = buildGetUrl("/MemberOrder/member_refund_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        // As with fans_order_list, only the page and key are sent, so paging is the only filter on
        // the refund records.
        params.addBodyParameter("curpage", curpage);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel results = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (results.getState() == 1) {
                    List<TorratoRefundReturnModel> list = ThtGson.genGson().fromJson(results.getJsonDatas(), new TypeToken<ArrayList<TorratoRefundReturnModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, callback, list);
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

}
