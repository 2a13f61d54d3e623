/*
 * Screen for writing a topic and publishing it with images or a video. It reads the file paths and
 * publish type from the intent, shows them in a four-column grid through ImageAdapter, and appends
 * further picks from SelectImageHelper in onActivityResult. Pressing publish checks the text and
 * the file list, then uploads through OssInfoModel. On the UI thread it joins the returned URLs
 * and sends them with the text through TopicModel.post_add. On success the screen finishes and a
 * TopicPushSuccessEvent is posted on the bus.
 */
package com.torrato.lorcoso.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.lib.runtimepermissions.PermissionsManager;
import com.torrato.foundation.utils.ThreadUtils;
import com.torrato.foundation.utils.navigationbar.NavigationBar;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.helper.SelectImageHelper;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.method.OssInfoModel;
import com.torrato.lorcoso.model.method.TopicModel;
import com.torrato.lorcoso.ui.publish.adapter.ImageAdapter;
import com.torrato.lorcoso.ui.publish.adapter.onAddPicClickListener;
import com.torrato.lorcoso.ui.publish.enums.PubishType;
import com.torrato.lorcoso.utils.event.BusProvider;
import com.torrato.lorcoso.utils.event.bean.TopicPushSuccessEvent;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity<TopicModel> implements onAddPicClickListener {


    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_publish)
    TextView mTxtPublish;
    private ImageAdapter imageAdapter;
    /**
     * This single list is shared with imageAdapter, so appending to it and notifying the adapter
     * is how newly picked files appear.
     */
    private ArrayList<String> paths;
    private PubishType pubishType;

    private String getContent() {
        return mEdtContent.getText().toString().trim();
    }

    /**
     * The extra keys "paths" and "publishType" must match the ones read in initData. Both values
     * travel as Serializable extras.
     */
    public static void showPublishActivity(Context context, ArrayList<String> paths, PubishType pubishType) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("publishType", pubishType);
        context.startActivity(intent);
    }

    @Override
    protected TopicModel createModel() {
        return new TopicModel(this);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("发布")
                .setRightTextColor(R.color.color_dc161c)
                .setLefText("取消")
                .setLeftClickListener(view -> {
                    PublishActivity.this.finish();
                })
                .builder();
    }

    /**
     * Runs when publish is tapped. It stops with a toast on empty text or an empty file list
     * before any upload starts.
     */
    private void uploadFile() {
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (paths == null || paths.size() == 0) {
            ToastUtils.show("请选择文件");
            return;
        }
        OssInfoModel ossInfoModel = new OssInfoModel(this);
        // For IMAGE every path is uploaded. Any other type uploads only paths.get(0), which is why
        // the adapter limit is 1 for that case.
        if (pubishType == PubishType.IMAGE) {
            ossInfoModel.UpLoadImage(paths, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object response) {
                    // The upload callbacks cast the response to a list of URLs and move to the UI
                    // thread before posting; a failed upload shows its message.
                    List<String> uploads = (List<String>) response;
                    ThreadUtils.runOnUiThread(() -> publishTopic(uploads));
                }

                @Override
                public void failed(ResultsModel results) {
                    ThreadUtils.runOnUiThread(() -> ToastUtils.show(results.getErrorMsg()));
                }
            });
        } else {
            ossInfoModel.UpLoadVideo(paths.get(0), new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object response) {
                    List<String> uploads = (List<String>) response;
                    ThreadUtils.runOnUiThread(() -> publishTopic(uploads));
                }

                @Override
                public void failed(ResultsModel results) {
                    ThreadUtils.runOnUiThread(() -> ToastUtils.show(results.getErrorMsg()));
                }
            });
        }
    }

    /**
     * Joins the URLs with commas, then cuts at the last comma. For example, ["a","b"] builds
     * "a,b," and returns "a,b". Callers must pass a non-empty list, because with no comma
     * substring(0, -1) would throw; publishTopic checks the size first.
     */
    private String getUploadUrl(List<String> uploads) {
        String imageUrl = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < uploads.size(); i++) {
            stringBuilder.append(uploads.get(i));
            stringBuilder.append(",");
        }
        imageUrl = stringBuilder.toString();
        imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf(","));
        return imageUrl;
    }

    /**
     * Runs on the UI thread after the upload. It checks the text again because that check happens
     * after the upload finishes, builds a fresh TopicModel, and sends the type's code as a string.
     */
    final void publishTopic(List<String> uploads) {
        TopicModel model = createModel();
        if (TextUtils.isEmpty(getContent())) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (uploads.size() == 0) {
            ToastUtils.show("请上传图片");
            return;
        }
        String imageUrl = getUploadUrl(uploads);
        model.post_add(getContent(), String.valueOf(pubishType.getCode()), imageUrl, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object response) {
                ToastUtils.show("发布成功");
                // The event is posted after finish so that listeners can refresh their topic
                // lists.
                PublishActivity.this.finish();
                BusProvider.getInstance().post(new TopicPushSuccessEvent());
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtils.show(results.getErrorMsg());
            }
        });
    }

    @Override
    protected void initView() {
        // The span count and the MediaGridInset column count are both 4 and must be changed
        // together, or the spacing is computed for the wrong number of columns.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        mRecyclerView.addItemDecoration(new MediaGridInset(4, spacing, false));
    }

    @Override
    protected void initData() {
        // The limit given to ImageAdapter is 9 files for IMAGE and 1 for any other type.
        pubishType = (PubishType) getIntent().getSerializableExtra("publishType");
        paths = (ArrayList<String>) getIntent().getSerializableExtra("paths");
        if (paths != null) {
            imageAdapter = new ImageAdapter(this, pubishType == PubishType.IMAGE ? 9 : 1, paths);
        }
        imageAdapter.setonAddPicClickListener(this);
        mRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pubish_layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so that PermissionsManager can complete any pending request
        // made during image selection.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions,
                grantResults);
    }

    @Override
    public void onAddPicClick() {
        // Asks for only the remaining space under 9. For example, with 3 paths already chosen the
        // picker allows 6 more.
        SelectImageHelper.selectImage(this, 9 - paths.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New paths from SelectImageHelper's picker are appended to the
        // same list the adapter holds, so notifying it shows them.
        if (requestCode == SelectImageHelper.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            paths.addAll(Matisse.obtainPathResult(data));
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Butter Knife wires this method to txt_publish through PublishActivity_ViewBinding, so it
     * receives only that view.
     */
    @OnClick({R.id.txt_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_publish:
                uploadFile();
                break;
        }
    }
}
