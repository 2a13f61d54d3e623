/*
 * Asks the server about the member's red-packet state and claims the packet, using two POST calls
 * that each send the stored member's key. Each reply is parsed into a ResultsModel. State 1 counts
 * as success; any other state, or a transport failure, goes to BIBFailed. Both methods look up the
 * activity from ActivityManager when sending and again inside each callback.
 */
package com.torrato.lorcoso.model.method;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.RedPackModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.DatasStore;

public class RedPacketModel extends BaseModel {

    /**
     * Posts to MemberIndex/lingqu_state. On state 1 the jsonDatas string is deserialized into a
     * single RedPackModel through ThtGson, and the callback receives that object rather than the
     * ResultsModel.
     */
    public void lingqu_state(final BaseModel.BaseModelIB bib) {
        String url = buildGetUrl("MemberIndex/lingqu_state");
        RequestParams rp = new RequestParams();
        // The current member is dereferenced directly, so a member must be stored before this is
        // called or a NullPointerException follows.
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(ActivityManager.getInstance().currentActivity()).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
                    RedPackModel redPack = ThtGson.genGson().fromJson(result.getJsonDatas(), new TypeToken<RedPackModel>() {
                    }.getType());
                    // The activity is fetched again here, so it is whichever activity is current
                    // when the response arrives, which can differ from the one that sent the
                    // request.
                    BIBSuccessful(ActivityManager.getInstance().currentActivity(), bib, redPack);
                } else {
                    BIBFailed(ActivityManager.getInstance().currentActivity(), bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors are wrapped in a ResultsModel with code -999 and the library's
                // message s, so callers get one failure shape for both server and network errors.
                BIBFailed(ActivityManager.getInstance().currentActivity(), bib, new ResultsModel(-999, s));
            }
        });
    }

    /**
     * Same request shape as lingqu_state but sent to MemberIndex/lingqu. On success the whole
     * ResultsModel is passed on without parsing.
     */
    public void lingqu(final BaseModel.BaseModelIB bib) {
        String url = buildGetUrl("MemberIndex/lingqu");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(ActivityManager.getInstance().currentActivity()).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
                    BIBSuccessful(ActivityManager.getInstance().currentActivity(), bib, result);
                } else {
                    BIBFailed(ActivityManager.getInstance().currentActivity(), bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(ActivityManager.getInstance().currentActivity(), bib, new ResultsModel(-999, s));
            }
        });
    }

}
