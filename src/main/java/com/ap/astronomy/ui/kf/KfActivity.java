/*
 * Shows the customer-service contacts. initData requests them through ComApi with the user's id,
 * fills the three TextViews and keeps the phone number, which call later dials.
 */
package com.ap.astronomy.ui.kf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.KfEntity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

/**
 * 客服: the customer-service phone, e-mail and WeChat; tapping the phone opens the dialler.
 */
public class KfActivity extends BaseActivity {

    TextView tvPhone;
    TextView tvEmail;
    TextView tvWechat;

    /**
     * Stays null until the request succeeds, so call does nothing before then.
     */
    private String phone;

    @Override
    protected int createLayout() {
        return R.layout.activity_kf;
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserHelper.getUserInfo(this).id);
        // Uses the same wrapped-map request form as elsewhere; only user_id is sent.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).getCustomerService(createAesBody(map)), new BaseSubscriber<HttpResult<KfEntity>>() {
            @Override
            protected void onSuccess(HttpResult<KfEntity> result, int code) {
                // The number is stored as well as shown, so call does not have to read it back
                // from the TextView.
                phone = result.data.phone;
                tvPhone.setText(result.data.phone);
                tvEmail.setText(result.data.email);
                tvWechat.setText(result.data.wechat);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showToast(msg);
            }
        });
    }

    public void call() {
        // Skips a tap that comes before the data has loaded, or when the number is empty.
        if (phone == null || phone.isEmpty()) {
            return;
        }
        // ACTION_DIAL opens the dialler with the number filled in and does not place the call, so
        // no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
