/*
 * Uploads local images and videos to an OSS bucket with temporary STS credentials through one
 * shared instance, reporting progress, URLs and errors to a single UploadListener. Each public
 * upload method clears the shared URL list, builds a new OSS client from the given keys and the
 * endpoint from setEndpoint or the default, then calls a private upload routine. Images are
 * compressed into a cardImages folder first when external storage is mounted. The single-path
 * routine reports success with type 0 per file; the list routine uploads paths one by one,
 * starting each from the previous success, and reports type 1 when none remain.
 */
package com.torrato.lorcoso.utils.oss;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传工具;
 */

public class OssUploadManger {

    private static final String BUCKET_NAME = "lorcoso";
    /**
     * Used when setEndpoint was never called or was given an empty string.
     */
    private static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Key prefixes: each object key is the prefix, alioss_, the current millis and the file's
     * extension.
     */
    private static final String UPLOAD_IMAGE = "lorcoso/image/";
    private static final String UPLOAD_VIDEO = "lorcoso/video/";
    private UploadListener uploadListener;
    /**
     * One instance per process, so the listener, endpoint, client and URL list are shared by every
     * caller.
     */
    private static OssUploadManger instance;
    /**
     * Rebuilt on every public upload call; the private routines and getUrl need it built first.
     */
    private OSS oss;
    private String endpoint;
    /**
     * URLs collected since the last public upload call; the same list object is handed to the
     * listener.
     */
    private List<String> list = new ArrayList<>();

    private OssUploadManger() {

    }

    /**
     * Creates the instance lazily and checks again inside the class lock so two threads cannot
     * both construct it.
     */
    public static OssUploadManger getOssUploadManger() {
        if (instance == null) {
            synchronized (OssUploadManger.class) {
                if (instance == null) {
                    instance = new OssUploadManger();
                }
            }
        }
        return instance;
    }

    /**
     * 上传图片;
     *
     * @param context context of activity/service
     * @param file    文件路径
     */
    public void uploadImage(Context context, String file, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        // A listener still holding the list from an earlier call sees it emptied here, since it is
        // the same object.
        if (list != null)
            list.clear();
        initOSSClient(context, AccessKeyId, AccessKeySecret, SecurityToken);
        File fileDir = createSDCardDirFile();
        // Without mounted storage there is no folder for a compressed copy, so the original file
        // is uploaded.
        if (fileDir == null) {
            upload(file, UPLOAD_IMAGE);
        } else {
            try {
                String compressedPath = SiliCompressor.with(context).compress(file, fileDir);
                upload(compressedPath, UPLOAD_IMAGE);
            } catch (Exception e) {
                upload(file, UPLOAD_IMAGE);
            }
        }
    }

    /**
     * 上传图片;
     *
     * @param context context of activity/service
     * @param file    文件路径列表
     */
    public void uploadImage(Context context, List<String> file, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        if (list != null)
            list.clear();
        initOSSClient(context, AccessKeyId, AccessKeySecret, SecurityToken);
        File fileDir = createSDCardDirFile();
        if (fileDir == null) {
            // Passes the caller's list itself; the list routine removes each entry as it finishes,
            // leaving it empty after full success.
            upload(file, UPLOAD_IMAGE);
        } else {
            try {
                // Every path is compressed before any upload starts; if one throws, all originals
                // are uploaded and copies already made stay on disk.
                List<String> compressed = new ArrayList<>();
                for (String path : file) {
                    compressed.add(SiliCompressor.with(context).compress(path, fileDir));
                }
                upload(compressed, UPLOAD_IMAGE);
            } catch (Exception e) {
                upload(file, UPLOAD_IMAGE);
            }
        }
    }

    /**
     * 上传视频;
     *
     * @param context context of activity/service
     * @param file    文件路径
     */
    public void uploadVideo(Context context, String file, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        if (list != null)
            list.clear();
        initOSSClient(context, AccessKeyId, AccessKeySecret, SecurityToken);
        // Videos skip compression and upload unchanged.
        upload(file, UPLOAD_VIDEO);
    }

    /**
     * 上传视频;
     *
     * @param context context of activity/service
     * @param file    文件路径列表
     */
    public void uploadVideo(Context context, List<String> file, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        if (list != null)
            list.clear();
        initOSSClient(context, AccessKeyId, AccessKeySecret, SecurityToken);
        upload(file, UPLOAD_VIDEO);
    }

    /**
     * 调用oss上传;
     */
    private void upload(String imagePath, String folder) {
        // 构造上传请求
        File file = new File(imagePath);
        // A missing file is reported as a failure, so the caller is not left waiting.
        if (!file.exists()) {
            if (uploadListener != null) {
                // Here the failure message is the path itself, not an error text.
                uploadListener.onFailure(imagePath);
            }
            return;
        }
        // Example: photo.jpg gives .jpg; a directory or a name without a dot gives an empty
        // extension.
        String extension = "";
        if (file.isFile() && file.getName().contains("."))
            extension = file.getName().substring(file.getName().lastIndexOf("."));
        // Example: lorcoso/image/ at millis 123 with .jpg gives lorcoso/image/alioss_123.jpg; two
        // uploads in the same millisecond with the same extension get the same key.
        String name = folder + "alioss_" + System.currentTimeMillis() + extension;
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, name, imagePath);

