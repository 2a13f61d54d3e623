/*
 * Requests a QR-code download resource for the current member with one POST carrying the member
 * key. When the reply state is 1, the server's jsonDatas string is handed on as it is.
 */
package com.torrato.lorcoso.model.method;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.DatasStore;

public class ShareModel extends BaseModel {
    public void share(final BaseModel.BaseModelIB bib) {
        String url = buildGetUrl("HH5/QRcode_download");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(ActivityManager.getInstance().currentActivity()).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {

                    // The raw jsonDatas string is passed through without parsing, so the caller
                    // has to interpret its content.
                    BIBSuccessful(ActivityManager.getInstance().currentActivity(), bib, result.getJsonDatas());
                } else {
                    BIBFailed(ActivityManager.getInstance().currentActivity(), bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures become a ResultsModel with code -999 carrying the library's
                // error text s. The activity is resolved at callback time, not at send time.
                BIBFailed(ActivityManager.getInstance().currentActivity(), bib, new ResultsModel(-999, s));
            }
        });
    }
}
