/*
 * Listener that ShareHelper's calls hand to UMeng to receive share events. onResult and onError
 * sort the platform that reports. onResult first sets WeChat favorites apart by its enum name.
 * Both then test the platform against the same fixed group of twelve platforms, such as SMS, email
 * and the board's MORE entry. onStart and onCancel have empty bodies, and a subclass can override
 * any of the four callbacks.
 */
package com.torrato.lorcoso.helper;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Compares name() with the constant's spelling, so only the WEIXIN_FAVORITE value takes
        // this first branch.
        if (share_media.name().equals("WEIXIN_FAVORITE")) {

        } else {
            // The inner branch is taken by every platform outside the twelve listed, for example
            // WEIXIN or QQ from ShareHelper's boards.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST

                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {

            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Same twelve-platform test as onResult, but with no WEIXIN_FAVORITE check first, so that
        // target also falls into this branch.
        if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                && share_media != SHARE_MEDIA.EMAIL
                && share_media != SHARE_MEDIA.FLICKR
                && share_media != SHARE_MEDIA.FOURSQUARE
                && share_media != SHARE_MEDIA.TUMBLR
                && share_media != SHARE_MEDIA.POCKET
                && share_media != SHARE_MEDIA.PINTEREST

                && share_media != SHARE_MEDIA.INSTAGRAM
                && share_media != SHARE_MEDIA.GOOGLEPLUS
                && share_media != SHARE_MEDIA.YNOTE
                && share_media != SHARE_MEDIA.EVERNOTE) {
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
