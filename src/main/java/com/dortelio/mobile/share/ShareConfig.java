/*
 * Plain mutable holder for the app name, share address and app path; every field is null until its
 * setter runs.
 */
package com.dortelio.mobile.share;

/**
 * 分享信息：应用名称、分享地址和应用目录。
 */
public class ShareConfig {

    private String appName;

    private String shareUrl;

    private String appPath;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }
}
