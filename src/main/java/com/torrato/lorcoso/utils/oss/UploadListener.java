package com.torrato.lorcoso.utils.oss;

import java.util.List;

/**
 * Callbacks for OssUploadManger uploads.
 */
public interface UploadListener {
    /**
     * 上传进度监听
     * @param progress 百分比
     */
    void onProgressCallback(double progress);

    /**
     * 上传成功回调
     * @param type type==0 表示单张成功,1表示多张成功
     * @param list 结果集
     */
    void onSuccess(int type, List<String> list);

    /**
     * 上传失败回调
     * @param message  错误信息
     */
    void onFailure(String message);
}
