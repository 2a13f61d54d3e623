/*
 * Downloads remote files into a local folder under random UUID names and reports results through
 * one DownloadListener. Both methods choose a fixed external folder when storage is mounted,
 * otherwise the app's files directory, keep the URL's extension, and start one xUtils download per
 * URL. downLoadFile reports the saved path of one file; downLoadFiles gathers saved paths and
 * calls the list overload of onSuccess once their count matches the URL array length. Failures
 * pass only the error string to onFailure.
 */
package com.torrato.lorcoso.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrato.lorcoso.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class DownLoadUtils {

    /**
     * Callbacks read this field when they run and skip the call while it is null.
     */
    private DownloadListener downloadListener;

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void downLoadFile(String url) {
        // A null or empty URL starts nothing and triggers no listener call.
        if (!TextUtils.isEmpty(url)) {
            HttpUtils httpUtils = new HttpUtils();
            // A fresh random name keeps repeated downloads of the same URL from writing to one
            // file.
            String filename = UUID.randomUUID().toString();
            String filePath = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否存在
                filePath = "/sdcard/lorcoso/pic/";
            } else {
                filePath = AppContext.getInstance().getFilesDir().getAbsolutePath() + "/lorcoso/pic/";
            }
            // Example: a URL ending in photo.jpg gives jpg, so the target is the folder, the UUID,
            // a dot and jpg.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);//获取url的后缀名
            httpUtils.download(url, filePath + filename + "." + extension, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    if (downloadListener != null) {
                        downloadListener.onSuccess(responseInfo.result.getPath());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (downloadListener != null) {
                        downloadListener.onFailure(s);
                    }
                }
            });
        }
    }

    public void downLoadFiles(String[] urls) {
        // Paths are added in completion order, which can differ from the order of urls.
        ArrayList<String> paths = new ArrayList<>();
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                final String url = urls[i];
                HttpUtils httpUtils = new HttpUtils();
                String filePath = "";
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否存在
                    filePath = "/sdcard/lorcoso/pic/";
                } else {
                    filePath = AppContext.getInstance().getFilesDir().getAbsolutePath() + "/lorcoso/pic/";
                }
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);//获取url的后缀名
                String filename = UUID.randomUUID().toString();
                httpUtils.download(urls[i], filePath + filename + "." + extension, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        paths.add(responseInfo.result.getPath());
                        // Example: with 3 URLs, the third successful download fires onSuccess with
                        // all 3 paths; after any failure the count can never reach the length, so
                        // the list overload is not called.
                        if (paths.size() == urls.length) {
                            if (downloadListener != null) {
                                downloadListener.onSuccess(paths);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (downloadListener != null) {
                            downloadListener.onFailure(s);
                        }
                    }
                });
            }
        }
    }

    /**
     * Single and batch results use separate overloads; each download method calls only its own.
     */
    public interface DownloadListener {
        void onSuccess(String file);

        void onSuccess(ArrayList<String> files);

        void onFailure(String errorMeg);
    }
}
