package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * One row of the accumulated income detail (MemberIndex/accumulated_income_detail): where the
 * money came from, when, and how much. Values are kept as the server's text.
 */
public class IncomeModel extends ResultsModel {

    private String content;     //收益来源
    private String in_times;    //时间
    private String in_amount;   //金额

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIn_times() {
        return in_times;
    }

    public void setIn_times(String in_times) {
        this.in_times = in_times;
    }

    public String getIn_amount() {
        return in_amount;
    }

    public void setIn_amount(String in_amount) {
        this.in_amount = in_amount;
    }
}
