/*
 * Goods detail record that combines catalogue ids, prices, stock and sales counters, flags stored
 * as ints, and store data. It also holds nested lists for comments, images, labels and spec_all
 * entries.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.TSpecAllModel;

import java.util.ArrayList;

/**
 * Counterpart of TorratoCartModel, with gc_id, transport_id and goods_freight held as numbers
 * rather than strings.
 */
public class TorratoGoodsModel extends ResultsModel {

    public String share = "";
    /**
     * isMFavorite is an int flag rather than a boolean, and it defaults to 0.
     */
    public int isMFavorite = 0;
    public String goods_html_url = "";
    public String store_hxusername = "";
    public int goods_id = 0;
    public int goods_commonid = 0;
    public String goods_name = "";
    public String goods_jingle = "";
    public int store_id = 0;
    public String store_name = "";
    public int gc_id = 0;
    /**
     * gc_id_1 to gc_id_3 are separate int fields next to gc_id, and nothing here derives one from
     * another.
     */
    public int gc_id_1 = 0;
    public int gc_id_2 = 0;
    public int gc_id_3 = 0;
    public int brand_id = 0;
    /**
     * The three price fields are boxed Doubles preset to 0.0, so an unassigned instance shows zero
     * prices rather than null.
     */
    public Double goods_price = 0.0;
    public Double goods_promotion_price = 0.0;
    public int goods_promotion_type = 0;
    public Double goods_marketprice = 0.0;
    public String goods_serial = "";
    public int goods_storage_alarm = 0;
    public int goods_click = 0;
    public int goods_salenum = 0;
    public int goods_collect = 0;
    public int goods_storage = 0;
    public String goods_image = "";
    public int goods_state = 0;
    public int goods_verify = 0;
    public int goods_addtime = 0;
    public int goods_edittime = 0;
    public int areaid_1 = 0;
    public int areaid_2 = 0;
    public int color_id = 0;
    public int goods_commend = 0;
    public String goods_stcids = "";
    public int evaluation_good_star = 0;
    public int evaluation_count = 0;
    public int is_virtual = 0;
    public int virtual_indate = 0;
    public int virtual_limit = 0;
    public int virtual_invalid_refund = 0;
    public int is_fcode = 0;
    public int is_appoint = 0;
    public int is_presell = 0;
    public int have_gift = 0;
    public int is_own_shop = 0;
    public int show_state = 0;

    public String goods_specname = "";
    /**
     * mobile_body, like gc_name, has no initializer and starts null, unlike most other strings
     * here.
     */
    public String mobile_body;
    public int transport_id = 0;
    public Double goods_freight = 0.0;
    public int goods_vat = 0;
    /**
     * cart_sum and goods_num start at 0 by the Java default rather than through an explicit
     * initializer.
     */
    public int cart_sum;
    public int goods_num;

    /**
     * The list fields stay null until assigned, so code reading goods_comment, goods_image_list,
     * goods_lable or spec_all should check for null first.
     */
    public ArrayList<TorratoEvaluateGoodsModel> goods_comment;//商品评价
    public ArrayList<String> goods_image_list;
    public ArrayList<String> goods_lable;//商品标签

    public String gc_name;
    public ArrayList<TSpecAllModel> spec_all;//所有规格属性


}
