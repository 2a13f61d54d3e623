/*
 * Main tabbed screen: a RadioGroup picks one of four tabs and MainModel swaps in the matching
 * fragment, stopping all GSY video playback on every switch. The starting tab comes from the
 * "MainPosition" extra. A "source" extra of 1 triggers a red-packet status check that may open a
 * claim dialog. The activity also requests runtime permissions when fine location is missing,
 * listens for TabChangeEvent through Otto to return to the home tab, and exits the app only on a
 * second back press within two seconds.
 */
package com.torrato.lorcoso.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.common.lib.runtimepermissions.PermissionsManager;
import com.common.lib.runtimepermissions.PermissionsResultAction;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.squareup.otto.Subscribe;
import com.torrato.foundation.utils.alertdialog.MyAlertDialog;
import com.torrato.foundation.utils.statusbar.StatusBarUtil;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.base.BaseActivity;
import com.torrato.lorcoso.enums.MainPosition;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.model.bean.mybean.RedPackModel;
import com.torrato.lorcoso.model.method.RedPacketModel;
import com.torrato.lorcoso.utils.event.bean.TabChangeEvent;
import com.torrato.lorcoso.utils.system.ActivityManager;
import com.torrato.lorcoso.utils.system.ToastUtils;
import com.torrato.lorcoso.utils.versionmanager.VersionManager;

