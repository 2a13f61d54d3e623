// Stand-in for GSYVideoPlayer's GSYVideoManager (a renderer, not rebuilt): videos are handed on to the system's player, so none plays inside the app.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** Nothing plays inside the app, so there is nothing to stop or free. */
    public static void releaseAllVideos() {
    }
}
