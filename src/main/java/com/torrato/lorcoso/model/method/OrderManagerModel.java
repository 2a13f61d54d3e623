/*
 * Wraps the order management calls for the current member: cancel, confirm receipt, refund and
 * return requests, refund reasons, delete, express tracking, return tracking numbers and refund
 * cancellation. Each method POSTs the member key from DatasStore and its own fields to a
 * buildGetUrl path through genHttpUtils bound to the stored Activity. It then answers the
 * BaseModelIB listener through BIBSuccessful or BIBFailed. On state 1, the action calls pass the
 * ResultsModel itself to the listener, while refund_reason, query_express and tracking_number
 * first turn the response data into beans with ThtGson. Transport failures become a ResultsModel
 * with code -999 and the net_work_timeout text.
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
import com.torrato.lorcoso.model.bean.RefundReasonModel;
import com.torrato.lorcoso.model.bean.TorratoRefundReturnModel;
import com.torrato.lorcoso.model.bean.mybean.TExpressModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.system.DatasStore;

import java.util.ArrayList;

public class OrderManagerModel extends BaseModel {
	/**
	 * The Activity given to genHttpUtils and to each BIBSuccessful/BIBFailed call. It is assigned
	 * once in the constructor.
	 */
	private Activity mActivity;

	public OrderManagerModel(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 取消订单
	 * 
	 * @param listener
	 */
	public void order_cancel(String order_id, final BaseModelIB listener) {
		// A null listener returns before any request is built, so nothing is sent.
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberOrder/order_cancel");

		RequestParams param = new RequestParams();
		// The key is looked up when the call is made, so a member change between calls is picked
		// up by the next request.
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		param.addBodyParameter("order_id", order_id);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Code -999 marks a transport failure rather than a server answer, and the
						// message is always the localized net_work_timeout string.
						BIBFailed(mActivity, listener, new ResultsModel(-999,
								AppContext.getInstance().getString(R.string.net_work_timeout)));
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// No data is parsed here. The listener receives the whole
							// ResultsModel, so it can read the state and message itself.
							BIBSuccessful(mActivity, listener, rm);
						} else {
							BIBFailed(mActivity, listener, rm);
						}
					}
				});
	}

	/**
	 * 确认收货
	 * 
	 * @param order_id
	 * @param listener
	 */
	public void order_receive(String order_id, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("MemberOrder/order_receive");

		RequestParams param = new RequestParams();
		// Here the fields are added with order_id before key. The server reads body fields by
		// name, so the order doesn't matter.
		param.addBodyParameter("order_id", order_id);
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// As with cancel, success hands over the ResultsModel unchanged.
					BIBSuccessful(mActivity, listener, rm);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 申请退货
	 * 
	 * @param order_id
	 * @param type 服务类型: 1 退货, 2 换货
	 * @param reason_id 退货原因
	 * @param buyer_message 问题描述
	 * @param listener
	 */
	public void add_refund_goods(String order_id, int type, int reason_id, String buyer_message, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		// The request goes to apply_refund_goods even though the method is named add_refund_goods.
		String url = buildGetUrl("/MemberOrder/apply_refund_goods");

		RequestParams param = new RequestParams();
		param.addBodyParameter("order_id", order_id);
		// The int arguments are sent as strings by appending "". For example, type 2, meaning
		// exchange per the Javadoc, is sent as "2", and reason_id 7 as "7".
		param.addBodyParameter("type", type + "");
		param.addBodyParameter("reason_id", reason_id + "");
		// buyer_message is added as given, with no length or emptiness check in this method.
		param.addBodyParameter("buyer_message", buyer_message);
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					BIBSuccessful(mActivity, listener, rm);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 申请整单退货
	 * 
	 * @param order_id
	 * @param listener
	 */
	public void add_refund_all(String order_id, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		// A whole-order refund sends only the order id and key, with no type or reason, unlike
		// add_refund_goods.
		String url = buildGetUrl("/MemberOrder/add_refund_all");

		RequestParams param = new RequestParams();
		param.addBodyParameter("order_id", order_id);
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// Success passes the ResultsModel to the listener without reading its data.
					BIBSuccessful(mActivity, listener, rm);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 退货原因列表
	 * 
	 * @param listener
	 */
	public void refund_reason(final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberOrder/refund_reason");

		RequestParams param = new RequestParams();
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// The ArrayList TypeToken keeps RefundReasonModel as the element type, so the
					// listener gets typed reason objects, for example to fill the reason_id choice
					// in add_refund_goods.
					ArrayList<RefundReasonModel> rt = ThtGson.genGson().fromJson(
							rm.getJsonDatas(), new TypeToken<ArrayList<RefundReasonModel>>() {
							}.getType());

					BIBSuccessful(mActivity, listener, rt);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 删除订单
	 * 
	 * @param order_id
	 * @param listener
	 */
	public void member_delete(String order_id, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		// The request goes to member_delete with the order id and key, and the listener sees the
		// raw ResultsModel on state 1.
		String url = buildGetUrl("/MemberOrder/member_delete");

		RequestParams param = new RequestParams();
		param.addBodyParameter("order_id", order_id);
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					BIBSuccessful(mActivity, listener, rm);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 物流跟踪
	 * 
	 * @param listener
	 */
	public void query_express(String shipping_id, String shipping_code,
			final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		// Tracking is requested from the MemberAddress path rather than MemberOrder, unlike the
		// other calls here.
		String url = buildGetUrl("/MemberAddress/query_express");

		RequestParams param = new RequestParams();
		// The shipping_id argument is sent under the field name shipping_express_id.
		param.addBodyParameter("shipping_express_id", shipping_id);
		param.addBodyParameter("shipping_code", shipping_code);
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// A successful query yields one TExpressModel built from the response data.
					TExpressModel rt = ThtGson.genGson().fromJson(rm.getJsonDatas(),
							new TypeToken<TExpressModel>() {
							}.getType());

					BIBSuccessful(mActivity, listener, rt);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}

	/**
	 * 填写物流单号
	 * 
	 * @param listener
	 */
	public void tracking_number(String refund_id, String tracking_number,
			final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberOrder/tracking_number");

		RequestParams param = new RequestParams();
		param.addBodyParameter("key", DatasStore.getCurMember().key);
		param.addBodyParameter("refund_id", refund_id);
		// The tracking_number argument is sent under the field name invoice_no.
		param.addBodyParameter("invoice_no", tracking_number);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// The data is parsed by class instead of TypeToken. That is enough here
					// because TorratoRefundReturnModel is not generic.
					TorratoRefundReturnModel rt = ThtGson.genGson().fromJson(
							rm.getJsonDatas(), TorratoRefundReturnModel.class);

					BIBSuccessful(mActivity, listener, rt);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}
	
	/**
	 * 取消申请
	 * 
	 * @param refund_id
	 * @param listener
	 */
	public void member_refund_cancelOP(String refund_id, final BaseModelIB listener) {
		if (listener == null) {
			return;
		}
		String url = buildGetUrl("/MemberOrder/member_refund_cancelOP");

		RequestParams param = new RequestParams();
		// Only the refund id and key are sent. The server's answer decides whether the
		// cancellation took effect, and the listener gets that ResultsModel whatever the state.
		param.addBodyParameter("refund_id", refund_id);
		param.addBodyParameter("key", DatasStore.getCurMember().key);

		genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				BIBFailed(mActivity, listener, new ResultsModel(-999,
						AppContext.getInstance().getString(R.string.net_work_timeout)));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rm.getState() == 1) {
					// On state 1 the listener gets the ResultsModel itself. Any other state goes
					// to BIBFailed with the same object.
					BIBSuccessful(mActivity, listener, rm);
				} else {
					BIBFailed(mActivity, listener, rm);
				}
			}
		});
	}
}
