/*
 * Data holder for a monthly income int and an all-time income string.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TEarningsOverviewModel extends ResultsModel {

    public int income_month = 0;
    public String income_all = "";
}
