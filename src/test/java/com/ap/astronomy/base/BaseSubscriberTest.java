/*
 * Checks how BaseSubscriber routes a getUser answer from the stub server: code 1 goes to onSuccess
 * with the data, any other code goes to onFail with the server's code and message, and no
 * connection goes to onFail with -1. The assertions follow subscribe with no wait, so each answer
 * must reach the subscriber before subscribe returns.
 */
package com.ap.astronomy.base;

import com.ap.astronomy.ServerRule;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.UserEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Slot 0 holds the nickname from onSuccess, slot 1 holds "code msg" from onFail. A null slot
     * means that callback never ran.
     */
    private final String[] seen = new String[2];

    private void getUser(String id) {
        // The request body is a JSON string with user_id quoted as a string.
        RetrofitHelper.createApi(ComApi.class).getUser("{\"user_id\":\"" + id + "\"}")
                .subscribe(new BaseSubscriber<HttpResult<UserEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<UserEntity> result, int code) {
                        seen[0] = result.data.nickname;
                    }

                    @Override
                    protected void onFail(String msg, int code, Object data) {
                        seen[1] = code + " " + msg;
                    }
                });
    }

    @Test
    public void codeOneReachesOnSuccessWithTheData() {
        getUser("1");
        assertEquals("星空漫步者", seen[0]);
        assertEquals(null, seen[1]);
    }

    @Test
    public void otherCodeReachesOnFailWithItsInfo() {
        getUser("999");
        assertEquals(null, seen[0]);
        assertEquals("0 用户不存在", seen[1]);
    }

    @Test
    public void unreachableServerReachesOnFail() {
        // Stopping the server first makes the connection itself fail, so no answer code exists.
        // The -1 comes from the subscriber.
        rule.server.stop();
        getUser("1");
        assertEquals(-1 + " 网络异常，请稍后再试", seen[1]);
    }
}
