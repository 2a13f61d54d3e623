// Stand-in for Umeng share: what every shared medium carries (title and description).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String title;
    protected String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
