/*
 * Shows the user's shipping addresses in a refreshable list where each row can be made the
 * default, deleted, edited or tapped. Callers open it through the static startActivity overloads,
 * which set the static isPickMode flag when the request code equals ADDRESS_REQUEST_CODE. In pick
 * mode, tapping a row either returns that address to the caller, or, when a pick count was passed,
 * confirms and submits a pick-up request and then lowers the cached member's tryout_clothes count.
 * All address calls go through mModel, the AddressModel from createModel. The list loads in
 * loadListData and reloads when AddressEditActivity returns ADD_RESULT_CODE.
 */
package com.torrato.lorcoso.ui.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.foundation.utils.NumUtils;
import com.torrato.foundation.utils.alertdialog.MyAlertDialog;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoAddressModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.method.AddressModel;
import com.torrato.lorcoso.model.method.PickUpGoodsModel;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.util.ArrayList;

public class AddressManagerActivity extends RefreshActivity<TorratoAddressModel, AddressModel> {

    /**
     * Passing ADDRESS_REQUEST_CODE to startActivity turns on pick mode; ADDRESS_RESULT_CODE is the
     * result code a plain pick returns with.
     */
    public static int ADDRESS_REQUEST_CODE = 0x03;
    public static int ADDRESS_RESULT_CODE = 0x04;
    /**
     * Taken from the "pickNum" extra in initData; when it is null or empty, picking a row returns
     * the address instead of starting a pick-up.
     */
    private String mPickNum;
    /**
     * Static, so startActivity can set it before the activity exists; the most recent
     * startActivity call decides the mode for whichever instance is shown.
     */
    private static boolean isPickMode;


