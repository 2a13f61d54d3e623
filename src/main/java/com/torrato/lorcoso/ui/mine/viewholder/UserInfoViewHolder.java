/*
 * Binds the profile header item by passing its member data to a UserViewHolder, and relays unread
 * message counts through updateMessage to the header holder created most recently.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseViewHolderModelItem;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;

import me.drakeet.multitype.ItemViewBinder;

public class UserInfoViewHolder extends ItemViewBinder<BaseViewHolderModelItem, BaseViewHolder> {

    /**
     * Replaced on each onCreateViewHolder call; before the first call it is null and updateMessage
     * does nothing.
     */
    UserViewHolder userViewHolder;
    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        userViewHolder = new UserViewHolder(layoutInflater.inflate(R.layout.item_mine_top, viewGroup, false));
        return userViewHolder;
    }

    /**
     * The casts rely on every holder created here being a UserViewHolder and on the item's data
     * being a TorratoMemberModel.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull BaseViewHolderModelItem data) {
        ((UserViewHolder)holder).updateUserInfo((TorratoMemberModel) data.getData());
    }

    public void updateMessage(int count) {
        if(userViewHolder != null) {
            userViewHolder.haveMessage(count);
        }
    }
}
