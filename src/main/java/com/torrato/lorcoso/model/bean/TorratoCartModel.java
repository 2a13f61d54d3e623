/*
 * Cart line entry that pairs goods, store and buyer ids with quantity, price, stock values and
 * flags, plus a spec_name list of TSpecNameModel entries.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.TSpecNameModel;

import java.util.ArrayList;

/**
 * Several numeric-looking values such as gc_id and goods_freight are strings here, while
 * TorratoGoodsModel holds them as numbers.
 */
public class TorratoCartModel extends ResultsModel {

    public int goods_state = 0;
    public int cart_id = 0;
    public int buyer_id = 0;
    public int store_id = 0;
    public String store_name = "";
    public int goods_id = 0;
    public String goods_name = "";
    /**
     * goods_price is a boxed Double preset to 0.0, so a null assigned later would throw when it is
     * unboxed in arithmetic.
     */
    public Double goods_price = 0.0;
    public int goods_num = 0;
    public String goods_image = "";
    public int bl_id = 0;
    public boolean statas = false;
    public boolean storage_state = false;
    public String goods_commonid = "";
    public String gc_id = "";
    public String transport_id = "";
    public String goods_freight = "";
    public String goods_vat = "";
    public int goods_storage = 0;
    public String goods_storage_alarm = "";
    public String is_fcode = "";
    public String have_gift = "";
    public String groupbuy_info = "";
    public String xianshi_info = "";
    public String goods_sum = "";

    /**
     * isChecked has no initializer and starts false; it and spec_name are the only fields here
     * declared without one.
     */
    public boolean isChecked;

    /**
     * spec_name stays null until assigned, so callers must check it before iterating.
     */
    public ArrayList<TSpecNameModel> spec_name;
}
