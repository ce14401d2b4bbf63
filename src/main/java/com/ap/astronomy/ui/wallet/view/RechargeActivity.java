/*
 * Runs the recharge screen: the user types an amount, picks a pay method in a radio group and taps
 * commit. Typing triggers a debounced coin preview through RechargePresenter.getGZ, and onCreate
 * requests the discount tiers, which showDisccount adds as labels. Commit sends the amount text
 * and paidMethod to RechargePresenter.recharge. The presenter answers with pay, which runs the
 * Alipay PayTask off the main thread and finishes the screen on status "9000", or with wxPay,
 * which sends a PayReq through the WeChat API registered in onCreate. Failures arrive as toasts
 * through showFails.
 */
package com.ap.astronomy.ui.wallet.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.ThreadManager;
import com.ap.astronomy.entity.PayResult;
import com.ap.astronomy.entity.RechargeDisccountEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.entity.WxRechargeEntity;
import com.ap.astronomy.ui.wallet.WalletContract;
import com.ap.astronomy.ui.wallet.presenter.RechargePresenter;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.XCFlowLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseMvpActivity<RechargePresenter> implements RadioGroup.OnCheckedChangeListener, WalletContract.RechargeView {


    @BindView(R.id.editText)
    EditText mEdittext;
    @BindView(R.id.recharge_gz)
    TextView gzNum;
    @BindView(R.id.recharge_disccount)
    XCFlowLayout mFlowLayout;
    @BindView(R.id.confirm_rg)
    RadioGroup mRadioGroup;
    /**
     * Read once in onCreate and reused for every preview query and the discount request; payOrder
     * reads the user again instead.
     */
    String userId;
    /**
     * Pay-method code sent to the presenter: 1 for Alipay until the radio group reports a change,
     * 2 for WeChat.
     */
    private int paidMethod = 1;
    /**
     * WeChat API handle created and registered in onCreate; wakeWxPay sends pay requests through
     * it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserHelper.getUserInfo(this).id;
        // The id passed to createWXAPI is registered with registerApp here, before any request is
        // sent through api.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // initView shows a zero preview and attaches the listeners before the discount request
        // goes out.
        initView();
        mPresenter.getSetting(userId);
    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_recharge;
    }

    private void initView() {
        // Fills the preview label with 0 so it shows a value before the first query returns.
        showGZNum(0);
        mRadioGroup.setOnCheckedChangeListener(this);
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: query the coin amount one second after typing stops
                if (mHandler.hasMessages(1002))
                    mHandler.removeMessages(1002);
                // Each edit restarts the 1000 ms wait. Typing "1", "10" and "100" within a second
                // sends one query only, for 100.
                mHandler.sendEmptyMessageDelayed(1002, 1000L);
            }
        });
    }
    /**
     * Built without a Looper argument while the activity is constructed, so its messages are
     * handled on the main thread, where views may be touched.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Empty text sends no query. Text that is no int (above 2147483647, or not a number)
            // makes Integer.valueOf throw NumberFormatException; the preview then shows 0.
            if (msg.what==1002&&mEdittext.getText().toString().length()>0) {
                try {
                    // For the text "500" this calls getGZ(userId, 500), and the answer comes back
                    // through showGZNum.
                    mPresenter.getGZ(userId, Integer.valueOf(mEdittext.getText().toString()));
                } catch (NumberFormatException e) {
                    showGZNum(0);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        // A query still waiting out its second would read the EditText after unbind cleared it.
        mHandler.removeMessages(1002);
        super.onDestroy();
    }

    @OnClick(R.id.tv_commit)
    public void recharge(){
        payOrder();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        System.out.println("checkedid: " + checkedId);
        // Ids other than the two pay buttons leave paidMethod unchanged.
        switch (checkedId) {
            case R.id.rb_zfb:
                paidMethod = 1;
                break;
            case R.id.rb_vx:
                paidMethod = 2;
                break;
        }

    }

    @Override
    public void pay(String orderInfo) {
        // Hides the indicator shown by payOrder before the Alipay flow starts.
        hideBaseLoading();
        callAlipay(orderInfo);
    }

    @Override
    public void wxPay(WxRechargeEntity orderInfo) {
        wakeWxPay(orderInfo);
    }

    @Override
    public void showFails(String msg) {
        showToast(msg);
    }

    /**
     * Empty text returns before any indicator or request. Otherwise the text goes to the presenter
     * unparsed, so the server gets exactly what was typed, such as "100".
     */
    public void payOrder() {
        if (mEdittext.getText().toString().length() == 0||mEdittext.getText().toString().length()<=0) {
            return;
        }
        showBaseLoading();
        // The user is read again here rather than reusing the userId field; both values come from
        // UserHelper.getUserInfo.
        UserEntity userInfo = UserHelper.getUserInfo(this);
        showBaseLoading();
        mPresenter.recharge(userInfo.id, mEdittext.getText().toString(), paidMethod);
    }

    @Override
    public void showGZNum(Integer gzNum) {
        // The count fills the get_gz format string; initView passes 0 for the first display.
        this.gzNum.setText(String.format(getString(R.string.get_gz),gzNum));
    }

    @Override
    public void showDisccount(List<RechargeDisccountEntity> list) {
        // One params object is shared by every tier label and gives each label a 5 px margin on
        // all sides.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        layoutParams.topMargin = 5;
        layoutParams.bottomMargin = 5;
        // Labels are appended, not replaced, so each call adds to any labels already in the flow
        // layout.
        for (int i = 0; i < list.size(); i++) {
            String format;
            // An end of 0 picks discount_tips, filled with start and rate only. Any other end,
            // such as start 100 and end 500, picks discount_tips2 with all three values.
            if (list.get(i).getEnd()==0){
                  format = String.format(getString(R.string.discount_tips), list.get(i).getStart(), list.get(i).getFei_lv());
            }else{
                format = String.format(getString(R.string.discount_tips2), list.get(i).getStart(), list.get(i).getEnd(), list.get(i).getFei_lv());
            }
            // Inflated with a null parent, so the root of item_disccount must be a TextView, and
            // its layout params come from layoutParams on addView.
            TextView tierView = (TextView) getLayoutInflater().inflate(R.layout.item_disccount, null);
            tierView.setText(format);
            mFlowLayout.addView(tierView,layoutParams);
        }
    }
    private void wakeWxPay(WxRechargeEntity wxRechargeEntity){
        PayReq request = new PayReq();
        request.appId = wxRechargeEntity.appId;
        request.partnerId = wxRechargeEntity.partnerId;
        request.prepayId= wxRechargeEntity.prepayId;
        // packageValue is a fixed literal. The other fields are copied unchanged from the server's
        // WxRechargeEntity.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wxRechargeEntity.nonceStr;
        request.timeStamp= wxRechargeEntity.timeStamp;
        request.sign= wxRechargeEntity.sign;
        api.sendReq(request);
        // The indicator is hidden as soon as sendReq returns; this class does not handle the pay
        // outcome.
        hideBaseLoading();
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on ThreadManager's worker, and the toast
     * and finish go back to the main thread through runOnUiThread.
     */
    private void callAlipay(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(RechargeActivity.this);
                Map<String, String> stringStringMap = payTask.payV2(orderInfo, true);
                PayResult aliResult = new PayResult(stringStringMap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" toasts and closes the screen. Any other status shows
                        // the memo and keeps the screen open for another try.
                        if (aliResult.getResultStatus().equals("9000")) {
                            showToast("充值成功");
                            finish();
                        } else {
                            showToast(aliResult.getMemo());
                        }
                    }
                });
            }
        };
        ThreadManager.getInstance().excute(payRunnable);
    }

}
