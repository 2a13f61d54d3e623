/*
 * Shows one group of team members as a paged list, with the group chosen from the title given to
 * getInstance. initView builds the adapter and wires pull-to-refresh, the adapter's load-more and
 * a tap on the status text; each of these sets curpage and calls initData. initView has to run
 * before initData, whose callbacks use the adapter. initData maps the title to a group number and
 * requests that page from MemberInfoModel. Its callback replaces or appends rows, ends load-more,
 * or swaps the list for a status message.
 */
package com.torrato.lorcoso.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseFragment;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoMemberModel;
import com.torrato.lorcoso.model.method.MemberInfoModel;
import com.torrato.lorcoso.ui.mine.adapter.TeamUserAdapter;

import java.util.ArrayList;

public class TeamUserFragment extends BaseFragment<MemberInfoModel> {

    private String mTitle;
    Unbinder unbinder;

    /**
     * Page sent to the server, starting at 1; a refresh or a status tap resets it, and load-more
     * raises it.
     */
    private int curpage = 1;
    private ArrayList<TorratoMemberModel> modelList = new ArrayList<>();
    private TeamUserAdapter adapter;
    @BindView(R.id.list_load)
    TextView listLoad;
    @BindView(R.id.list_recycle_view)
    RecyclerView listRecycleView;
    @BindView(R.id.list_swiperefresh)
    SmartRefreshLayout listSwiperefresh;

    /**
     * The title goes in the fragment's arguments, so a fragment the system recreates keeps it.
     */
    public static TeamUserFragment getInstance(String title) {
        TeamUserFragment fragment = new TeamUserFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teamuser;
    }

    @Override
    protected MemberInfoModel createModel() {
        return new MemberInfoModel(getActivity());
    }

    /**
     * Group number sent with each request; a title that matches none of the six strings below
     * leaves it at its last value, which is 1 at first.
     */
    private int type = 1; // 1 直接用户 2 间接 3 其他

    @Override
    protected void initData() {
        // The title is read on every call, so the arguments must have been set by getInstance; a
        // missing bundle or a null title throws on the checks below.
        mTitle = getArguments().getString("title");

        if (mTitle.equals("直推用户") || mTitle.equals("自购")) {
            type = 1;
        } else if (mTitle.equals("间推用户") || mTitle.equals("直推")) {
            type = 2;
        } else if (mTitle.equals("其他用户") || mTitle.equals("间推")) {
            type = 3;
        }

        mModel.member_group_list(type + "", curpage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                listSwiperefresh.finishRefresh();
                // From here modelList holds only the page just received, not every row on screen.
                modelList = (ArrayList<TorratoMemberModel>) obj;
                if (modelList != null && modelList.size() > 0) {
                    listRecycleView.setVisibility(View.VISIBLE);
                    listLoad.setVisibility(View.GONE);

                    if (curpage == 1) {
                        adapter.setNewData(modelList);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(modelList);
                    }

                    // A page shorter than 10 rows is taken as the last one: 7 rows on page 2 ends
                    // load-more, while 10 rows lets the next scroll ask for page 3.
                    if (modelList.size() < 10) {
                        adapter.loadMoreEnd();
                    }

                } else {
                    if (curpage == 1) {
                        listRecycleView.setVisibility(View.GONE);
                        listLoad.setVisibility(View.VISIBLE);
                        listLoad.setText("暂无数据");
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void failed(ResultsModel msg) {
                listSwiperefresh.finishRefresh();
                // Load-more is marked failed in either case; only a first-page failure replaces
                // the list with the retry message.
                adapter.loadMoreFail();
                if (curpage == 1) {
                    listRecycleView.setVisibility(View.GONE);
                    listLoad.setVisibility(View.VISIBLE);
                    listLoad.setText("加载异常，请刷新重试");
                } else {
                    curpage--;
                }
            }
        });

    }

    @Override
    protected void initView() {

        listRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on the empty modelList; initData later hands it each page.
        adapter = new TeamUserAdapter(modelList);
        listRecycleView.setAdapter(adapter);

        // Paging is left to the adapter's load-more listener below, so the refresh layout's own
        // load-more stays off.
        listSwiperefresh.setEnableLoadMore(false);

        listSwiperefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curpage = 1;
                initData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; a failed page is rolled back, so the next
                // load-more asks for it again.
                curpage++;
                initData();
            }
        }, listRecycleView);

    }

    @OnClick(R.id.list_load)
    public void onViewClicked() {
        // A tap on the status text, which is shown after an empty or failed first page, reloads
        // from page 1.
        curpage = 1;
        initData();
    }

}
