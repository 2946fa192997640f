/*
 * Mutable data holder whose fields are public and also reached through accessors. phone and
 * favoriteCategoryExists have getters but no setters, so they change only through direct field
 * writes or deserialization.
 */
package com.dralelio.drama.model;

/**
 * The signed-in user as the server returns it; kept as JSON under "user_info" by UserInfoManage.
 */
public class LoginBean {
    public int id;

    public String token;

    public String nickname;

    public String avatarUrl;

    public String introduction;

    public String phone;

    public int userType;

    /**
     * Read through isFavoriteCategoryExists. It has no setter, so code outside deserialization
     * must assign the field directly.
     */
    public boolean favoriteCategoryExists;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhone() {
        return phone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isFavoriteCategoryExists() {
        return favoriteCategoryExists;
    }
}
