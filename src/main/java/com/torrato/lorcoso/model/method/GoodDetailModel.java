/*
 * Loads product detail and buyer reviews and adds products to the cart, reporting each outcome to
 * a BaseModelIB listener. goods_detail sends a GET with its parameters in the URL and adds
 * member_id only when DatasStore.isLogin() is true. goods_evaluation and cart_add send POST bodies
 * instead. Every callback parses the reply with ResultsModel and passes state 1 to BIBSuccessful,
 * as a parsed bean, a parsed list or the ResultsModel itself. Other states and transport errors go
 * to BIBFailed.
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
import com.torrato.lorcoso.model.bean.TorratoEvaluateGoodsModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: Http请求
 */
public class GoodDetailModel extends BaseModel {
    /**
     * Shared by all three requests as the source of the HTTP utility and the context of every BIB
     * call.
     */
    private Activity mActivity = null;

    public GoodDetailModel(Activity activity) {
        mActivity = activity;
    }

    /**
     * @Description: 获取商品详情
     */
    public void goods_detail(String good_id, final BaseModelIB listener) {
        if (listener == null) return;

        String tUrl = buildGetUrl("Goods/goods_detail");

        // A map rather than RequestParams, because this request is a GET and the pairs go into the
        // URL, not a body.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("goods_id", good_id);
        // member_id is added only for a logged-in member; otherwise the request carries goods_id
        // alone. The + "" turns the id into a String whatever its declared type, so 42 becomes
        // "42".
        if (DatasStore.isLogin())
            param.put("member_id", DatasStore.getCurMember().member_id + "");

        // BaseHttpUtils.getRqstUrl joins tUrl and the map into the request URL, and this send
        // overload takes no RequestParams.
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.GET, BaseHttpUtils.getRqstUrl(tUrl, param), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    TorratoGoodsModel tGooDetail = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<TorratoGoodsModel>() {
                    }.getType());
                    BIBSuccessful(mActivity, listener, tGooDetail);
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
     * @Description: 获取买家秀
     */
    public void goods_evaluation(String goods_id, String curpage, final BaseModelIB listener) {
        if (listener == null) return;

        String tUrl = buildGetUrl("/Goods/goods_evaluation");
        RequestParams param = new RequestParams();
        param.addBodyParameter("goods_id", goods_id);
        // No member key is sent, so reviews are fetched for the product alone, paged by curpage.
        param.addBodyParameter("curpage", curpage);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // Gson needs the TypeToken to build a typed ArrayList of
                    // TorratoEvaluateGoodsModel; a plain class literal would lose the element type
                    // to erasure.
                    ArrayList<TorratoEvaluateGoodsModel> bEvaluate = ThtGson.genGson().fromJson(tObj.getJsonDatas(), new TypeToken<ArrayList<TorratoEvaluateGoodsModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, listener, bEvaluate);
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
     * 添加商品到购物车
     */
    public void cart_add(String good_id, String quantity, final BaseModelIB listener) {
        if (listener == null) return;

        String tUrl = buildGetUrl("/MemberCart/cart_add");

        RequestParams param = new RequestParams();
        // The key is read without the DatasStore.isLogin() guard that goods_detail uses for
        // member_id.
        param.addBodyParameter("key", DatasStore.getCurMember().key);
        param.addBodyParameter("goods_id", good_id);
        // quantity is a string passed unchanged, for example "2"; the count is not checked here.
        param.addBodyParameter("quantity", quantity);

        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, tUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel tObj = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (tObj.getState() == 1) {
                    // Success forwards the ResultsModel itself; any payload in it is not parsed
                    // here.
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