public class MainActivity extends BaseActivity<MainModel> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_group)
    RadioGroup mMainGroup;

    /**
     * Overlay-permission prompt, built at most once while it stays non-null so repeated checks
     * reuse it instead of stacking dialogs.
     */
    private MyAlertDialog dialog;
    private MainPosition mPosition;
    /**
     * Time in milliseconds of the last back press; 0 makes the first press always show the toast,
     * because the current time is far above 2000.
     */
    private long mExitTime = 0;
    /**
     * Red-packet dialog; getRedPack and showGetSuccess read it, so showGetRedPack must run first.
     */
    private MyAlertDialog redDialog;

    @Override
    protected void setTitleBar() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK finishes every activity in the task,
     * leaving MainActivity as its only screen. Only this overload sets "source"; pass 1 to run the
     * red-packet check in initData.
     */
    public static void startActivity(Activity activity, int source, MainPosition position) {
        Intent intent = new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("MainPosition", position);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Same launch without "source", so initData reads the default 0 and skips the red-packet
     * check.
     */
    public static void startActivity(Activity activity, MainPosition position) {
        Intent intent = new Intent(activity, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("MainPosition", position);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        checkPermission();
    }

    @Override
    protected void initData() {
        // The listener is registered before the check calls below, so selecting the starting tab
        // also runs onCheckedChanged and loads its fragment.
        mMainGroup.setOnCheckedChangeListener(this);
        mPosition = (MainPosition) getIntent().getSerializableExtra("MainPosition");

        if (mPosition == MainPosition.MINE) {
            mMainGroup.check(R.id.radio_mine);
        } else if (mPosition == MainPosition.CIRCLE) {
            mMainGroup.check(R.id.radio_circle);
        } else if (mPosition == MainPosition.EDUCATION) {
            mMainGroup.check(R.id.radio_education);
        } else {
            mMainGroup.check(R.id.radio_home);
        }
        int source = getIntent().getIntExtra("source", 0);

        // Any other source value, including the default 0, skips the red-packet request.
        if (source == 1) {
            new RedPacketModel().lingqu_state(new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object data) {
                    RedPackModel model = (RedPackModel) data;
                    // The dialog appears only when both fields are the string "1"; any other
                    // value, or a null field, leaves the screen unchanged.
                    if ("1".equals(model.huodong_state) && "1".equals(model.member_state)) {
                        showGetRedPack();
                    }
                }

                @Override
                public void failed(ResultsModel results) {
                    ToastUtils.show(results.getErrorMsg());
                }
            });
        }
        VersionManager.getInstance().checkVersion(VersionManager.VersionType.DEFAULT);
    }

    private void showGetRedPack() {

        // Not cancelable, so the dialog stays until the claim button is used; showGetSuccess later
        // makes it cancelable.
        redDialog = new MyAlertDialog.Builder(this)
                .setCancelable(false)
                .setContentView(R.layout.dialog_redpack)
                .fullWidth()
                .show();

        redDialog.setOnClickListener(R.id.red_packet_receive, view -> getRedPack());

    }

    /**
     * Sends the claim request. On success the dialog switches to its finished view; on failure the
     * error is toasted and the dialog closed. Because both branches use redDialog, it must already
     * have been created by showGetRedPack.
     */
    public void getRedPack() {

        new RedPacketModel().lingqu(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                showGetSuccess();
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtils.show(results.getErrorMsg());
                redDialog.dismiss();
            }
        });
    }

    private void showGetSuccess() {
        // Shows the finished view and hides the claim background inside the same dialog, instead
        // of opening a new one.
        redDialog.setVisible(R.id.get_finish, View.VISIBLE);
        redDialog.setVisible(R.id.get_bg, View.GONE);
        redDialog.setCancelable(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void permission() {
        try {
            if (!Settings.canDrawOverlays(this)) {
                // A null check alone decides whether to build the dialog, so once built it is not
                // rebuilt while the permission is still missing.
                if (dialog == null) {
                    dialog = new MyAlertDialog.Builder(this)
                            .setCancelable(true)
                            .setContentView(R.layout.dialog_custom_two)
                            .setText(R.id.dialog_title, "提示")
                            .setText(R.id.dialog_message, "业务需要开启悬浮窗权限,拒绝可能导致某些功能无法正常使用")
                            .setText(R.id.dialog_negative, "取消")
                            .setText(R.id.dialog_positive, "去开启")
                            .show();

                    dialog.setOnClickListener(R.id.dialog_negative,
                            v -> dialog.dismiss());
                    dialog.setOnClickListener(R.id.dialog_positive, v -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Opens the system overlay-permission screen for this package. The result
                        // returns through onActivityResult with request code 0x10, which passes it
                        // to the MINE fragment if one exists.
                        startActivityForResult(intent, 0x10);
                    });
                }
            } else {
                // Once the overlay permission is granted, any prompt still showing is closed.
                if (dialog != null)
                    dialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void changeTab(TabChangeEvent event) {
        // The event's contents are ignored; every TabChangeEvent returns to the home tab, and that
        // fires onCheckedChanged.
        mMainGroup.check(R.id.radio_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stops playback from the tab being left before the next fragment is shown.
        GSYVideoManager.releaseAllVideos();
        switch (checkedId) {
            case R.id.radio_circle:
                // The tab is named by a string; onActivityResult looks up "MINE", the same string
                // used for the mine tab here.
                mModel.changeFragment("CIRCLE", getSupportFragmentManager());
                break;
            case R.id.radio_education:
                mModel.changeFragment("EDUCATION", getSupportFragmentManager());
                break;
            case R.id.radio_home:
                mModel.changeFragment("HOME", getSupportFragmentManager());
                break;
            case R.id.radio_mine:
                mModel.changeFragment("MINE", getSupportFragmentManager());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms is more than 2000 ms after 0, so it toasts and
            // stores 10000. A second press at 11500 is 1500 ms later and exits. A gap of exactly
            // 2000 ms also exits, because the test is strictly greater.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().exitApplication();
            }
            // Back is consumed either way, so the default back behavior never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkPermission() {
        // Fine location is the only permission tested, but when it is missing the manager requests
        // every permission in the manifest.
        if (!PermissionsManager.getInstance().hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String permission) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases video players after the activity is destroyed, so playback does not outlive the
        // screen.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * A picture picked for the avatar on the Mine tab comes back here and is handed on to that tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment mine = getSupportFragmentManager().findFragmentByTag("MINE");
        if (mine != null) mine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionsManager can deliver it to the PermissionsResultAction
        // given in checkPermission.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected MainModel createModel() {
        return new MainModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }
}
