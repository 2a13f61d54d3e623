/*
 * Keeps one FragmentUtils for MainActivity and passes each tab switch, as a tab name and the
 * activity's FragmentManager, to its showFragment.
 */
package com.torrato.lorcoso.main;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.torrato.lorcoso.base.FragmentUtils;
import com.torrato.lorcoso.model.base.BaseModel;

public class MainModel extends BaseModel {

    private Context mContext;

    FragmentUtils fragmentUtils;

    public MainModel(Context context) {
        this.mContext = context;
        this.fragmentUtils = new FragmentUtils();
    }

    public void changeFragment(String target, FragmentManager manager) {
        fragmentUtils.showFragment(target, manager);
    }
}
