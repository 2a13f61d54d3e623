/*
 * Data holder for one express URL string, empty by default.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TExpressModel extends ResultsModel {

    public String express_url = "";
}
