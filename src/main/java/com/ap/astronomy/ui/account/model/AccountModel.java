/*
 * Implements the account Model by turning each request into a parameter map and handing it to a
 * newly created AccountApi proxy from RetrofitHelper. The map keys are the server's parameter
 * names, so renaming a key changes the request even though the Java code still compiles.
 */
package com.ap.astronomy.ui.account.model;

import com.ap.astronomy.api.AccountApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.LoginEntity;
import com.ap.astronomy.ui.account.AccountContract;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Each call builds a parameter map, wraps it with createAesBody and posts it through AccountApi.
 */
public class AccountModel extends AccountContract.Model {
    @Override
    public Flowable<HttpResult<LoginEntity>> login(String account, String password) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("account",account);
        mHashMap.put("password",password);
        // createAesBody is inherited from BaseModel and turns the map into the body that the login
        // endpoint receives.
        return RetrofitHelper.createApi(AccountApi.class).login(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<LoginEntity>> wxLogin(String code) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        mHashMap.put("code",code);
        return RetrofitHelper.createApi(AccountApi.class).wxLogin(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult<LoginEntity>> register(String phone, String code, String password, String invite_code) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // This argument holds either a phone number or an e-mail address; both go out under the
        // same phone key.
        mHashMap.put("phone",phone);
        mHashMap.put("code",code);
        mHashMap.put("password",password);
        // invite_code is put even when null or empty; HashMap accepts null values, so the key is
        // always present in the map.
        mHashMap.put("invite_code",invite_code);
        return RetrofitHelper.createApi(AccountApi.class).register(createAesBody(mHashMap));
    }

    @Override
    public Flowable<HttpResult> resetPassword(String phone, String code, String password) {
        HashMap<String,Object> mHashMap = new HashMap<>();
        // Reset reuses the phone, code and password keys of register, without an invite code.
        mHashMap.put("phone",phone);
        mHashMap.put("code",code);
        mHashMap.put("password",password);
        return RetrofitHelper.createApi(AccountApi.class).resetPassword(createAesBody(mHashMap));
    }
}
