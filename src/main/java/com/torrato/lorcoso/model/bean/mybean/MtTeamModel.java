/*
 * Data holder for agent head counts at three grades, their total and a count of valid members.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class MtTeamModel extends ResultsModel {

    public int grade_one = 0;     //一级代理人数
    public int grade_two = 0;     //二级代理人数
    public int grade_three = 0;     //三级代理人数
    public int all = 0;         //全部代理人数
    public int need_num = 0;        //有效会员数

}