        if (imagePath != null && !imagePath.equals("")) {
            // 设置上传过程回调，仅仅针对当前的上传
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Example: 512 of 2048 bytes gives 25.0; the 1.0 factor forces floating
                    // division, and a totalSize of 0 yields NaN or Infinity instead of an
                    // exception.
                    double progress = 1.0 * currentSize / totalSize * 100;
                    if (uploadListener != null) {
                        uploadListener.onProgressCallback(progress);
                    }
                }
            });
            // 异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    //单个上传成功
                    String url = getUrl(request.getObjectKey());
                    // URLs are kept only while a listener is set; after a single-file call the
                    // list holds this one URL, because the public method cleared it first.
                    if (uploadListener != null) {
                        if (list == null) {
                            list = new ArrayList<>();
                        } else {
                            list.add(url);
                        }
                        uploadListener.onSuccess(0, list);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The message is the client error if present, else the service's raw message,
                    // else null; this routine makes no retry beyond the client's retry setting.
                    if (uploadListener != null) {
                        uploadListener.onFailure(clientException != null ? clientException.getMessage()
                                : (serviceException != null ? serviceException.getRawMessage() : null));
                    }
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.i("love", "UploadFailure：表示在OSS服务端发生错误");
                        Log.i("love", "ErrorCode:" + serviceException.getErrorCode());
                        Log.i("love", "RequestId:" + serviceException.getRequestId());
                        Log.i("love", "HostId:" + serviceException.getHostId());
                        Log.i("love", "RawMessage:" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    /**
     * Applies from the next public upload call, since the client is built there.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setloadListener(UploadListener loadListener) {
        this.uploadListener = loadListener;
    }

    /**
     * 依次上传列表中的文件;
     * 调用oss上传;
     */
    private void upload(List<String> paths, String folder) {
        // Once every path is uploaded or skipped, success with type 1 is reported once.
        if (paths.size() <= 0) {
            if (uploadListener != null) {
                // An empty input also lands here, so success with type 1 is reported at once,
                // possibly with no URLs.
                uploadListener.onSuccess(1, list);
            }
            return;
        }
        // The head is the file in flight: an entry leaves paths only after it is skipped or its
        // upload succeeds.
        String imagePath = paths.get(0);
        if (TextUtils.isEmpty(imagePath)) {//如果路径是null ,移除执行上传
            // Empty or missing paths are dropped without any failure call, and the next one is
            // tried at once.
            paths.remove(0);
            upload(paths, folder);
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {//如果文件不存在，直接移除;执行下一个;
            paths.remove(0);
            upload(paths, folder);
            return;
        }
        String extension = "";
        if (file.isFile() && file.getName().contains(".")) {
            extension = file.getName().substring(file.getName().lastIndexOf("."));
        }

        String name = folder + "alioss_" + System.currentTimeMillis() + extension;
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, name, imagePath);

        // 设置上传过程回调，仅仅针对当前的上传
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                double progress = 1.0 * currentSize / totalSize * 100;
                if (uploadListener != null) {
                    uploadListener.onProgressCallback(progress);
                }
            }
        });
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //单个上传成功
                paths.remove(0);//移除已上传的顶端数据
                String url = getUrl(request.getObjectKey());
                // Unlike the single-path routine, no per-file success is reported; URLs collect
                // until paths is empty.
                if (uploadListener != null) {
                    if (list == null) {
                        list = new ArrayList<>();
                    } else {
                        list.add(url);
                    }
                }
                // Starting the next upload only from here keeps uploads one at a time and URLs in
                // input order; example: paths A, B, C end in onSuccess(1, [urlA, urlB, urlC])
                // once.
                upload(paths, folder);//上传结束,递归执行上传，
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure ends the chain: the failed path stays at the head, later paths are not
                // tried and no type 1 success follows.
                if (uploadListener != null) {
                    uploadListener.onFailure(clientException != null ? clientException.getMessage()
                            : (serviceException != null ? serviceException.getRawMessage() : null));
                }
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    /**
     * 初始化OSSClient
     */
    private void initOSSClient(Context context, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId,
                AccessKeySecret, SecurityToken);
        conf.setMaxErrorRetry(2);

        // Example: an endpoint that is null or empty selects ENDPOINT; any other value from
        // setEndpoint is used as given.
        oss = new OSSClient(context, TextUtils.isEmpty(endpoint) ? ENDPOINT : endpoint, credentialProvider, conf);

    }

    /**
     * Returns the cardImages folder on external storage, creating it if absent, or null when
     * storage is not mounted, which uploadImage treats as no compression.
     */
    public File createSDCardDirFile() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/cardImages";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Same folder as createSDCardDirFile, but returns its path string, or an empty string when
     * storage is not mounted.
     */
    public String createSDCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //获得SD卡根路径
            String path = Environment.getExternalStorageDirectory().getPath() + "/cardImages";
            File file = new File(path);
            if (!file.exists()) {//不存在就创建该目录
                file.mkdirs();
                return file.getPath();
            } else {
                return file.getPath();
            }
        } else {
            return "";
        }
    }

    /**
     * 获取文件地址
     */
    private String getUrl(String s) {
        // Builds a public URL for the object key in the bucket; this is the value added to the
        // listener's list.
        String url = oss.presignPublicObjectURL(BUCKET_NAME, s);
        if (url != null) {
            return url;
        } else {
            return null;
        }
    }

}
