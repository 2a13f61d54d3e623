/*
 * Data holder for a checkout: freight and invoice hashes, invoice and address details, per-store
 * cart groups and the stored balance.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;

import java.util.List;

public class MtBuyModel extends ResultsModel {

    public String freight_hash = ""; //选择某地快递
    public String vat_hash = ""; //是否需要发票
    public TInvInfoModel inv_info;  //发票model
    public TorratoAddressModel address_info;
    public List<TMemberBuyModel> store_cart_list; //买得物品
    /**
     * The balance is kept as a string, "0" by default.
     */
    public String available_predeposit = "0";  //存储余额
}
