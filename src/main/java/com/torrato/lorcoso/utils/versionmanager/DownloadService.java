/*
 * Runs an APK update download as a started service. onStartCommand turns away a second start while
 * mDownloading is set and stops on a missing url. Otherwise it posts the progress notification and
 * then hands the url to DownLoadUtils. The listener either drops the notification and opens the
 * installer, or turns the same notification into a failure notice the user can dismiss.
 * onStartCommand and the listener callbacks share mDownloading, mNotificationManager and mBuilder,
 * so showProgress has to run before the download starts. Both outcome paths clear mDownloading and
 * stop the service.
 */
package com.torrato.lorcoso.utils.versionmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.torrato.lorcoso.R;
import com.torrato.lorcoso.utils.DownLoadUtils;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the new version's APK from the "url" extra (VersionManager starts it) through
 * DownLoadUtils, shows a notification while it runs, and opens the installer when the file is
 * there. One download at a time; a second start while one runs is ignored.
 */
public class DownloadService extends Service {

    /**
     * The same id serves the progress notice, its removal on success and the failure notice, so
     * the failure text replaces the progress bar in place.
     */
    private static final int NOTIFY_ID = 0x2001;
    private static final String CHANNEL_ID = "app_update";

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Set from the start of a download until the listener reports success or failure. It is
     * checked before the url, so any start while busy only shows the toast.
     */
    private boolean mDownloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (mDownloading) {
            ToastUtils.show("新版本正在下载中");
            return START_NOT_STICKY;
        }
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops the service only if no later start has arrived since this
            // one.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        mDownloading = true;
        showProgress();
        DownLoadUtils downLoadUtils = new DownLoadUtils();
        downLoadUtils.setDownloadListener(new DownLoadUtils.DownloadListener() {
            @Override
            public void onSuccess(String file) {
                mDownloading = false;
                mNotificationManager.cancel(NOTIFY_ID);
                install(new File(file));
                stopSelf();
            }

            @Override
            public void onSuccess(ArrayList<String> files) {
            }

            @Override
            public void onFailure(String errorMeg) {
                mDownloading = false;
                // A zero max with indeterminate off removes the bar, and not ongoing plus
                // auto-cancel let the user dismiss the notice.
                mBuilder.setProgress(0, 0, false)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setContentText("下载失败,请稍后重试");
                mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
                ToastUtils.show("下载失败,请稍后重试");
                stopSelf();
            }
        });
        downLoadUtils.downLoadFile(url);
        // Not sticky: if the process is killed mid-download, the service is not recreated and the
        // download does not resume.
        return START_NOT_STICKY;
    }

    /**
     * An ongoing notification with a running progress bar while the file downloads.
     */
    private void showProgress() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // The progress is indeterminate because no byte counts are reported to this notification.
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载新版本")
                .setOngoing(true)
                .setProgress(0, 0, true);
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * Opens the system installer on the APK; from Android 7 the file goes through the app's
     * FileProvider (authority <package>.fileprovider).
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A Service is not an activity, so starting an activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or no provider for the file.
            e.printStackTrace();
            ToastUtils.show("安装失败,请到下载目录手动安装");
        }
    }
}
