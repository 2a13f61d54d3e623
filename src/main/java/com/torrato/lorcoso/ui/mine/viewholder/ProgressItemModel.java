/*
 * Specializes the generic view-holder model to carry ProgressModel data, adding no members.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import com.torrato.lorcoso.model.base.BaseViewHolderModel;
import com.torrato.lorcoso.model.bean.mybean.ProgressModel;

public class ProgressItemModel extends BaseViewHolderModel<ProgressModel> {
}
