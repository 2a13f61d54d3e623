/*
 * Wraps the checkout and payment calls for the current member. Each public method builds a POST to
 * a path resolved by buildGetUrl and adds the current member's key and its own body fields. It
 * sends the request through the HttpUtils from genHttpUtils, bound to the Activity given at
 * construction, and reports back later through the BaseModelIB listener. A response is parsed with
 * ResultsModel.getInstanseFromStr. State 1 has its JSON data turned by ThtGson into a
 * call-specific bean that goes to BIBSuccessful, and any other state goes to BIBFailed. The
 * methods share no state except mActivity and can be called in any order.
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
import com.torrato.lorcoso.model.bean.TorratoInvoiceModel;
import com.torrato.lorcoso.model.bean.mybean.MtBuyModel;
import com.torrato.lorcoso.model.bean.mybean.MtCommitOrderModel;
import com.torrato.lorcoso.model.bean.mybean.TMemberPayment;
import com.torrato.lorcoso.model.bean.mybean.TestPayModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;
import java.util.List;

public class MemberbuyModel extends BaseModel {
	/**
	 * Set once in the constructor and passed to genHttpUtils and to every BIBSuccessful/BIBFailed
	 * call, so callbacks are tied to this Activity.
	 */
	private Activity mActivity;

	public MemberbuyModel(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 获取下单信息
	 * 
	 * @param listener
	 */
	public void buy_step1(String cart_id, String ifcart, final BaseModelIB listener) {
		// A null listener returns before anything is built, so no request is sent and nothing is
		// reported.
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberBuy/buy_step1");

		RequestParams param = new RequestParams();
		// The key is read from DatasStore when the method runs, so the request carries whichever
		// member is current at call time, not at construction.
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		param.addBodyParameter("cart_id", cart_id);
		param.addBodyParameter("ifcart", ifcart);

		// send returns at once, and the outcome arrives later in exactly one of the two callbacks
		// below.
		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Transport failures are reported with code -999 and the localized
						// net_work_timeout text, whatever the HttpException was, so callers can
						// tell them apart from server state codes.
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						// Only state 1 is success. For example, a state of 0 or 2 skips parsing
						// and hands the server's own ResultsModel, with its message, to BIBFailed.
						if (rm.getState() == 1) {
							// The anonymous TypeToken subclass records MtBuyModel as the target
							// type, and that bean is what the listener receives for buy_step1.
							MtBuyModel _rt = ThtGson.genGson().fromJson(rm.getJsonDatas(), new TypeToken<MtBuyModel>() {
							}.getType());
							BIBSuccessful(mActivity, listener, _rt);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}

	/**
	 * 提交订单
	 * 
	 * @param listener
	 */
	public void buy_step2(String invoice_id, String ifcart, String address_id,
			String voucher, String cart_id, String pay_message, String pd_pay, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberBuy/buy_step2");

		RequestParams param = new RequestParams();
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		param.addBodyParameter("invoice_id", invoice_id);
		param.addBodyParameter("ifcart", ifcart);
		param.addBodyParameter("address_id", address_id);
		param.addBodyParameter("voucher", voucher);
		param.addBodyParameter("cart_id", cart_id);
		param.addBodyParameter("pay_message", pay_message);
		param.addBodyParameter("pd_pay", pd_pay);
		// devicetype is the fixed string "ANDROID". Only buy_step2 and confirm_pay in this class
		// send it.
		param.addBodyParameter("devicetype", "ANDROID");

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// A successful buy_step2 yields an MtCommitOrderModel, built from the
							// data part of the response only.
							MtCommitOrderModel _rt = ThtGson
									.genGson()
									.fromJson(
											rm.getJsonDatas(),
											new TypeToken<MtCommitOrderModel>() {
											}.getType());
							BIBSuccessful(mActivity, listener, _rt);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}

	/**
	 * 支付方式列表
	 * 
	 * @param listener.
	 */
	public void payment_list(final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberPayment/payment_list");

		RequestParams param = new RequestParams();
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// The TypeToken keeps the element type, so gson builds TMemberPayment
							// objects instead of untyped maps. The listener gets a List.
							List<TMemberPayment> payments = ThtGson
									.genGson()
									.fromJson(
											rm.getJsonDatas(),
											new TypeToken<ArrayList<TMemberPayment>>() {
											}.getType());
							BIBSuccessful(mActivity, listener, payments);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}

	/**
	 * 提交订单后在线支付
	 * 
	 * @param listener
	 */
	public void confirm_pay(String pay_sn, String pay_name, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberBuy/confirm_pay");

		RequestParams param = new RequestParams();
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		// pay_sn and pay_name are forwarded unchanged. This method does no checks of its own on
		// them.
		param.addBodyParameter("pay_sn", pay_sn);
		param.addBodyParameter("pay_name", pay_name);
		param.addBodyParameter("devicetype", "ANDROID");

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// A successful confirm_pay yields a TestPayModel parsed from the
							// response data.
							TestPayModel _rt = ThtGson.genGson().fromJson(rm.getJsonDatas(), new TypeToken<TestPayModel>() {
							}.getType());
							BIBSuccessful(mActivity, listener, _rt);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}

	/**
	 * 获取发票信息
	 * 
	 * @param listener
	 */
	public void get_invoice(final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberBuy/get_invoice");

		RequestParams param = new RequestParams();
		// get_invoice sends nothing but the member key.
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// The invoice data is parsed as a single TorratoInvoiceModel.
							TorratoInvoiceModel _rt = ThtGson
									.genGson()
									.fromJson(
											rm.getJsonDatas(),
											new TypeToken<TorratoInvoiceModel>() {
											}.getType());
							BIBSuccessful(mActivity, listener, _rt);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}
}
