/*
 * Goods line inside an order that holds ids, unit and paid prices, quantity, image data and
 * spec_name entries, and it extends BaseModel rather than ResultsModel like the other beans here.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.bean.mybean.TSpecNameModel;

import java.util.ArrayList;

/**
 * 订单的商品数据
 */

public class TorratoOrderGoodsModel extends BaseModel {
    public int rec_id = 0;
    public int order_id = 0;
    public int goods_id = 0;
    public String goods_name = "";
    public Double goods_price = 0.0;
    public int goods_num = 0;
    public String goods_image = "";
    public Double goods_pay_price = 0.0;
    public int store_id = 0;
    public int buyer_id = 0;
    public int goods_type = 0;
    public int promotions_id = 0;
    public int commis_rate = 0;
    public int gc_id = 0;
    public String goods_image_url = "";
    public String color = "";
    /**
     * spec_name stays null until assigned.
     */
    public ArrayList<TSpecNameModel> spec_name;

}
