/*
 * Data holder for a committed order's pay serial number and paid amount, both strings.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class MtCommitOrderModel extends ResultsModel {

    public String pay_sn = ""; //  订单编号
    public String api_pay_amount = ""; //实际支付金额
}
