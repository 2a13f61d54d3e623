package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * One task of the member's upgrade plan (MemberIndex/jindutiao): what is done so far out of the
 * target, and the task's text.
 */
public class ProgressModel extends ResultsModel {

    private int cur_count;      //当前完成数
    private int max_count;      //目标数
    private String str;         //任务说明

    public int getCur_count() {
        return cur_count;
    }

    public void setCur_count(int cur_count) {
        this.cur_count = cur_count;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
