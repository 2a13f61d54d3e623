/*
 * Serializable plain holder of one order's payment details: method ID, interface code, name,
 * config and state, plus the order info string and its signature.
 */
package com.torrato.lorcoso.utils.pay;

import java.io.Serializable;

public class AliPayOrderBean implements Serializable {
    public int payment_id = 0;//支付方式ID
    public int order_id = 0;//订单ID
    public String payment_code = "";//支付接口代码
    public String payment_name = "";//支付接口名称
    public String payment_config = "";//支付接口配置信息
    public int payment_state = 0;//支付接口状态
    public String order_info = "";
    public String sign = "";
}
