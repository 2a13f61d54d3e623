/*
 * Shows a paged feed of topic posts. loadListData asks TopicModel for page kPage and hands the
 * result to the list. BindViewHolder fills each row with avatar, name, text and time, plus either
 * a nine-grid of images (type 0) or a video player (any other type), and wires download and share
 * buttons. The publish button opens a bottom sheet that starts an image picker (up to 9) or a
 * video picker (1) after a login check. The chosen kind is kept in pubishType so onActivityResult
 * can pass the picked paths and that kind to PublishActivity.
 */
package com.torrato.lorcoso.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.torrato.foundation.utils.ArrayUtils;
import com.torrato.foundation.utils.RoundImageView;
import com.torrato.foundation.utils.TimeUtils;
import com.torrato.foundation.utils.imageloader.ImageLoader;
import com.torrato.foundation.utils.statusbar.CustomStatusBar;
import com.torrato.foundation.utils.system.ClipboardUtils;
import com.torrato.foundation.widget.BottomView;
import com.torrato.foundation.widget.CollapsedTextView;
import com.torrato.foundation.widget.adapter.viewholder.BaseViewHolder;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.RefreshFragment;
import com.torrato.lorcoso.helper.SelectImageHelper;
import com.torrato.lorcoso.helper.ShareHelper;
import com.torrato.lorcoso.helper.ShareListener;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoTopicModel;
import com.torrato.lorcoso.model.method.TopicModel;
import com.torrato.lorcoso.ui.publish.PublishActivity;
import com.torrato.lorcoso.ui.publish.enums.PubishType;
import com.torrato.lorcoso.utils.DownLoadUtils;
import com.torrato.lorcoso.utils.GirdImageLoader;
import com.torrato.lorcoso.utils.StringUtils;
import com.torrato.lorcoso.utils.event.bean.TopicPushSuccessEvent;
import com.torrato.lorcoso.utils.system.LoadingUtils;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.torrato.lorcoso.widget.CoverVideoPlayer;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends RefreshFragment<TorratoTopicModel, TopicModel> {

    /**
     * 电池条
     */
    @BindView(R.id.viewStatus)
    View viewStatus;
    /**
     * 底部发布选项
     */
    private BottomView bottomView;
    private LoadingUtils loadingUtils;
    private ShareHelper shareHelper;
    /**
     * Set only when a picker is opened after a successful login check, and read later in
     * onActivityResult. It stays null until the first such choice.
     */
    PubishType pubishType;

    public static CircleFragment getInStance() {
        return new CircleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is set through a static call before any row binds a grid, so every
        // NineGridView in the list can load its images.
        NineGridView.setImageLoader(new GirdImageLoader());
        initStatusBarHeight();
    }

    private void initStatusBarHeight() {
        // Gives the status-bar placeholder full width and exactly the bar's height, so the
        // fragment content starts below the system bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CustomStatusBar.getBarHeight(getActivity()));
        viewStatus.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        shareHelper = new ShareHelper(getActivity());
    }

    @Override
    public void loadListData() {
        // The page number is sent as a string. On success the list is passed to setListData; on
        // failure only the error message is toasted.
        mModel.topic_list(kPage + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // The callback delivers an untyped Object, which is cast to a raw ArrayList of
                // topic entries for the list.
                ArrayList topicList = (ArrayList) data;
                setListData(topicList);
            }

            @Override
            public void failed(ResultsModel tErrors) {
                ToastUtils.show(tErrors.getErrorMsg());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_circle));
    }

    @Override
    protected View emptyView() {
        return inflateContentView(R.layout.custom_empty_layout);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        // Child views are looked up on every bind, because BaseViewHolder is built from just the
        // inflated row.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        TorratoTopicModel topicModel = (TorratoTopicModel) data;
        /**
         * 用户头像
         */
        RoundImageView ivUserHead = viewHolder.itemView.findViewById(R.id.iv_user_head);
        /**
         * 用户名
         */
        TextView txtUserName = viewHolder.itemView.findViewById(R.id.txt_user_name);
        /**
         * 内容详情
         */
        CollapsedTextView txtContent = viewHolder.itemView.findViewById(R.id.txt_content);
        /**
         * 九宫格(图片)
         */
        NineGridView recycleImage = viewHolder.itemView.findViewById(R.id.recycle_image);
        /**
         * 视频
         */
        CoverVideoPlayer playVideo = viewHolder.itemView.findViewById(R.id.iv_player);
        /**
         * 下载
         */
        TextView txtDownLoad = viewHolder.itemView.findViewById(R.id.txt_down_load);
        /**
         * 分享
         */
        TextView txtShare = viewHolder.itemView.findViewById(R.id.txt_share);
        /**
         * 时间
         */
        TextView txtTime = viewHolder.itemView.findViewById(R.id.txt_time);
        // Listeners are set again on each bind, so a recycled row always acts on the topic it
        // currently shows.
        txtDownLoad.setOnClickListener(view -> {
            downloadImage(topicModel);
        });
        /**
         * 头像
         */
        ImageLoader.loadCircleImage(ivUserHead, topicModel.member_avatar);
        txtUserName.setText(StringUtils.getText(topicModel.member_name));
        txtContent.setText(StringUtils.getText(topicModel.topic_content));
        txtTime.setText(TimeUtils.formatTimeToDate(topicModel.topic_addtime));
        /**
         * 根据类型判断显示
         */
        int type = topicModel.type;
        // Type 0 is an image post shown in the grid; any other value is treated as a video whose
        // first URL is played. Only one of the two views is visible at a time.
        String[] topicUrl = topicModel.topic_url;
        if (type == 0) {
            recycleImage.setVisibility(View.VISIBLE);
            playVideo.setVisibility(View.GONE);
            ArrayList<String> stringList = ArrayUtils.getStringList(topicUrl);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : stringList) {
                // Each URL serves as both thumbnail and large image, so opening the preview shows
                // the same file.
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            recycleImage.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        } else {
            recycleImage.setVisibility(View.GONE);
            playVideo.setVisibility(View.VISIBLE);
            // Video posts must carry at least one URL, because index 0 is read without a check.
            initVideoPlayer(topicUrl[0], playVideo);
        }
        // Sharing first copies the post text to the clipboard. It then shares the first image or
        // the video, using a new ShareHelper made per click, and toasts on a result. type and
        // topicUrl are the values captured at bind time.
        txtShare.setOnClickListener(view -> {
            ClipboardUtils.copyText(StringUtils.getText(topicModel.topic_content), getActivity());
            ShareHelper helper = new ShareHelper(getActivity());
            if (type == 0) {
                helper.shareImageNet(topicUrl[0], "", "", new ShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        super.onResult(media);
                        ToastUtils.show("分享成功");
                    }
                });
            } else {
                helper.shareVideo(topicUrl[0], "", topicModel.member_name, topicModel.topic_content, new ShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        super.onResult(media);
                        ToastUtils.show("分享成功");
                    }
                });
            }
        });
    }

    /**
     * 初始化视频
     *
     * @param url
     * @param detailPlayer
     */
    private void initVideoPlayer(String url, CoverVideoPlayer detailPlayer) {
        // The video URL is also used as the cover source, with img_default as the placeholder
        // image.
        detailPlayer.loadCoverImage(url, R.mipmap.img_default);
        detailPlayer.setIsTouchWiget(false);
        detailPlayer.setUpLazy(url, true, null, null, null);
        //隐藏标题和返回键
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(view -> {
            // Tapping the fullscreen button opens this same player in a full-screen window.
            detailPlayer.startWindowFullscreen(detailPlayer.getContext(), false, true);
        });
        // Tagging the player with its own URL gives rows with different videos distinct tags.
        detailPlayer.setPlayTag(url);
        detailPlayer.setAutoFullWithSize(true);
        detailPlayer.setReleaseWhenLossAudio(false);
        detailPlayer.setShowFullAnimation(true);
    }

    private void shareItem(TorratoTopicModel topicModel) {
        String[] topicUrl = topicModel.topic_url;
        if (topicModel.type == 0) {
            shareHelper.shareImageNet(topicUrl[0], "分享帖子", topicModel.topic_content, new ShareListener() {
                @Override
                public void onResult(SHARE_MEDIA media) {
                    super.onResult(media);
                    ToastUtils.show("分享成功");
                }
            });
        } else {
            shareHelper.shareVideo("", null, "分享帖子", topicModel.topic_content, new ShareListener() {
                @Override
                public void onResult(SHARE_MEDIA media) {
                    super.onResult(media);
                }
            });
        }
    }

    /**
     * 下载图片
     */
    private void downloadImage(TorratoTopicModel model) {
        DownLoadUtils utils = new DownLoadUtils();
        // Image posts download every URL in topic_url, and video posts only the first. The
        // listener below handles both the single-path and the list form of success.
        if (model.type == 0) {
            utils.downLoadFiles(model.topic_url);
        } else {
            utils.downLoadFile(model.topic_url[0]);
        }
        // A single loading dialog is created lazily and reused across downloads. Each listener
        // outcome, success or failure, cancels it.
        if (loadingUtils == null) {
            loadingUtils = new LoadingUtils(getActivity());
        }
        loadingUtils.show();
        utils.setDownloadListener(new DownLoadUtils.DownloadListener() {
            @Override
            public void onSuccess(String filePath) {
                loadingUtils.cancel();
                ToastUtils.show("下载完成");
            }

            @Override
            public void onFailure(String message) {
                loadingUtils.cancel();
                ToastUtils.show("下载失败" + message);
            }

            @Override
            public void onSuccess(ArrayList<String> filePaths) {
                loadingUtils.cancel();
                ToastUtils.show("下载完成");
            }
        });
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true registers this fragment on the event bus, so onTopicPushSuccess receives
        // published-post events.
        return true;
    }

    /**
     * A post published in PublishActivity: the list reloads from its first page.
     */
    @Subscribe
    public void onTopicPushSuccess(TopicPushSuccessEvent event) {
        // The refresh is skipped when the refresh layout does not exist yet.
        if (refreshLayout != null) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected TopicModel createModel() {
        return new TopicModel(getActivity());
    }

    @OnClick(R.id.iv_publish)
    public void publish() {
        // A new BottomView is built on every tap of the publish button.
        bottomView = new BottomView(getActivity(), R.style.BottomScheme, R.layout.item_publish);
        bottomView.setAnimation(R.style.AnimationBottomFade);
        bottomView.showBottomView(true);
        bottomView.getView().findViewById(R.id.iv_publish_image).setOnClickListener(view -> {
            // Without a login no picker opens and pubishType keeps its previous value. The sheet
            // is dismissed either way.
            if (AppContext.getInstance().checkLogin(getActivity())) {
                SelectImageHelper.selectImage(this, 9);
                pubishType = PubishType.IMAGE;
            }
            bottomView.dismissBottomView();
        });
        bottomView.getView().findViewById(R.id.iv_publish_video).setOnClickListener(view -> {
            if (AppContext.getInstance().checkLogin(getActivity())) {
                pubishType = PubishType.VIDEO;
                // Only one video can be picked.
                SelectImageHelper.selectVideo(this, 1);
            }
            bottomView.dismissBottomView();
        });
        bottomView.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched only by REQUEST_CODE_CHOOSE and RESULT_OK. pubishType, set when the
        // picker was opened, tells PublishActivity whether the paths are images or a video.
        if (requestCode == SelectImageHelper.REQUEST_CODE_CHOOSE
                && resultCode == Activity.RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            PublishActivity.showPublishActivity(getActivity(), ArrayUtils.getCloneList(selected), pubishType);
        }
    }
}
