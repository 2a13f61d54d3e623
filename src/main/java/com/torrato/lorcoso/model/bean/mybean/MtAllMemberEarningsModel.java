/*
 * Data holder for two integer earnings totals, both 0 by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class MtAllMemberEarningsModel extends ResultsModel {

    public int total_boss = 0;      //总收入
    public int total_profit = 0;   //会员总分份
}