    @Override
    public void loadListData() {
        // On success the result is cast unchecked to ArrayList and replaces the list through
        // setListData; on failure only a toast is shown and the list is left as it was.
        mModel.address_list(true, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                ArrayList list = (ArrayList) obj;
                setListData(list);
            }

            @Override
            public void failed(ResultsModel baseModel) {
                ToastUtils.show(baseModel.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(final int viewType) {
        // Inflates against the content view with attachToRoot false, so the item's layout params
        // are resolved but the RecyclerView stays responsible for adding the row.
        return new BaseViewHolder(getLayoutInflater().inflate
                (R.layout.item_address_layout, getContentView(),false));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position,
                               final int viewType, final Object data) {
        BaseViewHolder _holder = (BaseViewHolder) holder;
        final TorratoAddressModel model = (TorratoAddressModel) data;
        final TextView name = _holder.findViewById(R.id.address_name);
        TextView phone = _holder.findViewById(R.id.address_phone);
        TextView address = _holder.findViewById(R.id.address_detail);
        CheckedTextView is_default = _holder.findViewById(R.id.address_default);

        name.setText(model.true_name);
        // The list shows a masked phone number, but the pick-up dialog below shows the unmasked
        // mob_phone.
        phone.setText(NumUtils.formatHidePhone(model.mob_phone));
        // area_info and address are joined with no separator.
        address.setText(model.area_info + model.address);
        // Only is_default == 1 shows as checked; any other value shows unchecked.
        is_default.setChecked(model.is_default == 1 ? true : false);
        final AddressManagerActivity context = this;
        is_default.setOnClickListener(v -> {
            // The server is updated first; the local flags change and the list redraws only after
            // it succeeds, so a failure leaves the displayed default as it was.
            mModel.modify_defaut_address(model.address_id + "", new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object obj) {
                    markDefault(model);
                    // A full refresh is used because markDefault can change two rows, the old
                    // default and the new one.
                    context._adapter.notifyDataSetChanged();
                    ToastUtils.show("设置默认地址成功");
                }

                @Override
                public void failed(ResultsModel baseModel) {
                    ToastUtils.show(baseModel.getErrorMsg());
                }
            });

        });
        _holder.findViewById(R.id.address_delete).setOnClickListener(v -> {
            mModel.address_del(model.address_id + "", new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object obj) {
                    // The row is removed locally only after the server confirms the delete.
                    context._adapter.removeItem(model);
                    ToastUtils.show("地址删除成功");
                }

                @Override
                public void failed(ResultsModel baseModel) {
                    ToastUtils.show(baseModel.getErrorMsg());
                }
            });
        });
        _holder.findViewById(R.id.address_edit).setOnClickListener(v -> {
            // Editing reuses ADD_REQUEST_CODE, so onActivityResult reloads the list after an edit
            // just as it does after an add.
            AddressEditActivity.startActivity(context, model, AddressEditActivity.ADD_REQUEST_CODE);
        });
        _holder.findViewById(R.id.address_item).setOnClickListener(v -> {
            // Outside pick mode, tapping the row does nothing.
            if (isPickMode) {
                if (TextUtils.isEmpty(mPickNum)) {
                    // The launching intent is reused as the result data, with the tapped address
                    // added as the "address" extra.
                    Intent intent = getIntent();
                    intent.putExtra("address", model);
                    setResult(ADDRESS_RESULT_CODE, intent);
                    finish();
                } else {
                    // Asks for confirmation with the name, unmasked phone, count plus the unit
                    // suffix, and full address; only the positive button submits the pick-up.
                    MyAlertDialog alertDialog = new MyAlertDialog.Builder(context)
                            .setContentView(R.layout.dialog_pick_up_goods)
                            .setCancelable(true)
                            .setText(R.id.pick_up_name, model.true_name)
                            .setText(R.id.pick_up_phone, model.mob_phone)
                            .setText(R.id.pick_up_num, mPickNum + "套")
                            .setText(R.id.pick_up_address, model.area_info + model.address)
                            .show();
                    alertDialog.setOnClickListener(R.id.dialog_negative, view -> alertDialog.dismiss());
                    alertDialog.setOnClickListener(R.id.dialog_positive, view -> {
                        alertDialog.dismiss();
                        pickUpGoods(model);
                    });
                }


            }
        });
    }

    private void pickUpGoods(TorratoAddressModel model) {
        new PickUpGoodsModel(this).tihuo(mPickNum, model.address_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                TorratoMemberModel member = DatasStore.getCurMember();
                String oldNum = member.tryout_clothes;
                // Both strings must parse as integers; for example, tryout_clothes "5" and
                // mPickNum "2" give "3".
                String newNum = String.valueOf(Integer.valueOf(oldNum) - Integer.valueOf(mPickNum));
                member.tryout_clothes = newNum;
                // Stores the member back so the cached copy reflects the new count.
                DatasStore.setCurMember(member);
                ToastUtils.show("提货申请成功");
                // The activity closes after success without calling setResult, unlike the plain
                // pick path.
                finish();
            }

            @Override
            public void failed(ResultsModel baseModel) {
                ToastUtils.show(baseModel.getErrorMsg());
            }
        });
    }

    @Override
    protected AddressModel createModel() {
        return new AddressModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("地址管理").builder();
    }

    @Override
    protected void initData() {
        // This is null when the activity was opened through the overload without pickNum.
        mPickNum = getIntent().getStringExtra("pickNum");
        findViewById(R.id.add_address).setOnClickListener((v)-> {
            // Passing a null model opens the edit screen for a new address; it shares
            // ADD_REQUEST_CODE so the list reloads on return.
            AddressEditActivity.startActivity(this, null, AddressEditActivity.ADD_REQUEST_CODE);
        });
    }

    /**
     * Marks the given address as default (1) and every other one as 0, matching on address_id.
     */
    final void markDefault(TorratoAddressModel model) {
        // Updates the adapter's own data objects in place, so the next bind shows the new flags;
        // for example, with ids 3, 7 and 9 and model id 7, the flags become 0, 1, 0.
        for (TorratoAddressModel address : _dataSource) {
            if (address.address_id == model.address_id) {
                address.is_default = 1;
            } else {
                address.is_default = 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; any other result is ignored apart
        // from the superclass handling.
        if (requestCode == AddressEditActivity.ADD_REQUEST_CODE &&
                resultCode == AddressEditActivity.ADD_RESULT_CODE) {
            mModel.address_list(false, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object obj) {
                    ArrayList list = (ArrayList) obj;
                    setListData(list);
                }

                @Override
                public void failed(ResultsModel baseModel) {
                    ToastUtils.show(baseModel.getErrorMsg());
                }
            });
        }
    }

    public static void startActivity(Activity context, int code) {
        // Any code other than ADDRESS_REQUEST_CODE opens plain management mode; the code is still
        // passed on so the result goes back to the caller's request.
        if (code == ADDRESS_REQUEST_CODE) {
            isPickMode = true;
        } else {
            isPickMode = false;
        }
        context.startActivityForResult(new Intent(context, AddressManagerActivity.class), code);
    }

    /**
     * Same mode choice as the overload above, plus the "pickNum" extra that switches a pick into a
     * pick-up request whenever it is non-empty.
     */
    public static void startActivity(Activity context, String pickNum, int code) {
        if (code == ADDRESS_REQUEST_CODE) {
            isPickMode = true;
        } else {
            isPickMode = false;
        }
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra("pickNum", pickNum);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected View emptyView() {
        // Reuses an existing empty view when one exists, otherwise inflates one; in both cases the
        // icon and text are set here.
        View emptyView = getEmptyView();
        if (null == emptyView) {
            emptyView = View.inflate(this, R.layout.empty_layout, null);
        }
        ImageView imageIcon = emptyView.findViewById(R.id.t_emptyImageIcon);
        TextView noMsg = emptyView.findViewById(R.id.t_emptyTextView);
        imageIcon.setImageResource(R.mipmap.icon_no_address);
        noMsg.setText("您暂时还没有收货地址哦");
        return emptyView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager_layout;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

}
