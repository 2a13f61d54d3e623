package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoSettingModel extends ResultsModel {
    /**
     * TorratoServiceManInfo has matching fields, but these default to "" rather than null.
     */
    public String serviser_online_time = "";//客服在线时间段
    public String serviser_telphone = "";//客服电话
    public String serviser_wxname = "";//客服微信名称

}
