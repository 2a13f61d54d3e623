/*
 * Shows the current member's team earnings and a two-tab pager, and swaps a header panel to match
 * the selected tab. initData fills four income figures from the locally stored member at once. It
 * then asks MemberInfoModel for group statistics and fills the total and grade-one counts when
 * that callback succeeds, or shows the error message as a toast on failure. initView connects the
 * pager, the tab strip and the page listener. Both methods dereference the bound view fields, so
 * the views must be bound first.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.MtTeamModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.fragment.MyPerformanceFragment;
import com.torrato.lorcoso.ui.mine.fragment.MyTeamFragment;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.ToastUtils;

public class TeamActivity extends BaseActivity<MemberInfoModel> {

    @BindView(R.id.team_count)
    TextView teamCount;
    @BindView(R.id.team_zigou)
    TextView teamZigou;
    @BindView(R.id.team_jiantui)
    TextView teamJiantui;
    @BindView(R.id.team_zhitui)
    TextView teamZhitui;
    @BindView(R.id.team_user_count)
    TextView teamUserCount;
    @BindView(R.id.team_tablayout)
    SlidingTabLayout teamTablayout;
    @BindView(R.id.team_viewpager)
    ViewPager teamViewpager;

    @BindView(R.id.share_sort_num)
    TextView mShareSortNum;
    @BindView(R.id.share_sort_name)
    TextView mShareSortName;
    @BindView(R.id.share_all_num)
    TextView mShareAllNum;

    @BindView(R.id.relative_share)
    RelativeLayout mRelativeShare;
    @BindView(R.id.linear_performance)
    LinearLayout mLinearPerformance;

    /**
     * Created in initView; supplies one page per entry in mTitles.
     */
    private MyPagerAdapter mAdapter;

    /**
     * Tab titles in page order. Their count sets the number of pages, and the adapter maps index 0
     * to the performance fragment and every other index to the team fragment.
     */
    private final String[] mTitles = {
            "我的利润", "我的经销商"
    };

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(this);
    }

    @Override
    protected void setTitleBar() {
      NavigationBar.getInstance(this).setTitle("我的团队").builder();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // Uses the activity's support fragment manager, so the page fragments live with this
        // activity.
        mAdapter = new MyPagerAdapter(this.getSupportFragmentManager());
        teamViewpager.setAdapter(mAdapter);
        // The tab strip reads its titles from the adapter's getPageTitle, so the adapter has to be
        // set on the pager before this call.
        teamTablayout.setViewPager(teamViewpager);

        teamViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the performance panel and hides the share panel; any other page
                // does the reverse. The listener is not called for the page first shown, so the
                // starting state comes from the layout.
                if (position == 0) {
                    mLinearPerformance.setVisibility(View.VISIBLE);
                    mRelativeShare.setVisibility(View.GONE);

                } else {
                    mRelativeShare.setVisibility(View.VISIBLE);
                    mLinearPerformance.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });


    }

    @Override
    protected void initData() {
        // Each figure is read from DatasStore's current member and turned into text by
        // concatenation, with no network call; a null current member would throw here.
        teamCount.setText(DatasStore.getCurMember().accumulated_income + "");
        teamZigou.setText(DatasStore.getCurMember().self_income + "");
        teamZhitui.setText(DatasStore.getCurMember().direct_income + "");
        teamJiantui.setText(DatasStore.getCurMember().indirect_income + "");

        // Requests group statistics; only the total and grade-one fields of the reply are shown.
        mModel.member_group_stat(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // The callback object is cast to MtTeamModel. For example, all = 12 gives the text
                // '总计: 12人'.
                MtTeamModel teamModel = (MtTeamModel) object;
                mShareAllNum.setText("总计: " + teamModel.all + "人");
                mShareSortNum.setText(teamModel.grade_one+"");
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtils.show(model.getErrorMsg());
            }
        });
    }


    /**
     * Opens this screen from any Context with a plain explicit intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TeamActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already in the
         * fragment manager. Position 0 gives the performance fragment and every other position
         * gives the team fragment.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return MyPerformanceFragment.getInstance();
            } else {
                return MyTeamFragment.getInstance();
            }

        }
    }
}
