// Stand-in for the GDT ad SDK's app details of a download ad.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private String appName, authorName, permissionsUrl;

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
