// Stand-in for the update library's com.boge.update.entity.VersionModel (the library is served by no
// registry). Written from this project's callers: the offered version, its download URL and texts.
package com.boge.update.entity;

public class VersionModel {
    private String date;
    private int versionCode;
    private String channelCode;
    private String content;
    private int minSupport;
    private String updateTitle;
    private boolean mustUpdate;
    private String url;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Installed versions below this one must update. */
    public int getMinSupport() {
        return minSupport;
    }

    public void setMinSupport(int minSupport) {
        this.minSupport = minSupport;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    // Both getter forms: the callers read it as isMustUpdate (Java and Kotlin) and set it as mustUpdate.
    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public boolean getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
