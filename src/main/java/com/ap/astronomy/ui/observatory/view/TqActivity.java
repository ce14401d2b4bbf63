/*
 * Shows a web page for one observatory. initViews sets the title, reads observatory_id from the
 * extras and calls getData, which asks the server for the page URL. The request is sent only when
 * an id was passed and a user is stored. A successful reply that carries a URL loads it into the
 * web view, and a failure is shown as a toast.
 */
package com.ap.astronomy.ui.observatory.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.widget.web.ComWebView;
import com.ap.astronomy.entity.TqEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

public class TqActivity extends BaseActivity {
    ComWebView webView;
    TextView tvTitle;
    private UserEntity userEntity;
    /**
     * -1 means no id. It stays -1 when there are no extras or the key is missing, and getData then
     * sends nothing.
     */
    private int observatory_id = -1;//天文台id
    @Override
    protected int createLayout() {
        return R.layout.activity_com_web;
    }

    @Override
    public void initViews() {
        // tvTitle is used without a null check, so it must be assigned before initViews runs.
        tvTitle.setText(getString(R.string.tq));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            observatory_id = bundle.getInt("observatory_id", -1);
        }
        getData();
    }

    private void getData() {
        if (observatory_id == -1) return;

        userEntity = UserHelper.getUserInfo(this);
        if (userEntity == null) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userEntity.id);
        params.put("observatory_id", observatory_id);

        // The user id and observatory id are passed through createAesBody and sent with getTq, and
        // the request is registered through addSubscriber.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getTq(createAesBody(params)), new BaseSubscriber<HttpResult<TqEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TqEntity> result, int code) {

                // A success without data or without a url loads no page.
                if (result != null && result.data != null && result.data.url != null){
                    webView.loadWeb(result.data.url);
                }
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showToast(msg);
            }
        });
    }
}
