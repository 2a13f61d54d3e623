// Stand-in for Umeng share: a video address to share, with an optional H5 page.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private final String url;
    private String h5Url;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
