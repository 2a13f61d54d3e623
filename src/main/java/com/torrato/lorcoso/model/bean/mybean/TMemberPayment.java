/*
 * Data holder for one payment option's code, name, image and a selection flag.
 */
package com.torrato.lorcoso.model.bean.mybean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TMemberPayment extends ResultsModel {

    public String payment_code;
    public String payment_name;
    public String payment_image;
    public boolean idChecked;     //是否选中
}
