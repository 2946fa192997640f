package com.dralelio.drama.model;

/**
 * WeChat's user info answer; field names as WeChat sends them.
 */
public class WeixinUserInfoBean {
    public String openid;

    /**
     * unionid is shared across apps under one WeChat open platform account, unlike the per-app
     * openid.
     */
    public String unionid;

    public String nickname;

    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
