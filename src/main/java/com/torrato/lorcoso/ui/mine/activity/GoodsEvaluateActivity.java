/*
 * Lets the user write a review of an order with up to nine photos and submit it. Photos are picked
 * through SelectImageHelper, come back in onActivityResult and are added to paths, which the
 * ImageAdapter grid shows. Submitting first uploads the files with OssInfoModel. Then, on the UI
 * thread, publishTopic sends the order id, score, text and the comma-joined upload result to
 * CommentModel, and closes the screen on success. The order must arrive as the "model" extra,
 * which start supplies.
 */
package com.torrato.lorcoso.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.lib.runtimepermissions.PermissionsManager;
import com.torrato.foundation.utils.ThreadUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.helper.SelectImageHelper;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.TorratoOrderModel;
import com.torrato.lorcoso.model.method.CommentModel;
import com.torrato.lorcoso.model.method.OssInfoModel;
import com.torrato.lorcoso.ui.publish.adapter.ImageAdapter;
import com.torrato.lorcoso.ui.publish.adapter.onAddPicClickListener;
import com.torrato.lorcoso.ui.publish.enums.PubishType;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */

public class GoodsEvaluateActivity extends BaseActivity<CommentModel> implements onAddPicClickListener {
    @BindView(R.id.evalute_edit)
    EditText evaluteEdit;
    @BindView(R.id.evalute_num)
    TextView evaluteNum;
    @BindView(R.id.evalute_commit)
    TextView evaluteCommit;
    /**
     * Set only in initData, always to IMAGE, and it decides which upload branch uploadFile takes.
     */
    private PubishType pubishType;
    @BindView(R.id.evalute_recyclerview)
    RecyclerView mRecyclerView;
    private TorratoOrderModel model;
    private ImageAdapter imageAdapter;
    /**
     * The same list object is the adapter's data, so changes here show in the grid once the
     * adapter is notified.
     */
    private ArrayList<String> paths = new ArrayList<>();// 已经选择的图片的absolutePath
    /**
     * Never changed here, so every review is sent with score 5, which the string concatenation
     * turns into "5.0".
     */
    private Float score = 5f;

    private String getContent() {
        return evaluteEdit.getText().toString().trim();
    }


    @Override
    protected CommentModel createModel() {
        return new CommentModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("发表评价")
                .builder();
    }

    @Override
    protected void initView() {
        // A missing extra leaves model null, and publishTopic would then throw on model.order_id.
        model = (TorratoOrderModel) getIntent().getSerializableExtra("model");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        // Four columns with the media_grid_spacing gap between cells and no extra spacing on the
        // outer edges.
        mRecyclerView.addItemDecoration(new MediaGridInset(4, spacing, false));

    }

    @Override
    protected void initData() {
        pubishType = PubishType.IMAGE;
        // The adapter gets the same list object as paths and a limit of nine.
        imageAdapter = new ImageAdapter(this, 9, paths);
        imageAdapter.setonAddPicClickListener(this);
        mRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * The content is checked again because this runs after the upload, and the list passed in is
     * the upload result, not the local paths.
     */
    final void publishTopic(List<String> imageLists) {
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (imageLists.size() == 0) {
            ToastUtils.show("请上传图片");
            return;
        }
        // Two items "a" and "b" become "a,b,", because every item is followed by a comma,
        // including the last.
        String uploadUrl = getUploadUrl(imageLists);
        mModel.member_evaluation_add(model.order_id, "" + score, getContent(), uploadUrl, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ToastUtils.show("发布成功");
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtils.show(resultsModel.getErrorMsg());
            }
        });
    }

    @NonNull
    private String getUploadUrl(List<String> imageLists) {
        StringBuilder uploadUrl = new StringBuilder();
        for (int i = 0; i < imageLists.size(); i++) {
            uploadUrl.append(imageLists.get(i)).append(",");
        }
        return uploadUrl.toString();
    }


    public static void start(Context context, TorratoOrderModel model) {
        Intent pic_intent = new Intent(context, GoodsEvaluateActivity.class);
        pic_intent.putExtra("model", model);
        context.startActivity(pic_intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the evalute_commit click handler to this activity's
        // views.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsevaluate;
    }

    @OnClick(R.id.evalute_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.evalute_commit) {
            uploadFile();
        }
    }

    private void uploadFile() {
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.show("请输入内容");
            return;
        }
        // paths is never reassigned here, so in practice only the empty check applies.
        if (paths == null || paths.size() == 0) {
            ToastUtils.show("请选择文件");
            return;
        }
        OssInfoModel ossInfoModel = new OssInfoModel(this);
        if (pubishType == PubishType.IMAGE) {
            // The result is posted to the UI thread before publishTopic touches views and shows
            // toasts.
            ossInfoModel.UpLoadImage(paths, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object result) {
                    List<String> imageLists = (List<String>) result;
                    ThreadUtils.runOnUiThread(() -> publishTopic(imageLists));
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    ThreadUtils.runOnUiThread(() -> ToastUtils.show(resultsModel.getErrorMsg()));
                }
            });
        } else {
            // Only the first selected path is uploaded in this branch.
            ossInfoModel.UpLoadVideo(paths.get(0), new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object result) {
                    List<String> videoList = (List<String>) result;
                    ThreadUtils.runOnUiThread(() -> publishTopic(videoList));

                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    ThreadUtils.runOnUiThread(() -> ToastUtils.show(resultsModel.getErrorMsg()));
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionsManager so the requests it tracks get their
        // answer.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onAddPicClick() {
        // With 3 images already chosen, the picker may add up to 6 more, which keeps the total at
        // nine.
        SelectImageHelper.selectImage(this, 9 - paths.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is taken, so a cancelled pick leaves paths
        // unchanged.
        if (requestCode == SelectImageHelper.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> list = Matisse.obtainPathResult(data);
            // New picks are added after the earlier ones, and the same file picked twice is added
            // twice.
            paths.addAll(list);
            imageAdapter.notifyDataSetChanged();
        }
    }


}
