/*
 * Holder model carrying TorratoGoodsModel data, with an earnings summary attached as a public
 * field.
 */
package com.torrato.lorcoso.model.bean.holder;

import com.torrato.lorcoso.model.base.BaseViewHolderModel;
import com.torrato.lorcoso.model.bean.TorratoGoodsModel;
import com.torrato.lorcoso.model.bean.mybean.MtAllMemberEarningsModel;

public class GoodModel extends BaseViewHolderModel<TorratoGoodsModel> {

    /**
     * Null until assigned.
     */
    public     MtAllMemberEarningsModel mtAllMemberEarningsModel; //收费用
}
