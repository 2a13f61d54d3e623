/*
 * Order record that combines ids, buyer and store data, timestamps, money amounts and state codes.
 * It also holds a nested reciver_info address, the extend_order_goods line list and an
 * evaluate_info.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class TorratoOrderModel extends ResultsModel {
    /**
     * order_id is a string here, while TorratoRefundReturnModel holds order_id as an int.
     */
    public String order_id = "";
    public String order_sn = "";
    public String pay_sn = "";
    public int store_id = 0;
    public String store_name = "";
    public int buyer_id = 0;
    public String buyer_name = "";
    public String buyer_email = "";
    public String add_time = "";
    public String payment_code = "";
    /**
     * payment_time is a long defaulting to 0, whereas add_time and finnshed_time are strings.
     */
    public long payment_time = 0l;
    public String finnshed_time = "";
    public Double goods_amount = 0.0;
    //订单金额(实际支付金额,包含运费)
    public Double order_amount = 0.0;
    /**
     * rcb_amount, pd_amount, shipping_fee and refund_amount are boxed Doubles preset to 0.0, and
     * nothing here sums them into order_amount.
     */
    public Double rcb_amount = 0.0;
    public Double pd_amount = 0.0;
    public Double shipping_fee = 0.0;
    public int evaluation_state = 0;
    public int order_state = 0;
    public int refund_state = 0;
    public int lock_state = 0;
    public int delete_state = 0;
    public Double refund_amount = 0.0;
    public int delay_time = 0;
    public int order_from = 0;
    public String shipping_code = "";
    /**
     * reciver_info, extend_order_goods and evaluate_info all stay null until assigned.
     */
    public TorratoAddressModel reciver_info;

    public String e_code_id = "";

    public Double api_pay_amount = 0.0;

    public ArrayList<TorratoOrderGoodsModel> extend_order_goods;//订单商品

    public TorratoEvaluateGoodsModel evaluate_info;//评价

}
