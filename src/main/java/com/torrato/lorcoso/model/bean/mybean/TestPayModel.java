/*
 * Data holder for an int order state flag and a WXPayInfo payload that is null until set.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.utils.pay.WXPayInfo;

public class TestPayModel extends ResultsModel {

    public int order_state = 0; // 标识，0为长连接， 1 为支付完成
    public WXPayInfo pay_info;
}
