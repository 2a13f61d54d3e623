/*
 * Data holder pairing a spec name with one value name, both strings.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TSpecNameModel extends ResultsModel {

    public String spec_name = "";  //商品规格名称
    public String spec_value_name = "";     //      商品规格值名称
}
