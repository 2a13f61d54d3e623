/*
 * Holds the header of the user page. It looks up the profile, wallet, code, order-shortcut, team
 * and message views once, registers itself as the click listener for most of them, and fills them
 * from a TorratoMemberModel in updateUserInfo. Clicks go through a single switch in onClick. Most
 * actions first pass AppContext.checkLogin and then open a screen, but the withdraw, team-detail
 * and copy actions run without that check. The Activity taken from the view's context in the
 * constructor serves dialogs, intents, the clipboard and the message badge, which haveMessage
 * creates lazily and then reuses.
 */
package com.torrato.lorcoso.ui.mine.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrato.foundation.utils.RoundImageView;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.widget.BadgeView;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.foundation.widget.shapeview.view.SuperShapeLinearLayout;
import com.torrato.foundation.widget.shapeview.view.SuperShapeTextView;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.helper.SelectImageHelper;
import com.torrato.lorcoso.main.MainActivity;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.ui.mine.activity.MessageListActivity;
import com.torrato.lorcoso.ui.mine.activity.TeamActivity;
import com.torrato.lorcoso.ui.mine.activity.WithdrawListActivity;
import com.torrato.lorcoso.ui.mine.order.OrderActivity;
import com.torrato.lorcoso.utils.StringUtils;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;

public class UserViewHolder extends BaseViewHolder implements View.OnClickListener {

    private RoundImageView ivUserHead;
    /**
     * Filled from recommend_num in updateUserInfo. The copy action takes its trimmed text, so
     * whatever is shown here is exactly what reaches the clipboard.
     */
    TextView mTxtCode;
    private TextView mTxtWithdraw;
    private LinearLayout mLayoutMoney;
    private TextView mTxtAllMoney;
    private TextView mTxtMoney;
    RelativeLayout mLayoutCode;
    TextView mTxtCopy;
    private TextView txtName;
    private SuperShapeTextView txtIdentity;
    private SuperShapeLinearLayout layoutMessage;
    private ImageView ivMessage;
    private TextView txtAllOrder;
    private TextView txtWaitWay;
    private TextView txtWaitSend;
    private TextView txtShipped;
    private TextView txtFinish;
    private TextView txtTeamDetail;
    private IndicatorSeekBar indicator;
    private TextView txtProgress;
    private ImageView ivExit;
    private TextView txtTask;
    private RelativeLayout mRelativeTeam;
    /**
     * Null until haveMessage first receives a positive count, then kept, so later counts update
     * this one badge instead of attaching new ones.
     */
    private BadgeView badgeView;
    private LinearLayout mToLogin;
    /**
     * Cast from the inflated view's context, so the holder must be inflated with an Activity
     * context or the constructor throws ClassCastException.
     */
    private Activity activity;

    public UserViewHolder(View inflate) {
        super(inflate);
        initView(inflate);
        activity = (Activity) inflate.getContext();
    }

    /**
     * Every id looked up here that later gets a listener must exist in the layout, or
     * setOnClickListener throws NullPointerException during construction. This method does not use
     * activity, so it can run before that field is assigned.
     */
    private void initView(View view) {
        ivUserHead = view.findViewById(R.id.iv_user_head);
        mTxtCode = view.findViewById(R.id.txt_code);
        mTxtWithdraw = view.findViewById(R.id.txt_withdraw);
        mLayoutMoney = view.findViewById(R.id.layout_money);
        mTxtAllMoney = view.findViewById(R.id.txt_all_money);
        mTxtMoney = view.findViewById(R.id.txt_money);
        mLayoutCode = view.findViewById(R.id.layout_code);
        mTxtCopy = view.findViewById(R.id.txt_copy);
        txtName = view.findViewById(R.id.txt_name);
        txtIdentity = view.findViewById(R.id.txt_identity);
        layoutMessage = view.findViewById(R.id.layout_message);
        ivMessage = view.findViewById(R.id.iv_message);
        txtAllOrder = view.findViewById(R.id.txt_all_order);
        txtWaitWay = view.findViewById(R.id.txt_wait_way);
        txtWaitSend = view.findViewById(R.id.txt_wait_send);
        txtShipped = view.findViewById(R.id.txt_shipped);
        txtFinish = view.findViewById(R.id.txt_finish);
        txtTeamDetail = view.findViewById(R.id.txt_team_detail);
        indicator = view.findViewById(R.id.indicator);
        txtProgress = view.findViewById(R.id.txt_progress);
        ivExit = view.findViewById(R.id.iv_exit);
        txtTask = view.findViewById(R.id.txt_task);
        mRelativeTeam = view.findViewById(R.id.relative_team);
        mToLogin = view.findViewById(R.id.to_login);

        mTxtWithdraw.setOnClickListener(this);
        ivUserHead.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
        txtAllOrder.setOnClickListener(this);
        txtWaitWay.setOnClickListener(this);
        txtWaitSend.setOnClickListener(this);
        txtShipped.setOnClickListener(this);
        txtFinish.setOnClickListener(this);
        txtTeamDetail.setOnClickListener(this);
        ivExit.setOnClickListener(this);
        mToLogin.setOnClickListener(this);
        mTxtCopy.setOnClickListener(this);
    }

