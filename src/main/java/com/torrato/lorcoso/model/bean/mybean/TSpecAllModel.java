/*
 * Data holder for a goods spec's id and name plus its list of spec values, which is null until
 * set.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

import java.util.ArrayList;

public class TSpecAllModel extends ResultsModel {

    public int spec_id = 0;        //商品规格表
    public String spec_name = "";     //   商品规格名称
    public ArrayList<TSpecValuesModel> spec_values; //      商品规格值表

}
