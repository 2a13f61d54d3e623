/*
 * Shows a member's own page as a RecyclerView with three fixed rows: user info, progress and a
 * menu. Each row is a model object registered with its own view holder in a MultiTypeAdapter.
 * initView builds the adapter and the three-row list once. initData, onResume, pull-to-refresh and
 * a RefreshUserInfoEvent then refetch data through the MemberInfoModel, and each successful
 * callback changes the shared row models and calls notifyDataSetChanged. Member info also picks
 * the menu by grade and logs into HXHelper, menu taps open screens by item text, and a picked
 * image is uploaded as the avatar.
 */
package com.torrato.lorcoso.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.torrato.foundation.utils.ThreadUtils;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.enums.Identity;
import com.torrato.lorcoso.enums.LoginType;
import com.torrato.lorcoso.helper.HXCallBack;
import com.torrato.lorcoso.helper.HXHelper;
import com.torrato.lorcoso.helper.SelectImageHelper;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.BaseViewHolderModel;
import com.torrato.lorcoso.model.base.BaseViewHolderModelItem;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.bean.TorratoServiceManInfo;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.model.method.OssInfoModel;
import com.torrato.lorcoso.ui.activity.WebActivity;
import com.torrato.lorcoso.ui.activity.address.AddressManagerActivity;
import com.torrato.lorcoso.ui.activity.openshop.OpenShopListActivity;
import com.torrato.lorcoso.ui.activity.share.ShareActivity;
import com.torrato.lorcoso.ui.activity.shopcart.ShopCartListActivity;
import com.torrato.lorcoso.ui.mine.activity.ChangePhoneActivity;
import com.torrato.lorcoso.ui.mine.activity.PickUpGoodsActivity;
import com.torrato.lorcoso.ui.mine.viewholder.MineMenuManager;
import com.torrato.lorcoso.ui.mine.viewholder.MineMenuViewHolder;
import com.torrato.lorcoso.ui.mine.viewholder.ProgressItemModel;
import com.torrato.lorcoso.ui.mine.viewholder.UserInfoViewHolder;
import com.torrato.lorcoso.ui.mine.viewholder.UserProgressViewHolder;
import com.torrato.lorcoso.ui.mine.viewholder.onItemViewClick;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.RefreshUserInfoEvent;
import com.torrato.lorcoso.utils.event.bean.TabChangeEvent;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Receives menu taps through onItemViewClick and pull-down refreshes through OnRefreshListener;
 * both are registered in initView.
 */
public class MineFragment extends BaseFragment<MemberInfoModel> implements onItemViewClick, OnRefreshListener {

    /**
     * Filled by MineFragment_ViewBinding from R.id.recyclerView and set back to null by its
     * unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    /**
     * Filled by MineFragment_ViewBinding from R.id.smart_refresh.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * The row models below are created once in initView and kept for the fragment's life; fetches
     * change them in place, so the adapter only needs notifyDataSetChanged to redraw.
     */
    private BaseViewHolderModelItem modelItem;
    private ProgressItemModel progressItemModel;
    private MineMenuViewHolder mineMenuViewHolder;
    private UserInfoViewHolder userInfoViewHolder;
    private UserProgressViewHolder progressViewHolder;
    private BaseViewHolderModel baseViewHolderModel;
    /**
     * Starts as COMMON and is replaced in onAttach by the value that getInStance stored.
     */
    private Identity identity = Identity.COMMON;
    /**
     * Null until member_info first succeeds; the after-sales branch of onClick reads the HX
     * credentials from it.
     */
    private TorratoMemberModel memberModel;


    /**
     * Puts the identity into the arguments Bundle under "identity", which onAttach reads back.
     */
    public static MineFragment getInStance(Identity identity) {
        MineFragment mineFragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("identity", identity);
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects arguments set by getInStance; the key must match the one used there.
        identity = (Identity) getArguments().getSerializable("identity");
    }

