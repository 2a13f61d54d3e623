/*
 * Area record holding an id, name, parent id, sort key, depth value and region string, all
 * defaulting to 0 or empty.
 */
package com.torrato.lorcoso.model.bean;

import com.torrato.lorcoso.model.base.ResultsModel;

/**
 * 城市地址
 */
public class TorratoAreaModel extends ResultsModel {
    public int area_id = 0;
    public String area_name = "";
    public int parent_area_id = 0;
    public int area_sort = 0;
    public int area_deep = 0;
    public String area_region = "";
}
