/*
 * Static accessors over BaseStorage for the logged-in user: the whole User under "user", plus
 * separate keys such as TOKEN, UID, names, merchant number and feature flags. Login state comes
 * from the stored token, and clearUser deletes the account keys and turns gestures off. getUser
 * returns an empty User when loading throws, and saveUser prints any error instead of passing it
 * on.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage;

import android.text.TextUtils;

import com.ixvaza.xtraditionpos.component.common.base.BaseStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User;

public class UserStorage extends BaseStorage {

    public static User getUser() {
        try {
            return store("user", User.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new User();
        }
    }

    public static void saveUser(User user) {
        try {
            save("user", user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty TOKEN means logged out, since TextUtils.isEmpty returns true for both.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getToken() != null;
    }

    /**
     * MerNo, remember, wechatPart, aliPart, auth_face_number and old_app_version are not deleted
     * here and survive a logout.
     */
    public static void clearUser() {
        del("TOKEN");
        del("login_account");
        del("login_password");
        del("user_name");
        del("user_phone");
        del("UID");
        del("AccountList");
        del("user");
        setGestureEnabled(false);
    }

    public static String getToken() {
        return config("TOKEN", "");
    }

    public static void setToken(String token) {
        save("TOKEN", token);
    }

    public static void setRemember(String remember) {
        save("remember", remember);
    }

    public static String getRemember() {
        return config("remember", "");
    }

    public static void setUid(String uid){
        save("UID", uid);
    }

    /**
     * Getter and setter share the key "setting_gessture", so both must keep the same spelling.
     */
    public static void setGestureEnabled(boolean enabled){
        save("setting_gessture", enabled);
    }

    public static boolean isGestureEnabled(){
        return config("setting_gessture", false);
    }

    public static void setWechatPart(String partType){
        save("wechatPart", partType);
    }

    public static String getMerNo(){
        return config("MerNo", "");
    }

    public static void setMerNo(String merNo){
        save("MerNo", merNo);
    }

    public static void setAliPart(String partType){
        save("aliPart", partType);
    }

    /**
     * True unless the stored value is exactly 1: 0 (the default) gives true, 1 gives false, and
     * any other number such as 2 gives true.
     */
    public static boolean needsVersionMigration() {
        Integer val = config("old_app_version", 0);
        if (val == 0) {
            return true;
        } else {
            return val != 1;
        }
    }

    public static void markVersionMigrated() {
        save("old_app_version", 1);
    }

    public static Integer getAuthFaceNumber() {
        return config("auth_face_number", 0);
    }

    public static void setAuthFaceNumber(Integer authFaceNumber) {
        save("auth_face_number", authFaceNumber);
    }

    public static void setUserName(String userName){
        save("user_name", userName);
    }

    public static String getUserName(){
        return config("user_name", "");
    }

    public static void setUserPhone(String phone){
        save("user_phone", phone);
    }

    /**
     * Each getUser call loads from storage anew; the result is true only for merStatus "0", and a
     * null merStatus gives false through "0".equals.
     */
    public static boolean isMerchantNormal(){
        if(UserStorage.getUser() == null){
            return false;
        }
        if("0".equals(UserStorage.getUser().getMerStatus())) {
            return true;
        }else {
            return false;
        }
    }


}
