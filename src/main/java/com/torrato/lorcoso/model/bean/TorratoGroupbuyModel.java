/*
 * Group-buy record for one goods item that holds the normal and group prices, a rebate, buyer and
 * quantity counters, class ids and a set of vr-prefixed ids.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoGroupbuyModel extends ResultsModel {

    public int groupbuy_id = 0;
    public String groupbuy_name = "";
    /**
     * start_time and end_time are ints defaulting to 0, and nothing here checks that end comes
     * after start.
     */
    public int start_time = 0;
    public int end_time = 0;
    public int goods_id = 0;
    public int goods_commonid = 0;
    public String goods_name = "";
    public int store_id = 0;
    public String store_name = "";
    /**
     * The three money values are boxed Doubles preset to 0.0.
     */
    public Double goods_price = 0.0;
    public Double groupbuy_price = 0.0;
    public Double groupbuy_rebate = 0.0;
    public int virtual_quantity = 0;
    public int upper_limit = 0;
    public int buyer_count = 0;
    public int buy_quantity = 0;
    public String groupbuy_intro = "";
    public int state = 0;
    public int recommended = 0;
    public int views = 0;
    public int class_id = 0;
    public int s_class_id = 0;
    public String groupbuy_image = "";
    public String groupbuy_image1 = "";
    public String remark = "";
    public int is_vr = 0;
    public int vr_city_id = 0;
    public int vr_area_id = 0;
    public int vr_mall_id = 0;
    public int vr_class_id = 0;
    public int vr_s_class_id = 0;
}
