/*
 * Income record for a member with a Double amount, int type and source codes, and a nested
 * buyer_info TorratoMemberModel that stays null until assigned.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoIncomeModel extends ResultsModel {
    public String state_content = "";
    public int in_id = 0;
    public int member_id = 0;
    public int type = 0;
    public String in_times = "";
    public Double in_amount = 0.0;

    public int order_id = 0;
    public int income_source = 0;
    public int buyer_id = 0;
    public String buyer_avatar = "";
    public String content = "";
    public TorratoMemberModel buyer_info;
}