    /**
     * A null model is ignored and the previous values stay on screen. Grade rules: the team row
     * appears only for grades above 1, while the code row, money block and withdraw button appear
     * for grades of 0 or more. For example, grade 0 shows code and money but hides the team row,
     * and grade -1 hides the code row and blanks money and withdraw.
     */
    public void updateUserInfo(TorratoMemberModel torratoMemberModel) {
        if (torratoMemberModel != null) {
            mRelativeTeam.setVisibility(torratoMemberModel.member_grade > 1 ? View.VISIBLE : View.GONE);
            String userName = StringUtils.getText(torratoMemberModel.member_name);
            String levelName = StringUtils.getText(torratoMemberModel.member_grade_name);
            String userHead = StringUtils.getText(torratoMemberModel.member_avatar);
            txtIdentity.setText(levelName);
            txtName.setText(userName);
            int levelNum = torratoMemberModel.member_grade;
            mLayoutCode.setVisibility(levelNum > -1 ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the money block and withdraw button taking up
            // space, so the header layout does not shift for lower grades.
            mLayoutMoney.setVisibility(levelNum > -1 ? View.VISIBLE : View.INVISIBLE);
            mTxtWithdraw.setVisibility(levelNum > -1 ? View.VISIBLE : View.INVISIBLE);
            // The amounts are turned into strings by concatenation before StringUtils.getText is
            // called, with "0.00" passed as the fallback text.
            mTxtAllMoney.setText(StringUtils.getText(torratoMemberModel.freeze_amount + "", "0.00"));
            mTxtMoney.setText(StringUtils.getText(torratoMemberModel.available_predeposit + "", "0.00"));
            mTxtCode.setText(StringUtils.getText(torratoMemberModel.recommend_num));
            ImageLoader.loadCircleImage(ivUserHead, userHead);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each branch ends in break, so exactly one action
        // runs per click.
        switch (view.getId()) {
            case R.id.iv_exit:
                // Logout is offered only to a logged-in member. The dialog is not cancelable, so
                // only its two buttons dismiss it, and the negative button has no listener beyond
                // closing.
                if (AppContext.getInstance().checkLogin(activity)) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setTitle("退出登录")
                            .setMessage("确定退出登录？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Order matters: the stored member is removed and the app
                                    // state logged out before the open activities are closed, and
                                    // only then is MainActivity restarted on the HOME tab.
                                    DatasStore.removeCurMember();
                                    AppContext.getInstance().loginOut();
                                    ActivityManager.getInstance().exitApplication();
                                    MainActivity.startActivity(activity, MainPosition.HOME);
                                }
                            }).setNegativeButton("取消", null).create();
                    dialog.show();

                }
                break;
            case R.id.iv_user_head:
                // A logged-in member picks a new avatar; MainActivity hands the picture to the Mine tab.
                if (AppContext.getInstance().checkLogin(activity))
                    SelectImageHelper.selectImage(activity, 1);
                break;
            case R.id.layout_message:
                if (AppContext.getInstance().checkLogin(activity))
                    activity.startActivity(new Intent(activity, MessageListActivity.class));
                break;
            // The boolean result is ignored; the call is made only for whatever checkLogin does
            // when invoked.
            case R.id.to_login:
                AppContext.getInstance().checkLogin(activity);
                break;
            // OrderActivity takes a tab index: 0 for all orders, then 1 to 4 for the wait-way,
            // wait-send, shipped and finish views below.
            case R.id.txt_all_order:
                if (AppContext.getInstance().checkLogin(activity)) {
                    OrderActivity.start(activity, 0, false);
                }

                break;
            // Copies the code text with no login check. The cast relies on CLIPBOARD_SERVICE
            // returning a ClipboardManager, and setText puts plain text on the clipboard.
            case R.id.txt_copy:
                String copycode = mTxtCode.getText().toString().trim();
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copycode);
                ToastUtils.show("复制成功");
                break;
            case R.id.txt_finish:
                if (AppContext.getInstance().checkLogin(activity)) {
                    OrderActivity.start(activity, 4, false);
                }
                break;
            case R.id.txt_shipped:
                if (AppContext.getInstance().checkLogin(activity)) {
                    OrderActivity.start(activity, 3, false);
                }
                break;
            // Team detail and withdraw open their screens directly, without the checkLogin gate
            // used by the order and message actions.
            case R.id.txt_team_detail:
                TeamActivity.start(activity);
                break;
            case R.id.txt_wait_send:
                if (AppContext.getInstance().checkLogin(activity)) {
                    OrderActivity.start(activity, 2, false);
                }
                break;
            case R.id.txt_wait_way:
                if (AppContext.getInstance().checkLogin(activity)) {
                    OrderActivity.start(activity, 1, false);
                }
                break;
            case R.id.txt_withdraw:
                WithdrawListActivity.start(activity);
                break;
        }
    }

    /**
     * Shows count as a badge on the message icon; a count of zero or less sets the count to 0 on an
     * existing badge instead of removing it.
     */
    public void haveMessage(int count) {
        if (count > 0) {
            if (badgeView == null) {
                badgeView = new BadgeView(activity);
            }
            // The target and margin are applied again on every positive count, not only when the
            // badge is created, so the badge stays anchored to ivMessage.
            badgeView.setTargetView(ivMessage);
            badgeView.setBadgeMargin(0, 0, 0, 10);
            badgeView.setBadgeCount(count);
        } else {
            if (badgeView != null) {
                badgeView.setBadgeCount(0);
            }
        }
    }

}
