/*
 * Asks the server for the newest app version and turns the reply into a new instance of this same
 * class. getVersion posts a fixed version number and platform, then parses the reply envelope with
 * ResultsModel. On state 1 it deserializes the data part with Gson into update_state and
 * version_info and hands that model to BIBSuccessful. Other states and transport errors go to
 * BIBFailed.
 */
package com.torrato.lorcoso.utils.versionmanager;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;

/**
 * 跟新model
 */
public class CheckVersionModel extends BaseModel {

    public class version_info {
        public int version_id;
        public String update_reason;
        public String update_url;
        public String version_num;
        public String version_code;
        public String reviewed_status;
    }

    /**
     * VersionManager reads this: 0 means no update is offered, and 2 makes the update dialog
     * cancelable.
     */
    public int update_state;

    public version_info version_info;

    /**
     * 获取最新版本信息
     */
    public void getVersion(final Activity activity, final BaseModelIB bib) {
        // Without a callback there is nowhere to deliver a result, so no request is sent.
        if (bib == null) return;
        String url = buildGetUrl("UserHelp/mb_version_new");
        RequestParams params = new RequestParams();
        params.addBodyParameter("version_num", "2.0.8");
        params.addBodyParameter("version_code", "Android");
        genHttpUtils(activity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel resultModel = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (resultModel.getState() == 1) {
                    // Only the data part of the envelope is parsed, into a new model; the fields
                    // of the instance that sent the request stay untouched.
                    CheckVersionModel model = ThtGson.genGson().fromJson(resultModel.getJsonDatas(), CheckVersionModel.class);
                    BIBSuccessful(activity, bib, model);
                } else {
                    BIBFailed(activity, bib, resultModel);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors are reported with code -999, so callers get the same failed
                // path as a server-side rejection.
                BIBFailed(activity, bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
