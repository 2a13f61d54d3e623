/*
 * Data holder for a withdrawal total and its list of withdrawal records, each held in the nested
 * pd_list class.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class MtWithdrawMoneyModel extends ResultsModel {

    /**
     * The total is kept as a string, "0" by default.
     */
    public String total_money = "0";

    /**
     * The field shares its name with its element type; it is null until assigned.
     */
    public ArrayList<pd_list> pd_list;

    /**
     * A non-static inner class, so each instance is tied to an enclosing MtWithdrawMoneyModel;
     * every field is a string, empty by default, amounts and times included.
     */
    public class pd_list {

        public String pdc_id = ""; //   提现支付申请ID
        public String pdc_sn = ""; //  提现支付单号
        public String pdc_member_id = ""; //  会员ID
        public String pdc_member_name = ""; //   会员名称
        public String pdc_amount = ""; //   提现金额
        public String pdc_bank_name = ""; //  开户行
        public String pdc_bank_no = ""; //  开户账号
        public String pdc_bank_user = ""; //   开户人姓名
        public String pdc_add_time = ""; //  添加时间，押金时间
        public String pdc_payment_time = ""; //   支付时间
        public String pdc_payment_state = ""; //  支付状态：0默认1，支付完成
        public String pdc_payment_admin = ""; //  管理员
    }
}
