/*
 * Wraps three home-screen requests: the total-profit figures, the advert entries for a station id,
 * and the recommended goods of a given type. Each posts to its endpoint through genHttpUtils with
 * the stored activity and treats state 1 as success. On success Gson turns the JSON payload into
 * the matching bean or list. Any other state goes to BIBFailed, and transport errors map to code
 * -999 with the network-timeout text. None of the methods checks the callback for null before
 * sending.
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
import com.torrato.lorcoso.model.bean.TorratoAdvModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.mybean.MtAllMemberEarningsModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

/**
 * Describe:主页
 */

public class HomeModel extends BaseModel {

    /**
     * Used by every request and result callback; assigned once in the constructor.
     */
    private Activity mActivity;

    public HomeModel(Activity activity) {
        mActivity = activity;
    }

    //主页信息
    public void total_profit_boss(final BaseModel.BaseModelIB mBaseModelIB) {
        // Index/total_profit_boss takes no parameters, so an empty RequestParams is posted.
        String _url = buildGetUrl("Index/total_profit_boss");
        RequestParams _params = new RequestParams();
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    // The payload is a single MtAllMemberEarningsModel object, not a list.
                    MtAllMemberEarningsModel _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<MtAllMemberEarningsModel>() {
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

    /**
     * 首页广告
     */
    public void adv_info(String stationid, final BaseModelIB mBaseModelIB) {
        // Posts the station id to Adv/adv_info; the reply is parsed as a list of TorratoAdvModel
        // entries.
        String _url = buildGetUrl("Adv/adv_info");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("stationid", stationid);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
                    // The TypeToken keeps the ArrayList element type, so Gson builds
                    // TorratoAdvModel items rather than untyped maps.
                    ArrayList<TorratoAdvModel> _datas = ThtGson.genGson().fromJson(_model.getJsonDatas(),
                            new TypeToken<ArrayList<TorratoAdvModel>>() {
                            }.getType());

                    BIBSuccessful(mActivity, mBaseModelIB, _datas);
                } else {
                    BIBFailed(mActivity, mBaseModelIB, _model);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The exception and message are dropped, so any failure to reach the server is
                // reported as -999 with the timeout string.
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }

    /**
     * 好物推荐
     */
    public void open_shop_goods(String type, final BaseModelIB mBaseModelIB) {
        // Posts the goods type and the current member id to Goods/open_shop_goods and returns a
        // list of TorratoGoodsModel.
        String _url = buildGetUrl("Goods/open_shop_goods");
        RequestParams _params = new RequestParams();
        _params.addBodyParameter("type", type);
        // Read without a DatasStore.isLogin check, so a current member has to be stored before
        // this runs. The empty-string prefix makes the id a String for the body.
        _params.addBodyParameter("member_id", "" + DatasStore.getCurMember().member_id);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, _url, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel _model = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (_model.getState() == 1) {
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
                BIBFailed(mActivity, mBaseModelIB, new ResultsModel(-999,
                        AppContext.getInstance().getString(R.string.net_work_timeout)));
            }
        });
    }


}
