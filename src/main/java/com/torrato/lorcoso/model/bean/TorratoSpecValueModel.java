/*
 * Spec value record that carries gc_id and store_id besides sp_id, plus a colour string and sort
 * key, all defaulting to 0 or empty.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoSpecValueModel extends ResultsModel {
    /**
     * sp_id links a value to its TorratoSpecModel.
     */
    public int sp_value_id = 0;
    public String sp_value_name = "";
    public int sp_id = 0;
    public int gc_id = 0;
    public int store_id = 0;
    public String sp_value_color = "";
    public int sp_value_sort = 0;
}
