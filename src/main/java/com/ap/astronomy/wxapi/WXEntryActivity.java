/*
 * Bridges sign-in between this app and WeChat in two separate steps. The static wxLogin sends the
 * request from any activity. WeChat's answer arrives later as an intent that starts this activity,
 * and a fresh API object hands it back through onReq or onResp. Each path ends in finish(), so the
 * screen never stays open. The result travels only over the default EventBus.
 */
package com.ap.astronomy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.event.WxLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in. wxLogin asks WeChat for authorisation; WeChat then starts this activity with its
 * answer, and a granted auth code goes to LoginActivity as a WxLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private IWXAPI api;

    /**
     * The caller activity only provides a context. The answer comes to a new WXEntryActivity, not
     * back to the caller.
     */
    public static void wxLogin(Activity activity) {
        IWXAPI api = createApi(activity);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "astronomy_wx_login";
        api.sendReq(req);
    }

    private static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, APP_ID, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = createApi(this);
        // The answer is carried in the intent that launched this activity. handleIntent decodes it
        // and calls one of the handler methods below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A refusal, a cancel or a non-auth answer posts nothing. The screen just closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxLoginEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
