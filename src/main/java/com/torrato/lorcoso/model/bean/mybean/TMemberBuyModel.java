/*
 * Data holder for one store's part of a checkout: totals, freight, store identity, its cart
 * entries and the vouchers usable there.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoCartModel;
import com.torrato.lorcoso.model.bean.TorratoVoucherModel;

import java.util.ArrayList;

public class TMemberBuyModel extends ResultsModel {

    /**
     * Money and points come as strings defaulting to "0", while freight below is a boxed Double.
     */
    public String store_goods_total = "0"; //  店铺的总价
    public String freight_hash = ""; //   物流id
    public String ifshow_offpay = "";
    public String vat_hash = "";
    public String member_points = "0"; //   会员总积分
    public String store_avatar = "";   //店铺头像
    public int store_id = 0;  //   店铺id
    public String store_name = "";  //   店铺名称
    public String freight_message = ""; //  物流信息
    public Double freight = 0.0; //  运费
    /**
     * Both lists are null until assigned.
     */
    public ArrayList<TorratoCartModel> cart_list;  //购物车数组
    public ArrayList<TorratoVoucherModel> store_voucher_list;  //代金券
}
