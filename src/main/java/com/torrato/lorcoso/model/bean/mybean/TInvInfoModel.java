/*
 * Data holder for invoice content as one string, empty by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TInvInfoModel extends ResultsModel {

    public String content = "";
}
