/*
 * Collects the fields of a user or login request: phone, password, sign and timestamp, third-party
 * ids, device identifiers, profile data and channel, all as Strings, plus one int, actionType.
 * Every field is public and each has a plain getter and setter with no checks. Unset strings
 * therefore stay null, and actionType stays 0.
 */
package com.dralelio.drama.model;

public class UserReq {
    public String phone;
    public String sign;
    public String timestamp;

    /**
     * Held as a String, not a boolean, so it keeps whatever text the caller sets; nothing here
     * parses or validates it.
     */
    public String isDouble;
    public String unionId;
    public String openId;
    public String gameId;
    public String loginType;
    public String type;
    public String password;
    public String coid;
    public String ncoid;
    public String imei;
    public String oaid;
    public String androidid;
    public String nickname;
    public String avatar;
    public int actionType;
    public String channel;

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getNcoid() {
        return ncoid;
    }

    public void setNcoid(String ncoid) {
        this.ncoid = ncoid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAndroidId() {
        return androidid;
    }

    public void setAndroidId(String androidid) {
        this.androidid = androidid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(String isDouble) {
        this.isDouble = isDouble;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * These accessors are named getLogin_type and setLogin_type yet use the field loginType.
     * Accessor-based binding sees a property login_type, while field-based binding sees loginType.
     */
    public String getLogin_type() {
        return loginType;
    }

    public void setLogin_type(String loginType) {
        this.loginType = loginType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
