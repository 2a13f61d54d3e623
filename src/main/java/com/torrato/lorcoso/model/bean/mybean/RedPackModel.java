/*
 * Data holder for three string fields with the defaults "0", "2" and "10".
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class RedPackModel extends ResultsModel {

    public String huodong_state = "0";
    public String member_state = "2";
    public String hongbao = "10";
}
