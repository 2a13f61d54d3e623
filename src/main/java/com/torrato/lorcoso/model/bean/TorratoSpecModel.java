/*
 * Spec record with an id, name, sort order and owning class id and name, all defaulting to 0 or
 * empty.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

public class TorratoSpecModel extends ResultsModel {
    public int sp_id = 0;
    public String sp_name = "";
    public int sp_sort = 0;
    public int class_id = 0;
    public String class_name = "";
}
