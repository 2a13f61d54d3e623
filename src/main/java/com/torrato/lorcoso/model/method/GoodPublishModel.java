/*
 * Wraps the goods endpoints: the goods list for a class, resolving a spec selection to one goods
 * item, goods detail, and share info. Each call builds its URL with buildGetUrl and sends it
 * through the helper from genHttpUtils, bound to the stored activity. The reply is parsed with
 * ResultsModel. A state of 1 has its JSON payload turned by Gson into that endpoint's bean type
 * and handed to BIBSuccessful. Any other state goes to BIBFailed with the parsed model, and a
 * transport failure becomes a ResultsModel with code -999 and the network-timeout string. Every
 * method returns without sending if the callback is null.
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
import com.torrato.lorcoso.model.base.BaseHttpUtils;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.mybean.TGoodsShareModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps no per-request state, so its methods need no call order; the activity is the only shared
 * field.
 */
public class GoodPublishModel extends BaseModel {

    /**
     * Passed to genHttpUtils and to both BIB callbacks on every request; set once in the
     * constructor and never replaced.
     */
    private Activity mActivity;

    public GoodPublishModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * Posts classid to Goods/goods_list and delivers the payload as an ArrayList of
     * TorratoGoodsModel.
     */
    public void goods_list(String classid, final BaseModelIB mBaseModelIB) {

        // With no callback nobody would receive the result, so no request is made at all.
        if(mBaseModelIB == null) {
            return;
        }

        String _url = buildGetUrl("/Goods/goods_list");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("classid", classid);
        // send is asynchronous: the method returns at once, and the result arrives later in one of
        // the two overrides below.
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the generic element type past
                    // erasure, so Gson builds TorratoGoodsModel items instead of untyped maps.
                    ArrayList<TorratoGoodsModel> _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<ArrayList<TorratoGoodsModel>>() {
                            }.getType());

                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The HttpException and message are unused, so every transport error, not only a
                // timeout, is reported with code -999 and the same timeout string.
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //规格
    public void only_goods_id(String goodsCommonid, String specValueList, String goodsNum, final BaseModel.BaseModelIB mBaseModelIB) {

        // Sends the chosen spec value ids and quantity for a common goods id and gets back the
        // single TorratoGoodsModel they resolve to. The member key is read from DatasStore without
        // an isLogin check, so a current member must be stored before calling.
        if(mBaseModelIB == null) {
            return;
        }

        String _url = buildGetUrl("/Goods/only_goods_id");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("goods_commonid", goodsCommonid);
        _params.addBodyParameter("key", DatasStore.getCurMember().key);
        _params.addBodyParameter("spec_value_list", specValueList);          //规格值id
        _params.addBodyParameter("goods_num", goodsNum);                     //规格 选择的数量
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    // The payload here is one object, not a list, so the token names
                    // TorratoGoodsModel directly.
                    TorratoGoodsModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<TorratoGoodsModel>() {
                            }.getType());

                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    //商品详情
    public void goods_detail(String goodsId, final BaseModelIB mBaseModelIB) {

        // Unlike the other calls this uses GET: the parameters go into a map, and
        // BaseHttpUtils.getRqstUrl builds the request URL from it.
        if(mBaseModelIB == null) {
            return;
        }

        String _url = buildGetUrl("/Goods/goods_detail");
        HashMap<String, Object> _param = new HashMap<String, Object>();
        _param.put("goods_id", goodsId);
        // member_id and key are added only for a logged-in member, so the detail is still
        // requested for anonymous users. The empty-string prefix turns member_id into a String
        // whatever its numeric type.
        if(DatasStore.isLogin()) {
            _param.put("member_id", "" + DatasStore.getCurMember().member_id);
            _param.put("key", DatasStore.getCurMember().key);
        }

        // No RequestParams body is passed; everything travels in the URL built from _param.
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.GET, BaseHttpUtils.getRqstUrl(_url, _param),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                        if (_model.getState() == 1) {
                            TorratoGoodsModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                                    new TypeToken<TorratoGoodsModel>() {
                                    }.getType());

                            BIBSuccessful(mActivity, mBaseModelIB, _datas);
                        } else {
                            BIBFailed(mActivity, mBaseModelIB, _model);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                                AppContext.getInstance().getString(R.string.net_work_timeout)));
                    }
                });
    }

    //商品分享信息
    public void goods_comment_share(final BaseModelIB mBaseModelIB) {

        // Fetches share info as a TGoodsShareModel. member_id is optional and is sent only when
        // logged in.
        if(mBaseModelIB == null) {
            return;
        }

        String _url = buildGetUrl("/Goods/goods_comment_share");
        RequestParams _params = new RequestParams();
        if(DatasStore.isLogin()) {
            _params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
        }
        // Sent as "android" every time, whether or not a member is logged in.
        _params.addBodyParameter("client_type", "android");
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    TGoodsShareModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<TGoodsShareModel>() {
                            }.getType());

                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }
}
