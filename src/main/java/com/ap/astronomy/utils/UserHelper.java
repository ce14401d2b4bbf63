package com.ap.astronomy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ap.astronomy.entity.UserEntity;
import com.google.gson.Gson;

import java.util.regex.Pattern;

/**
 * Keeps the signed-in user in preferences; with nobody signed in it answers a guest whose id is "0".
 */
public class UserHelper {
    private static final String PREFS = "user";
    private static final String KEY_USER = "user_info";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserEntity getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        UserEntity user = json == null ? null : new Gson().fromJson(json, UserEntity.class);
        if (user == null || user.id == null) {
            user = new UserEntity();
            user.id = "0";
        }
        return user;
    }

    public static void saveUserInfo(Context context, UserEntity user) {
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * Stores the server's copy of the signed-in user, keeping the stored id when the copy has none.
     */
    public static void updateUserInfo(Context context, UserEntity user) {
        if (user.id == null) {
            user.id = getUserInfo(context).id;
        }
        saveUserInfo(context, user);
    }

    /**
     * Signs out: afterwards getUserInfo answers the guest.
     */
    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
