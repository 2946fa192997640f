package com.dralelio.drama.model;

/**
 * WeChat's OAuth access token answer; field names as WeChat sends them.
 */
public class WeixinToken {
    /**
     * Snake-case names match WeChat's JSON keys; a renamed field stays null.
     */
    public String access_token;

    public String refresh_token;

    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
