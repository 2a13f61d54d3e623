/*
 * Uploads images or a video to OSS in two stages: first it posts the member key to the Osstest
 * endpoint to get an endpoint and temporary credentials, then it hands the paths and those
 * credentials to the OssUploadManger singleton. The upload result comes back asynchronously
 * through the single mUploadListener, which dismisses the loading dialog and reports to whichever
 * BaseModelIB is stored in the callback field at that moment. Because that field and the listener
 * are shared by all upload methods on one instance, each new upload replaces the callback that
 * will receive the result. Video paths are checked against a 30 MB limit before any request is
 * made.
 */
package com.torrato.lorcoso.model.method;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.foundation.utils.LogUtil;
import com.torrato.lorcoso.AppContext;
import com.torrato.lorcoso.R;
import com.torrato.lorcoso.model.base.BaseModel;
import com.torrato.lorcoso.model.base.ResultsModel;
import com.torrato.lorcoso.utils.adapter.ThtGson;
import com.torrato.lorcoso.utils.oss.OssConfigBean;
import com.torrato.lorcoso.utils.oss.OssUploadManger;
import com.torrato.lorcoso.utils.oss.UploadListener;
import com.torrato.lorcoso.utils.system.DatasStore;
import com.torrato.lorcoso.utils.system.LoadingUtils;
import com.torrato.lorcoso.utils.system.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class OssInfoModel extends BaseModel {

    private Activity mActivity;
    /**
     * Loading dialog shown while the OSS upload runs and dismissed by mUploadListener on success
     * or failure; created in the constructor and recreated in onSuccess only if it is null.
     */
    private LoadingUtils loading;



    public OssInfoModel(Activity act) {
        this.mActivity = act;
        loading = new LoadingUtils(mActivity);
    }

    /**
     * Single-image upload; the callback's success value is the List of URL strings that
     * OssUploadManger reports, not one string.
     */
    public void UpLoadImage(String path, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        // Stored before the config request so mUploadListener, which has no other link to the
        // caller, can deliver the final upload result; it is stored even if the config request
        // later fails.
        this.callback = callback;
        String url = buildGetUrl("/Osstest/index");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The config reply is parsed straight into OssConfigBean instead of through
                // ResultsModel, so success here means status 200, not state 1.
                OssConfigBean bean = ThtGson.genGson().fromJson(responseInfo.result, OssConfigBean.class);
                if (bean.getStatus() == 200) {
                    //初始化存储管理类
                    if (loading == null) {
                        loading = new LoadingUtils(mActivity);
                    }
                    loading.show();
                    OssUploadManger.getOssUploadManger().setEndpoint(bean.getEndpoint());
                    // The listener is set before the upload starts; results reach this model only
                    // through mUploadListener on the shared manager.
                    OssUploadManger.getOssUploadManger().setloadListener(mUploadListener);
                    OssUploadManger.getOssUploadManger().uploadImage(mActivity, path, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
                } else {
                    // A non-200 status never reaches the upload manager, so the loading dialog is
                    // not shown and mUploadListener is not involved; the caller gets a fixed -999
                    // failure.
                    BIBFailed(mActivity, callback, new ResultsModel(-999, "请求失败,请稍后重试"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }


    /***
     * 视频上传获取OSS相关参数
     * @param path
     * @param callback
     */

    public void UpLoadVideo(String path, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        //判断视频大小 超过30m提示重新选择
        File file = new File(path);
        long size = getFileSize(file);
        if (size > 30 * 1024 * 1024) {
            ToastUtils.show("文件大小超过30M,请重新选择");
            // On rejection only the toast is shown; the callback is not invoked and no request is
            // made.
            return;
        }
        // Set only after the size check passes, so a rejected video leaves whatever callback an
        // earlier upload stored.
        this.callback = callback;
        String url = buildGetUrl("/Osstest/index");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OssConfigBean bean = ThtGson.genGson().fromJson(responseInfo.result, OssConfigBean.class);
                if (bean.getStatus() == 200) {
                    //初始化存储管理类
                    if (loading == null) {
                        loading = new LoadingUtils(mActivity);
                    }
                    loading.show();
                    OssUploadManger.getOssUploadManger().setEndpoint(bean.getEndpoint());
                    OssUploadManger.getOssUploadManger().setloadListener(mUploadListener);
                    OssUploadManger.getOssUploadManger().uploadVideo(mActivity, path, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
                } else {
                    BIBFailed(mActivity, callback, new ResultsModel(-999, "请求失败,请稍后重试"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }



    /**
     * Caller of the most recent upload method on this instance; mUploadListener reads it when
     * OssUploadManger reports, so overlapping uploads all report to the last caller.
     */
    private BaseModelIB callback;
    /**
     * One listener object serves the single-image, multi-image and video uploads; progress reports
     * reach it but are not acted on.
     */
    private UploadListener mUploadListener = new UploadListener() {
        @Override
        public void onProgressCallback(double currSize) {

        }

        @Override
        public void onSuccess(int res, List<String> url) {
            if (loading != null) {
                loading.dismiss();
            }
            // The res argument is not consulted: arrival in onSuccess alone decides success, and
            // the whole URL list is passed on before each URL is logged.
            BIBSuccessful(mActivity, callback, url);
            for (int i = 0; i <url.size();i++){
                LogUtil.i(url.get(i));
            }
        }

        @Override
        public void onFailure(String url) {
            if (loading != null) {
                loading.dismiss();
            }
            // The url argument is dropped; the caller always gets the same fixed -999
            // upload-failure message.
            BIBFailed(mActivity, callback, new ResultsModel(-999, "上传失败,请稍后重试"));
        }
    };

    /**
     * Multi-image overload: same config request and listener, but the whole list of paths goes to
     * uploadImage in one call, and success again delivers the manager's URL list.
     */
    public void UpLoadImage(List<String> paths, final BaseModelIB callback) {
        if (callback == null) {
            return;
        }
        this.callback = callback;
        String url = buildGetUrl("/Osstest/index");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", DatasStore.getCurMember().key);
        genHttpUtils(mActivity).send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OssConfigBean bean = ThtGson.genGson().fromJson(responseInfo.result, OssConfigBean.class);
                if (bean.getStatus() == 200) {
                    //初始化存储管理类
                    if (loading == null) {
                        loading = new LoadingUtils(mActivity);
                    }
                    loading.show();
                    OssUploadManger.getOssUploadManger().setEndpoint(bean.getEndpoint());
                    OssUploadManger.getOssUploadManger().setloadListener(mUploadListener);
                    OssUploadManger.getOssUploadManger().uploadImage(mActivity, paths, bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken());
                } else {
                    BIBFailed(mActivity, callback, new ResultsModel(-999, "请求失败,请稍后重试"));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(mActivity, callback, new ResultsModel(-999, AppContext.getInstance().getString(R.string.net_work_timeout)));
            }

        });

    }
    /**
     * 查找文件大小
     * @param f
     * @return
     */
    // 取得文件大小
    public long getFileSize(File f)
    {
        long size = 0;
        FileChannel fc= null;
        try
        {
            // Directories and missing paths skip the read and return Integer.MAX_VALUE, larger
            // than the limit checked in UpLoadVideo.
            if (f.exists() && f.isFile())
            {
                FileInputStream fis = new FileInputStream(f);
                fc = fis.getChannel();
                // FileChannel.size() gives the length in bytes; a 5 MB file, for example, returns
                // 5,242,880.
                size = fc.size();
            }
            else
            {
                return Integer.MAX_VALUE;
            }
        }
        catch (FileNotFoundException e)
        {
            // Open and read failures map to the same Integer.MAX_VALUE value as a missing file, so
            // callers cannot tell these cases apart.
            return Integer.MAX_VALUE;
        }
        catch (IOException e1)
        {
            return Integer.MAX_VALUE;
        }
        finally
        {
            // Only the channel is closed here, and close errors are swallowed so a size already
            // read is still returned.
            try
            {
                if (fc != null)
                {
                    fc.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return size;
    }
}
