// Stand-in for the GDT ad SDK's app details of a download ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName, authorName, permissionsUrl;

    NativeUnifiedADAppMiitInfo(String appName, String authorName, String permissionsUrl) {
        this.appName = appName;
        this.authorName = authorName;
        this.permissionsUrl = permissionsUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }
}
