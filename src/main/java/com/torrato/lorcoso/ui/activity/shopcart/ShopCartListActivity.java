/*
 * Shows the user's shopping cart as a list where rows can be checked, quantities changed, rows
 * deleted and the checked rows sent to checkout. mModel.cart_list fills the adapter, and each
 * row's isChecked flag is the only selection state. getChooseList reads those flags, and
 * clickItem, chooseAll, calculatePriceAndCount, deleteProduct and getPreviewOrder all work from
 * that list. editState is toggled from the title bar. It decides which bottom bar is visible and
 * whether rows whose goods_state is not 1 can be checked. Checkout sends the chosen cart ids with
 * their quantities to buy_step1 and opens CommitOrderActivity with the result. A
 * RefreshShopCartEvent either closes the screen or reloads the list.
 */
package com.torrato.lorcoso.ui.activity.shopcart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.torrato.foundation.utils.LogUtil;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoCartModel;
import com.torrato.lorcoso.model.bean.mybean.MtBuyModel;
import com.torrato.lorcoso.model.method.MemberbuyModel;
import com.torrato.lorcoso.model.method.ShoppingCartModel;
import com.torrato.lorcoso.ui.activity.GoodsDetailActivity;
import com.torrato.lorcoso.ui.activity.shopcart.adapter.ShopCartAdapter;
import com.torrato.lorcoso.utils.event.bean.RefreshShopCartEvent;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCartListActivity extends BaseActivity<ShoppingCartModel> {

    @BindView(R.id.recycler_shop_cart_list)
    RecyclerView recyclerShopCartList;
    @BindView(R.id.iv_all_choose)
    ImageView ivAllChoose;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Created in initView without data; getData later fills it.
     */
    ShopCartAdapter shopCartAdapter;
    private MemberbuyModel memberbuyModel;
    private View emptyView;

    @Override
    protected ShoppingCartModel createModel() {
        return new ShoppingCartModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("购物车")
                .setRightText("编辑")
                .setRightClickListener(v -> {
                    // 编辑/完成: edit mode swaps the total and settle bar for the delete bar
                    editState = 1 - editState;
                    ((TextView) v).setText(editState == 1 ? "完成" : "编辑");
                    // Only the visibility of the bars changes here. Checked flags set in either
                    // mode stay set after the switch.
                    llEdit.setVisibility(editState == 1 ? View.VISIBLE : View.GONE);
                    llAccount.setVisibility(editState == 1 ? View.GONE : View.VISIBLE);
                })
                .builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart_list;
    }

    @Override
    protected void initView() {
        // Inflated with no parent and handed to the adapter, which shows it while there are no
        // rows. getItemCount subtracts it back out.
        emptyView =  View.inflate(this,R.layout.mine_shop_cart_empty,null);
        recyclerShopCartList.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the many notifyDataSetChanged calls redraw the rows without
        // change animations.
        recyclerShopCartList.setItemAnimator(null);
        shopCartAdapter = new ShopCartAdapter(null);
        recyclerShopCartList.setAdapter(shopCartAdapter);
        shopCartAdapter.setEmptyView(emptyView);
        shopCartAdapter.setOnItemClickListener((adapter, view, position) -> {
            TorratoCartModel cartModel = (TorratoCartModel) adapter.getItem(position);
            // goods_id is turned into a string by concatenating it with an empty string before
            // being passed on.
            GoodsDetailActivity.startActivity(ShopCartListActivity.this,cartModel.goods_id+"");
        });
        shopCartAdapter.setOnAmountChangeCallback(new ShopCartAdapter.OnAmountChangeCallback() {
            @Override
            public void onAmountChange(int position, int quantity) {
                TorratoCartModel cartModel = shopCartAdapter.getItem(position);
                // Totals are recomputed only when the changed row is checked, because unchecked
                // rows add nothing to the price or the count.
                if (getChooseList().contains(cartModel)){
                    calculatePriceAndCount();
                }
                // The quantity is sent to the server whether or not the row is checked. A failure
                // only shows a toast.
                editQuantity(cartModel,quantity);
                // All rows are redrawn 50 ms later, not inside this callback.
                postDelayed(() -> shopCartAdapter.notifyDataSetChanged(),50);
            }

            @Override
            public void onClickItem(ImageView iv, TorratoCartModel cartItem) {
                // Rows with goods_state 1 can be toggled at any time, and other rows only in edit
                // mode. Outside those cases the flag is forced to false, so such a row can never
                // stay chosen in normal mode.
                if (cartItem.goods_state==1 ||  editState == 1){
                    if (cartItem.isChecked){
                        // The icon is chosen from the old state, just before the flag is flipped
                        // below.
                        iv.setBackgroundResource(R.mipmap.mine_shop_cart_normal);
                    }else {
                        iv.setBackgroundResource(R.mipmap.mine_shop_cart_checked);
                    }
                    cartItem.isChecked = !cartItem.isChecked;
                    // Updates the select-all icon and the totals for the new selection.
                    clickItem();
                }else{
                    cartItem.isChecked = false;
                }
            }

            @Override
            public void deleteGoods(int index, TorratoCartModel shopCart) {
                // The row goes once the server has deleted it.
                mModel.cart_del(shopCart.cart_id + "", new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        // index is the position given when the delete was requested. The row is
                        // removed only after the server confirms.
                        shopCartAdapter.remove(index);
                        calculatePriceAndCount();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtils.show(resultsModel.getErrorMsg());
                    }
                });
            }

        });
    }

    /**
     * 1 in edit mode (the title bar's 编辑 button), 0 otherwise.
     */
    int editState;
    /**
     * 编辑商品
     * @param cartModel
     * @param quantity
     */
    final void editQuantity(TorratoCartModel cartModel,int quantity){
        // goods_id, quantity and cart_id are all sent as strings. Success has no handler, so the
        // row keeps whatever quantity the adapter already shows.
        mModel.cart_edit_quantity(cartModel.goods_id+"" ,quantity+"", cartModel.cart_id+"", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    protected void initData() {
        // Created here, before getData, and used only by getPreviewOrder for checkout.
        memberbuyModel = new MemberbuyModel(this);
        getData();
    }

    private void getData(){
        mModel.cart_list(new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object data) {
                // Null data leaves the current rows in place. Neither path recomputes the totals
                // or the select-all icon.
                if (data != null){
                    List<TorratoCartModel> cartModels = (List<TorratoCartModel>) data;
                    shopCartAdapter.setNewData(cartModels);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 点击商品
     */
    final void clickItem() {
        // The select-all icon is on only when every row is checked. For example, 3 rows with 3
        // checked turns it on, and 3 rows with 2 checked turns it off.
        if (getChooseList().size()==getItemCount()) {
            chooseAllUI(true);
        } else {
            chooseAllUI(false);
        }
        calculatePriceAndCount();
    }

    final ArrayList<TorratoCartModel> getChooseList(){
        // A new list is built on each call by scanning the adapter's rows in order. The callers
        // here call it repeatedly.
        ArrayList<TorratoCartModel> chooseList = new ArrayList<>();
        for (TorratoCartModel cartModel:shopCartAdapter.getData()){
            if (cartModel.isChecked){
                chooseList.add(cartModel);
            }
        }
        return chooseList;
    }

    /**
     * 全选
     */
    private void chooseAll() {
        if (getItemCount() > 0) {
            // state counts the selectable rows: in normal mode the rows with goods_state 1, and in
            // edit mode every row. If exactly that many are checked, all flags are cleared;
            // otherwise every selectable row is checked. Example: in normal mode with 3 rows, 2 of
            // them with goods_state 1 and both checked, state is 2, so the press unchecks
            // everything.
            int state = 0;
            for (TorratoCartModel cartModel:shopCartAdapter.getData()){
                if (editState == 0) {
                    if (cartModel.goods_state==1 || editState==1) {
                        state += 1;
                    }
                } else {
                    state = getItemCount();
                }
            }
            if (getChooseList().size() == state) {
                //取消全选
                for (TorratoCartModel cartModel:shopCartAdapter.getData()){
                    cartModel.isChecked = false;
                }
                chooseAllUI(false);
            } else {
                //全选
                for (TorratoCartModel cartModel:shopCartAdapter.getData()){
                    if (editState == 1) {
                        cartModel.isChecked = true;
                    } else {
                        if (cartModel.goods_state==1 ||  editState == 1) {
                            cartModel.isChecked = true;
                        }
                    }
                }
                chooseAllUI(true);
            }
            calculatePriceAndCount();
            shopCartAdapter.notifyDataSetChanged();
        }
    }

    private int getItemCount() {
        // The adapter counts the empty view as an item while the list is empty, so it is
        // subtracted to get the real number of cart rows.
        return shopCartAdapter.getItemCount() - shopCartAdapter.getEmptyViewCount();
    }

    private void chooseAllUI(boolean choose) {
        if (choose) {
            ivAllChoose.setBackgroundResource(R.mipmap.mine_pay_method_checked);
        } else {
            ivAllChoose.setBackgroundResource(R.mipmap.mine_pay_method_normal);
        }
    }

    /**
     * 计算价钱及项目数
     */
    final void calculatePriceAndCount(){
        List<TorratoCartModel> chooseList = getChooseList();
        // Only chosen rows with goods_state 1 add price times goods_num. The count label below,
        // however, uses every chosen row, including ones checked in edit mode.
        double price = 0f;
        for (TorratoCartModel cartModel:chooseList){
            if (cartModel == null){
                continue;
            }
            if(cartModel.goods_state==1){
                BigDecimal twoPrice = new BigDecimal(cartModel.goods_price);
                BigDecimal twoNum = new BigDecimal(cartModel.goods_num);
                price += twoPrice.multiply(twoNum).doubleValue();
            }
        }
        // The sum is rounded half-up to 2 places and then turned back into a double, so a total of
        // 24.80 is shown as 24.8.
        tvMoney.setText(new BigDecimal(price).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"");
        // The count in the label is the number of chosen rows, not the sum of their quantities.
        tvAccount.setText("去结算（"+chooseList.size()+"）");
    }

    /**
     * Cart ids queued for the current deletion.
     */
    List<Integer>delList = new ArrayList<>();
    /**
     * 删除商品
     */
    private void deleteProduct() {
        // With nothing chosen, only a toast is shown and no request is sent.
        if (getChooseList().size()==0) {
            ToastUtils.show("还没有选中商品");
            return;
        }
        delList.clear();
        List<TorratoCartModel> products = shopCartAdapter.getData();
        // Matching rows are taken out of the adapter's own list before cart_del is called. The
        // list is redrawn only when the request succeeds.
        for (int i = 0; i < products.size(); i++) {
            for (TorratoCartModel cartModel:getChooseList()){
                // Items are matched by cart_id, so only the checked rows are removed.
                if (products.get(i).cart_id == cartModel.cart_id){
                    TorratoCartModel cartModel1 = products.remove(i);
                    delList.add(cartModel1.cart_id);
                }
            }
        }
        // The removed ids are joined with commas: ids 5 and 8 give "5,8".
        StringBuffer buffercartIds = new StringBuffer();
        for (int i=0;i<delList.size();i++){
            if (i == delList.size() -1){
                buffercartIds.append(delList.get(i));
            }else{
                buffercartIds.append(delList.get(i));
                buffercartIds.append(",");
            }
        }
        // All chosen rows are deleted with a single request.
        mModel.cart_del(buffercartIds.toString(), new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                ToastUtils.show("删除成功");
                shopCartAdapter.notifyDataSetChanged();
                calculatePriceAndCount();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }
    /**
     * 去结算
     */
    private void accountProduct() {
        // Checkout needs at least one chosen row; otherwise only a toast is shown.
        if (getChooseList().size()==0){
            ToastUtils.show("还没有选中商品");
        }else{
            getPreviewOrder();
        }
    }

    private void getPreviewOrder() {
        // Each chosen row becomes "cart_id|goods_num", joined with commas: rows (5, qty 2) and (8,
        // qty 1) give "5|2,8|1".
        StringBuilder builder = new StringBuilder();
        ArrayList<TorratoCartModel> chooseList = getChooseList();
        for (int i=0;i<chooseList.size();i++){
            if (i == chooseList.size()-1){
                builder.append(chooseList.get(i).cart_id).append("|").append(chooseList.get(i).goods_num);
            }else{
                builder.append(chooseList.get(i).cart_id).append("|").append(chooseList.get(i).goods_num);
                builder.append(",");
            }
        }
        String cartId = builder.toString();
        LogUtil.e("cartIds",cartId);
        // The same "1" is passed both here and to CommitOrderActivity.startActivity below.
        memberbuyModel.buy_step1(cartId, "1", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // When the response carries no data, nothing happens: no toast and no navigation.
                if (data != null){
                    MtBuyModel buyModel = (MtBuyModel) data;
                    if (buyModel != null){
                        CommitOrderActivity.startActivity(ShopCartListActivity.this,buyModel,"1");
                    }else{
                        ToastUtils.show("获取预览订单失败");
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    /**
     * Otto calls this when a RefreshShopCartEvent is posted. A null event is ignored, type 0
     * closes the screen, and any other type reloads the cart.
     */
    @Subscribe
    public void refreshList(RefreshShopCartEvent refreshShopCartEvent) {
        if (refreshShopCartEvent != null){
            if (refreshShopCartEvent.type == 0) {
                this.finish();
            } else {
                getData();
            }
        }
    }

    /**
     * ll_all_choose has no field; it is bound only for clicks. The switch sends each click to the
     * matching action.
     */
    @OnClick({R.id.ll_all_choose, R.id.tv_delete, R.id.tv_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_choose:
                chooseAll();
                break;
            case R.id.tv_delete:
                deleteProduct();
                break;
            case R.id.tv_account:
                accountProduct();
                break;
        }
    }
}
