/*
 * Data holder for one voucher, extending ResultsModel with its identity, template, validity dates,
 * amounts, state, type and owner fields.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoVoucherModel extends ResultsModel {

    public int voucher_id = 0; //  代金券id
    public String voucher_code = ""; //  代金券编码
    public int voucher_t_id = 0; // 代金券模板id
    public String voucher_title = "";  //     代金券标题
    public String voucher_desc = "";   //        代金券描述
    /**
     * voucher_limit has no initializer, so it stays null until set, unlike the other string
     * fields, which start empty.
     */
    public String voucher_limit; //  代金券使用时间期限
    /**
     * The start and end dates have no initializer and so default to 0 as long fields, while
     * voucher_active_date below is an int.
     */
    public long voucher_start_date ; //      代金券有效期开始日期
    public long voucher_end_date;   //  代金券有效期结束日期
    public long voucher_t_start_date = 0L; //      代金券模板有效期开始日期
    public long voucher_t_end_date = 0L;  //  代金券模板有效期结束日期
    public int voucher_t_price = 0;//      代金券面额
    public int voucher_t_limit = 0;          //  代金券使用额度
    public int voucher_store_id = 0;  //代金券所属店铺id
    public int voucher_state = 0;   //     代金券状态(1-可用/2-已用/3-过期/)
    public int voucher_active_date = 0;//    代金券领取时间
    public int voucher_type = 0; //代金券类型(1-下单/2-退款)
    public int voucher_owner_id = 0; //  代金券所有人id
    public String voucher_owner_name = ""; //     代金券所有人的用户名
    public int voucher_order_id = 0; //       生成该代金券订单编号
    /**
     * The face value is held again as a string defaulting to "0", beside the int voucher_t_price.
     */
    public String voucher_price = "0"; //  代金券面额
}
