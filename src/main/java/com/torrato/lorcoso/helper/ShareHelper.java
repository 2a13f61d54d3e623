/*
 * Builds UMeng ShareAction requests for text, images, web links, music, video and files on behalf
 * of one Activity. Each public method gets a fresh action from newShareAction, attaches its media
 * and the caller's ShareListener, and then dispatches it. Most methods open the share board styled
 * by the single, lazily created ShareBoardConfig. The overloads taking a SHARE_MEDIA, and the text
 * overload with text first, call share() instead, so no board appears. Media objects are built
 * with the strong activity field, while the action itself is built from the weak reference.
 */
package com.torrato.lorcoso.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

/**
 * 内容:分享助手
 */
public class ShareHelper {
    private static ShareHelper shareHelper;
    /**
     * Both fields point at the constructor's Activity: ShareAction is built from this weak
     * reference, and UMImage media from the strong field below.
     */
    private WeakReference<Activity> activitys;
    private Activity activity;
    private ShareBoardConfig config = null;

    /**
     * Each instance is tied to one Activity for its whole life; to share from another screen, make
     * a new helper.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
        activitys = new WeakReference<>(activity);
    }

    /**
     * Each share call starts from a fresh ShareAction, so nothing of an earlier call carries into
     * the next. The default board lists only the two WeChat targets; the image methods widen it to
     * QQ and Qzone for their own share.
     */
    private ShareAction newShareAction() {
        return new ShareAction(activitys.get())
                .setDisplayList(WEIXIN, WEIXIN_CIRCLE);
    }

    /**
     * A board config set here is used by every call that opens the board.
     */
    public void setShareBoardConfig(ShareBoardConfig config) {
        // A config passed in after a default was built replaces that default, because
        // getDefaultShareBoardConfig builds only while config is null.
        this.config = config;
    }

    /**
     * 获取自定义面板设置
     *
     */
    private ShareBoardConfig getDefaultShareBoardConfig() {
        // Without a config set by the caller, the default has no background shape behind the menu
        // items.
        if (config == null) {
            config = new ShareBoardConfig();
            // 设置选项菜单的背景shape
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        }
        // The built default is kept in config, so every later board call reuses the same object.
        return config;
    }


