/*
 * Runs the update check. checkVersion asks CheckVersionModel for the latest version and, when
 * update_state is nonzero, shows a dialog filled from version_info. The VersionType decides
 * whether the no-update notice and failure messages appear as toasts or are dropped silently. Each
 * dialog, service start and intent uses whatever activity ActivityManager reports as current at
 * that moment.
 */
package com.torrato.lorcoso.utils.versionmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torrato.foundation.utils.alertdialog.MyAlertDialog;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;

/**
 * 版本更新管理器
 */
public class VersionManager {

    /**
     * Returns a new manager on each call; it holds no fields, so separate instances behave the
     * same.
     */
    public static VersionManager getInstance() {
        return new VersionManager();
    }

    /**
     * 检测版本
     */
    public void checkVersion(final VersionType type) {
        new CheckVersionModel().getVersion(ActivityManager.getInstance().currentActivity(), new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                CheckVersionModel checkVersionModel = (CheckVersionModel) object;
                // Zero means no update, so no dialog is shown; only an INITIATIVE check tells the
                // user.
                if (0 == checkVersionModel.update_state) {
                    if (type == VersionType.INITIATIVE) {
                        ToastUtils.show("当前已是最新版本,不需要更新!");
                    }
                    return;
                }
                showDialog(checkVersionModel);
            }


            @Override
            public void failed(ResultsModel resultModel) {
                if (type == VersionType.INITIATIVE) {
                    ToastUtils.show(resultModel.getErrorMsg());
                }
            }
        });
    }

    /**
     * 弹出对话框
     *
     * @param checkVersionModel 需要更新的版本信息Model
     */
    private void showDialog(final CheckVersionModel checkVersionModel) {
        // The dialog is cancelable only when update_state is 2; for any other nonzero state it
        // stays until one of its buttons is pressed.
        final MyAlertDialog dialog = new MyAlertDialog.Builder(ActivityManager.getInstance().currentActivity()).setWidthRatio(0.8f).setContentView(R.layout.updata_window).setCancelable(checkVersionModel.update_state == 2).setText(R.id.version_content, checkVersionModel.version_info.update_reason).show();
        dialog.setOnClickListener(R.id.version_no, (View v) -> dialog.dismiss());
        // Both action buttons use the same update_url: this one opens it with a view intent, and
        // the next one passes it to DownloadService.
        dialog.setOnClickListener(R.id.version_go, (View v) -> {
            startMarket(checkVersionModel.version_info.update_url);
            dialog.dismiss();
        });
        dialog.setOnClickListener(R.id.version_positive, (View v) -> {
            startDown(checkVersionModel.version_info.update_url);
            dialog.dismiss();
        });
    }

    /**
     * 开始下载
     *
     * @param url 下载地址
     */
    private void startDown(String url) {
        // The service gets the address under the extra key url.
        Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), DownloadService.class);
        intent.putExtra("url", url);
        ActivityManager.getInstance().currentActivity().startService(intent);
    }

    /**
     * 跳到应用市场
     *
     * @param url 应用市场地址
     */
    private void startMarket(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ActivityManager.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * INITIATIVE makes checkVersion toast both the up-to-date notice and failure messages; DEFAULT
     * shows neither.
     */
    public enum VersionType {

        INITIATIVE,

        DEFAULT
    }
}
