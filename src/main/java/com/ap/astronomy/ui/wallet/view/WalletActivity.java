/*
 * Runs the wallet screen, which shows the balance and opens the recharge and record screens.
 * getInfo requests the balance on every onResume, so it refreshes after returning from a recharge.
 * The request goes straight to WalletApi.info, and result.data is shown as text. Each of the three
 * buttons checks isLogin first, then starts RechargeActivity, or RecordActivity with type
 * "recharge" or "log". The presenter callbacks getGZInfoSuccess and getGZInfoFail do nothing.
 */
package com.ap.astronomy.ui.wallet.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ap.astronomy.R;
import com.ap.astronomy.api.WalletApi;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.wallet.WalletContract;
import com.ap.astronomy.ui.wallet.presenter.WalletPresenter;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

/**
 * 账户与余额的界面
 */
public class WalletActivity extends BaseMvpActivity<WalletPresenter> implements WalletContract.WalletView {

    @BindView(R.id.wallet_money)
    TextView moneyTV;

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_wallet;
    }


    @OnClick(R.id.wallet_recharge)
    public void recharge() {
        if (!isLogin()) {
            return;
        }
        startActivity(RechargeActivity.class);
    }

    @OnClick(R.id.wallet_charge)
    public void goRechargeRecord() {
        if (!isLogin()) {
            return;
        }
        Bundle mBundle = new Bundle();
        // RecordActivity reads this extra for its title and request; "recharge" gives the
        // recharge-record title.
        mBundle.putString("type", "recharge");
        startActivity(RecordActivity.class, mBundle);
    }

    @OnClick(R.id.wallet_buy)
    public void goLogRecord() {
        if (!isLogin()) {
            return;
        }
        Bundle mBundle = new Bundle();
        // Any value other than "recharge" gives the buy-record title, and "log" is also sent to
        // the server as the record type.
        mBundle.putString("type", "log");
        startActivity(RecordActivity.class, mBundle);
    }

    private void getInfo() {
        // The indicator is shown before the login check and hidden on each exit: not logged in,
        // success or failure.
        showBaseLoading();
        // userInfo is read before isLogin runs but is only used after the check passes.
        UserEntity userInfo = UserHelper.getUserInfo(this);
        if (!isLogin()) {
            hideBaseLoading();
            return;
        }
        HashMap<String, Object> mHashMap = new HashMap<>();
        // user_id must be a decimal int string, or Integer.valueOf throws before any request is
        // made.
        mHashMap.put("user_id", Integer.valueOf(userInfo.id));
        addSubscriber(RetrofitHelper.createApi(WalletApi.class).info(createAesBody(mHashMap)), new BaseSubscriber<HttpResult<String>>() {
            @Override
            protected void onSuccess(HttpResult<String> result, int code) {
                // The server's balance string is shown unchanged.
                moneyTV.setText(result.data);
                hideBaseLoading();
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                hideBaseLoading();
                showToast(message);
            }
        });
    }

    @Override
    public void getGZInfoSuccess() {

    }

    @Override
    public void getGZInfoFail() {

    }
}
