/*
 * Fetches one page of the current member's income details and reports the outcome to a BaseModelIB
 * listener. The request goes out through the HTTP utility made from the stored Activity. In the
 * callback, ResultsModel decides the branch: state 1 leads to BIBSuccessful, while any other
 * state, or a transport error, leads to BIBFailed.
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
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

/**
 * @Description: Http请求
 */
public class BrokerageModel extends BaseModel {
    /**
     * Held from construction and passed both to genHttpUtils and to every BIB call, so the request
     * and its outcome use the same Activity.
     */
    private Activity mActivity = null;

    public BrokerageModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * Sends curpage and the member key; on state 1 the payload is parsed as a list of
     * TorratoIncomeModel.
     */
    public void details_commission(String curpage, final BaseModelIB listener) {
        // With no listener the request is never sent, since nobody would receive the result.
        if (listener == null) return;

        String tUrl = buildGetUrl("MemberIndex/income_detail");

        RequestParams param = new RequestParams();
        param.addBodyParameter("curpage", curpage);
        param.addBodyParameter("key", DatasStore.getCurMember().key);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ArrayList<TorratoIncomeModel> at runtime, which erasure would otherwise
                    // lose, so Gson builds a typed list.
                    ArrayList<TorratoIncomeModel> bIncomList = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<ArrayList<TorratoIncomeModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, listener, bIncomList);
                } else {
                    BIBFailed(mActivity, listener, tObj);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, listener, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });


    }

}
