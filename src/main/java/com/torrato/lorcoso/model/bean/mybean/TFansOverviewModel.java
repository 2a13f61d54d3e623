/*
 * Data holder for member and ordinary fan counts as ints and their incomes as doubles.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TFansOverviewModel extends ResultsModel {
    public int seller_num = 0;     //会员粉丝数量
    public int general_num = 0;  //普通粉丝数量
    public double seller_incom_num = 0; //会员收入
    public double general_incom_num = 0;  //普通会员收入
}