    //分享文字
    public void shareText(ShareListener shareListener,String text) {
        // Opens the board with only the two WeChat targets from newShareAction.
        newShareAction().withText(text)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享图片
    public void shareImgage(ShareListener shareListener,UMImage image,String text) {
        // The four-target list replaces the default set by newShareAction for this share alone.
        newShareAction().setDisplayList(WEIXIN, WEIXIN_CIRCLE, QQ, QZONE)
                .withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享本地图片
    public void shareImageLocal(ShareListener shareListener,UMImage image,String text) {
        // Same chain as shareImgage; whether the image is local depends only on how the caller
        // built the UMImage.
        newShareAction().setDisplayList(WEIXIN, WEIXIN_CIRCLE, QQ, QZONE)
                .withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享视频
    public void shareVideo(ShareListener shareListener,UMVideo umVideo,String url) {
        // The UMVideo is shared as the caller built it; nothing is set on it here.
        newShareAction().withMedia(umVideo)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享音频
    public void shareMusic(ShareListener shareListener,UMusic umusic) {
        // Shares a caller-built UMusic on the default two-target board.
        newShareAction().withMedia(umusic)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享文字，不显示面板
    public void shareText(String text,ShareListener shareListener){
        // Unlike the overload with the listener first, this calls share() without opening the
        // board and without setting a platform.
        newShareAction().withText(text)
                .setCallback(shareListener)
                .share();
    }

    //分享本地图片
    public void shareImageLocal(String imgPathLocal,ShareListener shareListener){
        // The path is wrapped in a File for UMImage; whether that file exists is not checked here.
        UMImage umImage = new UMImage(activity, new File(imgPathLocal));
        newShareAction().withMedia(umImage)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享本地图片
    public void shareImageLocal(SHARE_MEDIA platform,String imgPathLocal,String title,String content,ShareListener shareListener){
        // Title and description go on the image, and the action goes straight to the given
        // platform through share(), skipping the board.
        UMImage umImage = new UMImage(activity, new File(imgPathLocal));
        umImage.setTitle(title);
        umImage.setDescription(content);
        newShareAction().withMedia(umImage)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    //分享网络图片
    public void shareImageNet(String imgPathNet ,String title,String content,ShareListener shareListener){
        // The String constructor takes the image from a network address rather than from a File.
        UMImage umImage = new UMImage(activity,imgPathNet);
        umImage.setTitle(title);
        umImage.setDescription(content);
        newShareAction().withMedia(umImage)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }
    //分享网络图片
    public void shareImageNet(SHARE_MEDIA platform,String imgPathNet ,String title,String content,ShareListener shareListener){
        // Same image setup as the board version; only the dispatch differs, going straight to
        // platform.
        UMImage umImage = new UMImage(activity,imgPathNet);
        umImage.setTitle(title);
        umImage.setDescription(content);
        newShareAction().withMedia(umImage)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享网页链接
     * imaPathUrl 缩略图地址
     * url 网页链接地址
     * title 网页标题
     * description 网页描述
     */
    public void shareUrl(String imaPathUrl,String url,String title,String description,ShareListener shareListener){
        UMWeb umWeb = new UMWeb(url);
        // The thumbnail is optional: TextUtils.isEmpty is true for both null and "", so either
        // leaves the link without one.
        if(!TextUtils.isEmpty(imaPathUrl)){
            //缩略图
            UMImage umImage = new UMImage(activity, imaPathUrl);
            umWeb.setThumb(umImage);
        }
        umWeb.setTitle(title);
        //网页描述
        umWeb.setDescription(description);
        //分享
        newShareAction().withMedia(umWeb)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享网页链接
    public void shareUrl(SHARE_MEDIA platform,String imaPathUrl,String url,String title,String description,ShareListener shareListener){
        // Same link setup as the board version; setPlatform and share() send it to one platform
        // without the board.
        UMWeb umWeb = new UMWeb(url);
        if(!TextUtils.isEmpty(imaPathUrl)){
            //缩略图
            UMImage umImage = new UMImage(activity, imaPathUrl);
            umWeb.setThumb(umImage);
        }
        umWeb.setTitle(title);
        //网页描述
        umWeb.setDescription(description);
        //分享
        newShareAction().withMedia(umWeb)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    //分享音乐
    public void shareMusic(String musicString,String title,String description,String targetUrl,ShareListener shareListener){
        // musicString is handed to UMusic as the music's address; title, description and target
        // link are set on it before the board opens.
        UMusic umusic = new UMusic(musicString);
        umusic.setTitle(title);
        //描述
        umusic.setDescription(description);
        //跳转URL
        umusic.setmTargetUrl(targetUrl);
        //分享
        newShareAction().withMedia(umusic)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    /**
     * Platform variant of shareMusic: the same UMusic setup, sent straight to platform with
     * share() instead of the board.
     */
    public void shareMusic(SHARE_MEDIA platform,String musicString,String title,String description,String targetUrl,ShareListener shareListener){
        UMusic umusic = new UMusic(musicString);
        umusic.setTitle(title);
        //描述
        umusic.setDescription(description);
        //跳转URL
        umusic.setmTargetUrl(targetUrl);
        //分享
        newShareAction().withMedia(umusic)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    //UMVideo
    /**
     * @param videoUrl-视频地址
     * @param h5Url-跳转URL
     * @param title-视频标题
     * @param description-描述
     * */
    public void shareVideo(String videoUrl,String h5Url,String title,String description,ShareListener shareListener){
        UMVideo video = new UMVideo(videoUrl);
        //视频的标题
        video.setTitle(title);
        // h5Url is set only when non-empty, so a null or "" value leaves the video without a jump
        // page.
        if(!TextUtils.isEmpty(h5Url)){
            video.setH5Url(h5Url);
        }
        //视频的简介
        video.setDescription(description);
        //分享
        newShareAction().withMedia(video)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //UMVideo 无H5跳转
    public void shareVideo(SHARE_MEDIA platform,String videoUrl,String title,String description,ShareListener shareListener){
        // This variant takes no h5Url, so the video never gets a jump page.
        UMVideo video = new UMVideo(videoUrl);
        //视频的标题
        video.setTitle(title);
        //视频描述
        video.setDescription(description);
        //分享
        newShareAction().withMedia(video)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    //分享图文
    public void shareTextAndImage(String imaPathUrl,String title,ShareListener shareListener){
        //文件转为图片
        UMImage image = new UMImage(activity, new File(imaPathUrl));

        //图文分享
        newShareAction().withText(title)
                .withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享图文
    public void shareTextAndImage(SHARE_MEDIA platform,String imaPathUrl,String title,ShareListener shareListener){
        //文件转为图片
        UMImage image = new UMImage(activity, new File(imaPathUrl));

        //图文分享
        newShareAction().withText(title)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    //分享多张图片-网络与本地
    private void shareMulImage(String imgUrl,String imgPathLocal,ShareListener shareListener) {
        // imgPathLocal is read as a file path and imgUrl as a network address; both images go into
        // one action through withMedias, under a fixed text.
        UMImage image = new UMImage(activity, new File(imgPathLocal));
        UMImage image2 = new UMImage(activity,imgUrl);
        newShareAction().withText("多图分享")
                .withMedias(image, image2)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }
    //分享多张图片-网络与本地
    private void shareMulImage(SHARE_MEDIA platform,String imgUrl,String imgPathLocal,ShareListener shareListener) {
        // Same two-image setup as the board version, sent straight to platform with share().
        UMImage image = new UMImage(activity, new File(imgPathLocal));
        UMImage image2 = new UMImage(activity,imgUrl);
        newShareAction().withText("多图分享")
                .setPlatform(platform)
                .withMedias(image, image2)
                .setCallback(shareListener)
                .share();
    }

    //分享文件，文件为空时先写入默认内容
    public void shareFile(File file,String title,String umImgTitle,ShareListener shareListener){
        // A missing file is created empty first; if creation fails, the stack trace is printed and
        // the method goes on to the share anyway.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] byteFlag = SocializeUtils.File2byte(file);
        // When the file reads as zero bytes, whether just created or already empty, a fixed text
        // is written into it, so the caller's file is changed on disk before sharing.
        if (byteFlag.length <= 0) {
            String content = "U-share分享";
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] buffer = content.getBytes();
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(buffer);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The file is shared as it now stands, including any text just written; title goes in as
        // the text and umImgTitle as the subject.
        newShareAction().withFile(file)
                .withText(title)
                .withSubject(umImgTitle)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享文件，文件为空时先写入默认内容
    public void shareFile(SHARE_MEDIA platform,File file,String title,String umImgTitle,ShareListener shareListener){
        // Same create-and-fill steps as the board version above.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] byteFlag = SocializeUtils.File2byte(file);
        if (byteFlag.length <= 0) {
            String content = "U-share分享";
            byte[] buffer = content.getBytes();
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(buffer);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Goes straight to platform with share(); the text and subject are set as in the board
        // version.
        newShareAction().withFile(file)
                .setPlatform(platform)
                .withText(title)
                .withSubject(umImgTitle)
                .setCallback(shareListener)
                .share();
    }

}
