/*
 * Keeps the current user's record in the key-value store: saveUserInfo writes it as JSON plus
 * separate id and token keys, getUserInfo parses it back, and both checks re-read that record on
 * every call.
 */
package com.dralelio.drama.common.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.model.LoginBean;

public class UserInfoManage {

    //退出登录
    public static void Logout(LoginBean loginBean) {
        // loginBean must not be null here, because getToken runs before saveUserInfo's null check.
        StoreImpl.getInstance().putString("Opera-Master-Token", loginBean.getToken());
        StoreImpl.getInstance().putString("user_id",String.valueOf(loginBean.getId()));
        // Phone, unionid and openid are blanked rather than removed.
        StoreImpl.getInstance().putString("user_phone", "");
        StoreImpl.getInstance().putString("user_unionid", "");
        StoreImpl.getInstance().putString("user_openid", "");
        saveUserInfo(loginBean);
    }


    //保存用户信息
    public static void saveUserInfo(LoginBean loginBean) {
        if (loginBean != null){
            StoreImpl.getInstance().putString("user_id",String.valueOf(loginBean.getId()));
            StoreImpl.getInstance().putString("user_info", GsonUtils.toJson(loginBean));
            String token = loginBean.getToken();
            // A null or empty token leaves the stored token unchanged.
            if (!TextUtils.isEmpty(token)){
                StoreImpl.getInstance().putString("Opera-Master-Token", token);
            }
        }
    }

    public static LoginBean getUserInfo() {
        String userInfo = StoreImpl.getInstance().getString("user_info");
        try {
            // Malformed JSON yields null instead of throwing.
            return GsonUtils.fromJson(userInfo, LoginBean.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }


    public static boolean isLogin(){
        LoginBean userInfo = getUserInfo();
        // Only userType 2 counts as logged in, so other stored users return false.
        return userInfo != null && userInfo.getUserType() == 2;
    }

    public static boolean isChooseOperaLabel(){
        LoginBean userInfo = getUserInfo();
        return userInfo != null && userInfo.isFavoriteCategoryExists();
    }
}
