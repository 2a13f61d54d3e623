/*
 * Data holder for a balance and its list of income detail entries.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoIncomeModel;

import java.util.ArrayList;

public class MtEarningsModel extends ResultsModel {

    /**
     * A boxed Double starting at 0.0, so unlike a primitive it can also hold null.
     */
    public Double amount = 0.0;      //余额
    public ArrayList<TorratoIncomeModel> detail_list;  //明细
}
