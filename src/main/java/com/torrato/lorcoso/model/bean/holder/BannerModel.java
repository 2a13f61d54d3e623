package com.torrato.lorcoso.model.bean.holder;

import com.torrato.lorcoso.model.base.BaseViewHolderModel;
import com.torrato.lorcoso.model.bean.TorratoAdvModel;

/**
 * Holder model carrying TorratoAdvModel data. It adds nothing to its base.
 */
public class BannerModel extends BaseViewHolderModel<TorratoAdvModel> {}