    @Override
    protected void initData() {
        // Member info and progress load only when checkLogin passes; haveMessage does its own
        // login check, so it is called either way.
        if (AppContext.getInstance().checkLogin(getActivity())) {
            getUserInfo();
            getProgress();
        }
        haveMessage();
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used, because the list always has exactly three rows.
        mRefreshLayout.setEnableLoadMore(false);

        multiTypeAdapter = new MultiTypeAdapter();

        modelItem = new BaseViewHolderModelItem();
        progressItemModel = new ProgressItemModel();
        baseViewHolderModel = new BaseViewHolderModel();

        mineMenuViewHolder = new MineMenuViewHolder();
        mineMenuViewHolder.setOnClickListener(this);
        userInfoViewHolder = new UserInfoViewHolder();
        progressViewHolder = new UserProgressViewHolder();

        // Each row class maps to one holder; the order of the list built below sets the display
        // order.
        multiTypeAdapter.register(BaseViewHolderModelItem.class, userInfoViewHolder);
        multiTypeAdapter.register(ProgressItemModel.class, progressViewHolder);
        multiTypeAdapter.register(BaseViewHolderModel.class, mineMenuViewHolder);

        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        mRecycleView.setItemAnimator(null);
        mRecycleView.setAdapter(multiTypeAdapter);
        mRecycleView.setNestedScrollingEnabled(false);

        // Row order: user info first, then progress, then the menu.
        ArrayList list = new ArrayList<>();
        list.add(modelItem);
        list.add(progressItemModel);
        list.add(baseViewHolderModel);

        multiTypeAdapter.setItems(list);
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Requests member info; on success it fills the info row, picks the menu by grade, redraws and
     * logs into HX.
     */
    private void getUserInfo() {
        mModel.member_info(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                memberModel = (TorratoMemberModel) o;
                modelItem.setData(memberModel);
                mineMenuViewHolder.setRecommendInfo(memberModel.recommend_info);
                // Maps the grade to a menu: 0 is COMMON, 1 is VIP, 6 is SHAREHOLDER with an extra
                // content label, and any other value, such as 2 or 5, is PRIMARY.
                switch (memberModel.member_grade) {
                    case 0:
                        baseViewHolderModel.setData(MineMenuManager.getMineMenu(Identity.COMMON));
                        break;
                    case 1:
                        baseViewHolderModel.setData(MineMenuManager.getMineMenu(Identity.VIP));
                        break;
                    case 6:
                        baseViewHolderModel.setData(MineMenuManager.getMineMenu(Identity.SHAREHOLDER));
                        baseViewHolderModel.setContent(" 开始补货 ");
                        break;
                    default:
                        baseViewHolderModel.setData(MineMenuManager.getMineMenu(Identity.PRIMARY));
                        break;
                }
                multiTypeAdapter.notifyDataSetChanged();

                // Runs after every successful fetch; loginHX returns at once if HX is already
                // logged in.
                loginHX(memberModel.HX_userName, memberModel.HX_userPwd);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so changes made on other screens appear here.
        if (DatasStore.isLogin()) {
            getUserInfo();
            getProgress();
        }
        haveMessage();
    }

    private void getProgress() {
        mModel.jindutiao(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // The progress result is handed to the row as a raw ArrayList.
                progressItemModel.setData((ArrayList) o);
                multiTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    private void loginHX(String userName, String userPwd) {
        // A null callback means the outcome of this login is not acted on here.
        if (!HXHelper.isLogin())
            HXHelper.loginHX(userName, userPwd, null);
    }

    @Override
    protected MemberInfoModel createModel() {
        // Builds the MemberInfoModel for this fragment's activity.
        return new MemberInfoModel(getActivity());
    }

    @Override
    public void onClick(int position, View view) {
        // Dispatch depends on the displayed text of txt_item_name, not on the position.
        String name = ((TextView) view.findViewById(R.id.txt_item_name)).getText().toString();
        // For example, tapping an item labelled "地址管理" opens AddressManagerActivity with 0, and a
        // label that matches no branch does nothing.
        if (name.equals("我的购物车")) {
            startActivity(new Intent(getContext(), ShopCartListActivity.class));
        } else if (name.equals("地址管理")) {
            AddressManagerActivity.startActivity(getActivity(), 0);
        } else if (name.equals("更换手机号")) {
            ChangePhoneActivity.startActivity(getActivity(), LoginType.PHONECHANGE);
        } else if (name.equals("推广二维码")) {
            // The grade check reads the member stored in DatasStore, not memberModel; grade 0 gets
            // a toast instead.
            if (DatasStore.getCurMember().member_grade > 0)
                ShareActivity.start(getActivity());//普通用户不能分享二维码
            else
                ToastUtils.show("请升级会员");
        } else if ("试用装提货".equals(name)) {
            PickUpGoodsActivity.start(getActivity());
        } else if (name.equals("佣金中心")) {
        } else if (name.equals("售后客服")) {
            if (!HXHelper.isLogin()) {
                // Needs memberModel from a successful member_info, because the HX credentials come
                // from it; after login succeeds it opens the chat.
                HXHelper.loginHX(memberModel.HX_userName, memberModel.HX_userPwd, new HXCallBack() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        startSever();
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        // The error toast is posted to the UI thread.
                        ThreadUtils.runOnUiThread(() -> ToastUtils.show(error));
                    }
                });
            } else {
                startSever();
            }
        } else if (name.equals("我要开店")) {
            OpenShopListActivity.startActivity(getActivity());
        } else if (name.equals("我要升级")) {
            // Posts TabChangeEvent(0) on the Otto bus, so a subscriber elsewhere can switch to tab
            // 0.
            BusProvider.getInstance().post(new TabChangeEvent(0));
        } else if (name.equals("关于我们")) {
            WebActivity.launch(getActivity(), "关于我们", "http://203.0.113.10/APPH5/MemberIndex/enter_lorcoso", 0);
        }
    }

    /**
     * 商家客服
     */
    private void startSever() {
        // Requests service info first and builds the chat intent only on success; a failure shows
        // a toast instead.
        mModel.getServiceManInfo(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                TorratoServiceManInfo info = (TorratoServiceManInfo) o;
                Intent intent = new IntentBuilder(getActivity())
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .build();
                startActivity(intent);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myself;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (AppContext.getInstance().checkLogin(getActivity())) {
            getUserInfo();
            getProgress();
        }
        haveMessage();
        // Ends the refresh animation after 200 ms without waiting for the fetches, which finish on
        // their own later.
        mRefreshLayout.finishRefresh(200);
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true opts this fragment into event registration, which refreshUserInfo needs
        // in order to receive RefreshUserInfoEvent posts.
        return true;
    }

    /**
     * Only member info is refetched here; progress and the unread count are not.
     */
    @Subscribe
    public void refreshUserInfo(RefreshUserInfoEvent event) {
        getUserInfo();
    }

    /**
     * Shows the number of unread messages of a logged-in member as the badge on the message icon.
     */
    private void haveMessage() {
        if (!DatasStore.isLogin()) {
            return;
        }
        mModel.haveNewMsg(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // The data string must be a whole number, for example "3" shows a badge of 3; any
                // other text makes Integer.parseInt throw NumberFormatException.
                userInfoViewHolder.updateMessage(Integer.parseInt(((ResultsModel) o).getStringDatas()));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }

    /**
     * The picture picked as the avatar (UserViewHolder, handed on by MainActivity) is uploaded and
     * saved as the member's avatar, then the member is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, and any cancelled or failed pick, is ignored.
        if (requestCode != SelectImageHelper.REQUEST_CODE_CHOOSE || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        // Only the first picked path is uploaded, and an empty selection stops here.
        if (paths.isEmpty()) {
            return;
        }
        new OssInfoModel(getActivity()).UpLoadImage(paths.get(0), new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // The upload answers on the OSS SDK's thread.
                ThreadUtils.runOnUiThread(() -> saveAvatar(((List<String>) o).get(0)));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(resultsModel.getErrorMsg()));
            }
        });
    }

    /**
     * Sends the stored member's id, name, sex and birthday together with the new URL, so the other
     * fields are resubmitted unchanged; the numeric fields become strings through concatenation
     * with "".
     */
    private void saveAvatar(String url) {
        TorratoMemberModel member = DatasStore.getCurMember();
        mModel.member_edit(member.member_id + "", member.member_name, member.member_sex + "", member.member_birthday, url,
                new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object data) {
                        // Refetches member info so the info row shows the new avatar.
                        getUserInfo();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtils.show(resultsModel.getErrorMsg());
                    }
                });
    }
}
