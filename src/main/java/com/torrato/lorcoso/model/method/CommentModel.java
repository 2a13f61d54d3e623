/*
 * Sends the signed-in member's evaluation and withdrawal requests and routes each reply to a
 * BaseModelIB listener. Every method follows one pattern. It returns at once if the listener is
 * null, builds a POST body carrying the member key from DatasStore, and sends it through
 * genHttpUtils with the stored Activity. The callback then parses the reply with ResultsModel.
 * State 1 goes to BIBSuccessful, carrying either the ResultsModel itself or its JSON payload
 * parsed by ThtGson into a bean or list. Any other state, and any transport failure, goes to
 * BIBFailed. The methods share no state besides the Activity.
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
import com.torrato.lorcoso.model.bean.TorratoEvaluateGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.bean.mybean.TCommentOverviewModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Http请求
 */
public class CommentModel extends BaseModel {
    /**
     * Supplies both the HTTP utility for each request and the context for every BIB callback.
     */
    private Activity mActivity = null;

    public CommentModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * 添加评论
     */
    public void member_evaluation_add(String order_id, String score, String comment, String geval_image, final BaseModelIB listener) {
        // A null listener means no request is sent at all, not one whose result is dropped.
        if (listener == null) return;

        String tUrl = buildGetUrl("/MemberEvaluate/member_evaluation_add");

        RequestParams param = new RequestParams();
        // Unlike goods_detail, the key is read without checking DatasStore.isLogin().
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("order_id", order_id);
        param.addBodyParameter("score", score);
        param.addBodyParameter("comment", comment);
        // All five fields are string body parameters and none is checked here, so empty or null
        // values reach addBodyParameter as given.
        param.addBodyParameter("geval_image", geval_image);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // Success forwards the ResultsModel itself rather than a parsed payload, so
                    // the listener gets the same object type on success as on failure.
                    BIBSuccessful(mActivity, listener, tObj);
                } else {
                    BIBFailed(mActivity, listener, tObj);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors are reported as a ResultsModel built with code -999 and the
                // net_work_timeout string, so listeners see one result type for both server and
                // network failures.
                BIBFailed(mActivity, listener, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 已评论
     */
    public void hasCommentList(String curpage, final BaseModelIB listener) {
        if (listener == null) return;

        String tUrl = buildGetUrl("/MemberEvaluate/hasCommentList");
        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("curpage", curpage);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // The token names ArrayList while the variable is a List; Gson builds the
                    // ArrayList and it is handed on as the List.
                    List<TorratoOrderModel> list = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<ArrayList<TorratoOrderModel>>() {
                    }.getType());

                    BIBSuccessful(mActivity, listener, list);
                } else {
                    BIBFailed(mActivity, listener, tObj);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // onFailure ignores e and s, so the listener never sees the underlying
                // HttpException or its message.
                BIBFailed(mActivity, listener, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 待评论
     */
    public void waitCommentList(String curpage, final BaseModelIB listener) {
        if (listener == null) return;

        String tUrl = buildGetUrl("/MemberEvaluate/waitCommentList");
        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("curpage", curpage);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // Same parsing as hasCommentList; only the endpoint path differs, so the
                    // listener cannot tell the two lists apart by their type.
                    List<TorratoOrderModel> list = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<ArrayList<TorratoOrderModel>>() {
                    }.getType());

                    BIBSuccessful(mActivity, listener, list);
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

    /**
     * 商品评论概览
     */
    public void goodsCommentOverview(String goodId, final BaseModelIB listener) {
        if (listener == null) return;
        String tUrl = buildGetUrl("/MemberEvaluate/goodsCommentOverview");
        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        // Both the member key and goods_id are sent, so the overview request carries the viewer's
        // key even though it concerns a product.
        param.addBodyParameter("goods_id", goodId);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // A TypeToken for a non-generic class yields the same Type as
                    // TCommentOverviewModel.class; it just keeps the call shape of the list
                    // parsers.
                    TCommentOverviewModel model = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<TCommentOverviewModel>() {
                    }.getType());
                    BIBSuccessful(mActivity, listener, model);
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

    /**
     * 评论详情
     */
    public void commentDetail(String geval_id, final BaseModelIB listener) {
        if (listener == null) return;
        String tUrl = buildGetUrl("/MemberEvaluate/commentDetail");

        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("geval_id", geval_id);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // A single evaluation object, unlike the list endpoints, so the listener
                    // receives one TorratoEvaluateGoodsModel.
                    TorratoEvaluateGoodsModel bCommentOnce = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<TorratoEvaluateGoodsModel>() {
                    }.getType());
                    BIBSuccessful(mActivity, listener, bCommentOnce);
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


    /**
     * 申请提现
     */
    public void cashAdd(String amount, final BaseModelIB listener) {
        if (listener == null) return;
        // Although declared in this class, the withdrawal request targets the MemberPredeposit
        // endpoint rather than MemberEvaluate.
        String tUrl = buildGetUrl("/MemberPredeposit/pd_cash_add");

        RequestParams param = new RequestParams();
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        // amount is forwarded as the string pdc_amount without any numeric check; for example
        // "100.00" is sent unchanged.
        param.addBodyParameter("pdc_amount", amount);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    BIBSuccessful(mActivity, listener, tObj);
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
