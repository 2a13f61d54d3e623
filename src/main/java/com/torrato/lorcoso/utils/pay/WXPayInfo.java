package com.torrato.lorcoso.utils.pay;

public class WXPayInfo {
    public String order_info = "";//描述
    public String pay_way = "";//支付方式
    public String appid = "";//应用ID
    public String partnerid = "";//商户号
    public String prepayid = "";//微信返回的支付交易会话ID
    public String noncestr = "";//随机字符串
    public long timestamp = 0;//时间戳
    public String sign = "";//签名
    public int order_id = 0;//订单ID
    public String alipay_url = "";//连接

}
