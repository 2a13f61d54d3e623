/*
 * Bank card record for a member; bank_num is a string, so leading zeros and long digit runs are
 * kept as given.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoBankCardModel extends ResultsModel {
    public int bank_id = 0;
    public String bank_name = "";
    public String bank_num = "";
    public String bank_cardholder = "";
    public int member_id = 0;
    public String bank_times = "";
}
