/*
 * Data holder for one pickup record: ids, amount, times, receiver name, delivery state, logistics
 * data and the receiver's address.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;

public class MtPickUpModel extends ResultsModel {

    /**
     * Every scalar field here, ids and amount included, is a string; tl_time defaults to "0" and
     * the rest default to empty.
     */
    public String tl_id = ""; //   提货id
    public String member_id = ""; //  用户id
    public String address_id = "";    // 地址id
    public String tl_amount = ""; //   金额
    public String tl_time = "0"; //  提货时间
    public String reciver_name = ""; //  接收人姓名
    public String deliver_state = ""; //  配送状态
    public String logistics_company = ""; //   物流公司
    public String logistics_code = ""; //  物流单号
    public String deliver_time = ""; //  发货时间
    /**
     * Null until assigned.
     */
    public TorratoAddressModel reciver_info;
}
