/*
 * Lists topics page by page and posts new topics, each as a POST whose reply is parsed into
 * ResultsModel with state 1 meaning success. The constructor's activity builds the HTTP utilities
 * and receives every callback. Listing sends only the page number. Posting also sends the stored
 * member's key, the content fields and fixed coordinates.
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
import com.torrato.lorcoso.model.bean.TorratoTopicModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

public class TopicModel extends BaseModel {
    /**
     * Held from construction and shared by both requests and their callbacks.
     */
    private Activity mActivity;

    public TopicModel(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * No member key is sent, so listing does not read DatasStore. curpage is posted as the string
     * given, for example "2".
     */
    public void topic_list(String curpage, final BaseModel.BaseModelIB bib) {
        String url = buildGetUrl("Topic/topic_list");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("curpage", curpage);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
                    // jsonDatas is parsed as an array of TorratoTopicModel and delivered as that
                    // list.
                    ArrayList<TorratoTopicModel> topicModels = ThtGson.genGson().fromJson(result.getJsonDatas(), new TypeToken<ArrayList<TorratoTopicModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, bib, topicModels);
                } else {
                    BIBFailed(mActivity, bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors report code -999 with the localized net_work_timeout text instead
                // of the library's message.
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * Posts a new topic to /TopicMem/topic_add. It returns without sending when the callback is
     * null, and it needs a stored current member because that member's key is read directly.
     */
    public void post_add(String topic_content, String type, String topic_url, final BaseModel.BaseModelIB bib) {
        if (bib == null) {
            return;
        }
        String url = buildGetUrl("/TopicMem/topic_add");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        rp.addBodyParameter("topic_content", topic_content);
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("topic_url", topic_url);
        // Longitude and latitude are always sent as the literal "0", whatever the device location.
        rp.addBodyParameter("longitude", "0");
        rp.addBodyParameter("latitude", "0");

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
                    // On success the whole ResultsModel is passed on; no topic object is parsed
                    // from the reply.
                    BIBSuccessful(mActivity, bib, result);
                } else {
                    BIBFailed(mActivity, bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

}
