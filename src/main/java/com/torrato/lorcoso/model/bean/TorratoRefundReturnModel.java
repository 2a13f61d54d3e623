/*
 * Refund or return record that ties an order, a goods line, a buyer and a store together with
 * amounts, state codes, a reason, messages from three parties and shipping details.
 * extend_order_goods holds TorratoOrderGoodsModel lines and stays null until assigned.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class TorratoRefundReturnModel extends ResultsModel {
    public String store_avatar = "";
    public int refund_id = 0;
    public int order_id = 0;
    public String order_sn = "";
    public String refund_sn = "";
    public int store_id = 0;
    public String store_name = "";
    public int buyer_id = 0;
    public String buyer_name = "";
    public int goods_id = 0;
    public int order_goods_id = 0;
    public String goods_name = "";
    public int goods_num = 0;
    /**
     * refund_amount is a boxed Double preset to 0.0.
     */
    public Double refund_amount = 0.0;
    public String goods_image = "";
    public int order_goods_type = 0;
    public int refund_type = 0;
    public int seller_state = 0;
    public int refund_state = 0;
    public int return_type = 0;
    public int order_lock = 0;
    public int goods_state = 0;
    /**
     * add_time, seller_time and admin_time are strings, while ship_time, delay_time and
     * receive_time are ints.
     */
    public String add_time = "";
    public String seller_time = "";
    public String admin_time = "";
    /**
     * reason_id and reason_info match fields of TorratoRefundReasonModel by name and type.
     */
    public int reason_id = 0;
    public String reason_info = "";
    public String buyer_message = "";
    public String seller_message = "";
    public String admin_message = "";
    public int express_id = 0;
    public String invoice_no = "";
    public int ship_time = 0;
    public int delay_time = 0;
    public int receive_time = 0;
    public String receive_message = "";
    public int commis_rate = 0;
    public ArrayList<TorratoOrderGoodsModel> extend_order_goods;
}
