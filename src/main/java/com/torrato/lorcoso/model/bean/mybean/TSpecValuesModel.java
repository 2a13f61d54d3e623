/*
 * Data holder for one spec value's id and its name, which is empty by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TSpecValuesModel extends ResultsModel {

    public int spec_value_id = 0;   //      商品规格值表
    public String spec_value_name = "";  //商品规格值名称
}
