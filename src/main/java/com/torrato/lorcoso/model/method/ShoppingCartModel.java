/*
 * Wraps four shopping-cart server calls (list, delete, count and quantity edit). Each one POSTs
 * the stored member's key plus any item fields and reports back through a BaseModelIB callback.
 * The activity given to the constructor is kept for the object's lifetime and is used both to
 * build the HTTP utilities and for every success or failure callback. Replies are parsed into
 * ResultsModel, where state 1 means success; only cart_list turns the payload into typed objects.
 * Each method returns at once without sending anything when the callback is null.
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
import com.torrato.lorcoso.model.bean.TorratoCartModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartModel extends BaseModel {

    /**
     * Activity supplied at construction and reused for every request and callback, which ties one
     * instance to that activity.
     */
    private Activity mActivity;

    public ShoppingCartModel(Activity activity) {
        this.mActivity = activity;
    }

    public void cart_list(final BaseModel.BaseModelIB bib) {
        // With a null callback no one could receive the result, so the request is skipped entirely
        // instead of being sent.
        if (bib == null) {
            return;
        }
        String url = buildGetUrl("/MemberCart/cart_list");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
                    // jsonDatas is parsed as an array of TorratoCartModel; the callback receives
                    // that list.
                    List<TorratoCartModel> goodsList = ThtGson.genGson().fromJson(result.getJsonDatas(), new TypeToken<ArrayList<TorratoCartModel>>() {
                    }.getType());
                    BIBSuccessful(mActivity, bib, goodsList);
                } else {
                    BIBFailed(mActivity, bib, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures drop the library's exception and message and report code -999
                // with the localized net_work_timeout string, so every network error reads as a
                // timeout to the caller.
                BIBFailed(mActivity, bib, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * Removes the cart entry identified by cart_id. The id string is sent unchanged, and on
     * success the whole ResultsModel goes to the callback.
     */
    public void cart_del(String cart_id, final BaseModel.BaseModelIB bib) {
        if (bib == null) {
            return;
        }
        String url = buildGetUrl("/MemberCart/cart_del");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        rp.addBodyParameter("cart_id", cart_id);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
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

    /**
     * Fetches the cart count. The count is not extracted here, so callers read it from the
     * ResultsModel they receive.
     */
    public void cart_num(final BaseModel.BaseModelIB bib) {
        if (bib == null) {
            return;
        }
        String url = buildGetUrl("/MemberCart/cart_num");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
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

    /**
     * All three values are posted as strings exactly as given, with no parsing or checks here. For
     * example, a quantity of "3" is sent as the text "3".
     */
    public void cart_edit_quantity(String goods_id, String quantity, String cart_id, final BaseModel.BaseModelIB bib) {
        if (bib == null) {
            return;
        }
        String url = buildGetUrl("/MemberCart/cart_edit_quantity");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("key", DatasStore.getCurMember().key);
        rp.addBodyParameter("goods_id", goods_id);
        rp.addBodyParameter("quantity", quantity);
        rp.addBodyParameter("cart_id", cart_id);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel result = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (result.getState() == 1) {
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
