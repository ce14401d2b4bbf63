/*
 * Shows the confirmation screen for one pending order and takes its payment by Alipay, WeChat or
 * the in-app guangzi balance. Each resume reloads the order by id from the server, fills the
 * views, and starts a countdown that cancels the order when the pay time runs out. A coupon picked
 * in ChooseYhActivity or a discount code entered in DiscountCodePop changes the shown price
 * through further server calls. The fields realPrice, guangziPrice, is_guangzi, yhEntity and
 * mDisc_code hold that state until commit builds the pay request, and the checked radio button
 * decides which pay endpoint payOrder calls.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ap.astronomy.R;
import com.ap.astronomy.api.OrderApi;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.ThreadManager;
import com.ap.astronomy.entity.ConfirmOrderEntity;
import com.ap.astronomy.entity.OrderPriceEntity;
import com.ap.astronomy.entity.PayResult;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.entity.WxRechargeEntity;
import com.ap.astronomy.entity.YhEntity;
import com.ap.astronomy.ui.wallet.view.RechargeActivity;
import com.ap.astronomy.ui.yh.ChooseYhActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.CancelSubPop;
import com.ap.astronomy.widgets.pop.DiscountCodePop;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 确认订单
 */
public class ConfirmSubActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * View fields are assigned by ConfirmSubActivity_ViewBinding and set to null again by its
     * unbind, which is why the timer callbacks check tvPayTime before using it.
     */
    TextView tvObj;
    TextView tvTime;
    TextView tvObservation;
    TextView tvTelescope;
    CheckedTextView tvYes;
    CheckedTextView tvNo;
    RadioGroup rg;
    TextView tvYhNumber;
    TextView tv_yhm;
    TextView tvMoney;
    RadioButton gzRB;
    TextView tvPayTime;

    /**
     * WeChat API handle, created and registered in initViews; wakeWxPay relies on it having been
     * set there.
     */
    private IWXAPI api;

    /**
     * Request code passed to startActivityForResult for the coupon picker and matched again in
     * onActivityResult.
     */
    public static final int CHOOSE_YH = 1;
    private ConfirmOrderEntity confirmOrderEntity;

    private UserEntity userEntity;

    /**
     * Prices as text, in yuan and in guangzi units; set from the confirmOrder reply, overwritten
     * by each orderPrice reply, and read by showGZNum.
     */
    String realPrice;
    String guangziPrice;
    /**
     * Coupon id taken from the launching intent as text; payOrder sends it only when yhEntity is
     * null.
     */
    String yhId = null ;
    /**
     * Discount code the server accepted; while it is non-empty the price label stays at ¥0 and
     * showGZNum leaves the label alone.
     */
    String mDisc_code;
    /**
     * Pay type sent to the server: 1 for Alipay, 2 for WeChat, 4 for guangzi. onCheckedChanged
     * keeps it in step with the radio group.
     */
    private int paidMethod = 4;

    /**
     * -1 means no order id was passed; getData then closes the screen, and payOrder and
     * cancelOrder send nothing.
     */
    private int orderId = -1;
    /**
     * Coupon currently applied; the picker result replaces it, possibly with null.
     */
    private YhEntity.Yh yhEntity = null;
    /**
     * Created on the first tap of tv_yhm and reused afterwards, so its apply listener is attached
     * only once.
     */
    private DiscountCodePop codePop;

    private CountDownTimer countDownTimer;
    /**
     * Remaining pay time in seconds from the server, turned into milliseconds for the countdown.
     */
    private int payTime = 0;
    /**
     * Server flag; when it is 0 and no discount code is set, a guangzi payment is stopped locally
     * and a recharge prompt is shown instead.
     */
    int is_guangzi = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_confirm_sub;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps the countdown from firing cancelOrder while the screen is hidden;
        // onResume reloads the order, and setData builds a new timer from the fresh remaining
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the coupon picker, a recharge or a payment app
        // refreshes the price, the balance flag and the remaining time.
        getData();
    }

    @Override
    public void initViews() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The order id is required. An optional "id" and "name" pair preselects a coupon;
        // Integer.parseInt throws if "id" is not a number.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            orderId = bundle.getInt("orderId", -1);
        }
        if (bundle != null && getIntent().getExtras().getString("id") != null){
            yhId = getIntent().getExtras().getString("id");
            tvYhNumber.setText(getIntent().getExtras().getString("name"));
            yhEntity = new YhEntity.Yh();
            yhEntity.id = Integer.parseInt(yhId);
            yhEntity.name = getIntent().getExtras().getString("name");
        }
        userEntity = UserHelper.getUserInfo(this);
        rg.setOnCheckedChangeListener(this);
        // Checking the guangzi button here fires onCheckedChanged, so the default pay type is 4
        // and the price label uses the guangzi form.
        rg.check(R.id.rb_guangzi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early and keeps the current coupon.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case CHOOSE_YH:
                if (data != null) {
                    YhEntity.Yh yh = (YhEntity.Yh) data.getSerializableExtra("entity");
                    // yhEntity is replaced before the null check, so an empty result clears the
                    // chosen coupon without asking for a new price.
                    this.yhEntity = yh;
                    if (yh != null) {
                        tvYhNumber.setText(yhEntity.name);
                        getOrderPrice(yhEntity.id);
                    }

                }

                break;
        }
    }

    /**
     * Asks the server to confirm order orderId for the current user, then stores the remaining
     * time, the balance flag and both prices before setUI and setData read them. A failure only
     * shows a toast, and the previous state stays.
     */
    private void getData() {
        if (orderId == -1){
            finish();
            return;
        }
        showBaseLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userEntity.id);
        map.put("order_id", orderId);
        addSubscriber(RetrofitHelper.createApi(OrderApi.class).confirmOrder(createAesBody(map)), new BaseSubscriber<HttpResult<ConfirmOrderEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ConfirmOrderEntity> entity, int code) {
                hideBaseLoading();
                confirmOrderEntity = entity.data;
                payTime = entity.data.pay_remain_time;
                is_guangzi = entity.data.is_guangzi;
                realPrice = entity.data.real_price;
                guangziPrice = entity.data.guangzi_price;
                setUI(confirmOrderEntity.order_type);
                setData(entity.data);
            }

            @Override
            protected void onFail(String errMsg, int errCode, Object errData) {
                hideBaseLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * Order type 1 hides the ll_checked block; every other type shows it.
     */
    private void setUI(int orderType){
        if (orderType == 1){
            findViewById(R.id.ll_checked).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_checked).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a cancel request for the current order; the countdown calls this when it ends. Nothing
     * is sent unless the user is logged in and orderId is valid. On success a dialog that the back
     * key cannot dismiss is shown, and its button closes the screen; the isFinishing check keeps
     * the dialog off a closing activity.
     */
    private void cancelOrder(){
        UserEntity userInfo = UserHelper.getUserInfo(this);
        if (isLogin() && orderId != -1) {
            showBaseLoading();
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", userInfo.id);
            params.put("order_id", orderId);
            addSubscriber(RetrofitHelper.createApi(OrderApi.class).cancelSub(createAesBody(params)), new BaseSubscriber<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult entity, int code) {
                    hideBaseLoading();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmSubActivity.this).setCancelable(false).setPositiveButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setTitle("");
                    builder.setMessage("已经取消预约");
                    builder.create();
                    if (!isFinishing()){
                        builder.show();
                    }
                }

                @Override
                protected void onFail(String errMsg, int errCode, Object errData) {
                    hideBaseLoading();
                    showBaseDialog(null, errMsg);
                }
            });
        }
    }

    private void setData(ConfirmOrderEntity entity) {
        // Calling start() on an existing timer restarts its full original duration, so a timer left
        // from before (a resume without a stop) is dropped and one is built from the fresh time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null ){
            // Ticks once per second. For example, payTime 125 gives 125000 ms, and a tick with
            // 125000 ms left shows 125000/1000/60 = 2 minutes and 125000/1000%60 = 5 seconds.
            countDownTimer = new CountDownTimer(payTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvPayTime != null) {
                        tvPayTime.setVisibility(View.VISIBLE);
                        tvPayTime.setText(getString(R.string.pay_time_tips, millisUntilFinished / 1000 / 60, millisUntilFinished / 1000 % 60));
                    }
                }

                @Override
                public void onFinish() {
                    // Because of this view check, cancelOrder is also skipped once the bindings
                    // are cleared.
                    if (tvPayTime != null) {
                        tvPayTime.setVisibility(View.GONE);
                        tvPayTime.setText("");
                        cancelOrder();
                    }
                }
            };
        }
        if (countDownTimer != null){
            countDownTimer.start();
        }

        // Type 1 orders show the name of the target body; other types show a fixed label, and
        // tapping the view calls lookObj.
        if (entity.order_type == 1){
            tvObj.setText(entity.normal.celestial_body);
        } else {
            tvObj.setText("查看");
        }
       realPrice = entity.real_price;
        guangziPrice = entity.guangzi_price;
        // Only a first value: showGZNum below replaces it with the price for the selected pay type
        // unless a discount code is set.
        tvMoney.setText(TextUtils.isEmpty(mDisc_code) ? entity.real_price + "元" : "￥0");
        tvTime.setText(entity.view_time);
        showGZNum();
        tvObservation.setText(entity.observatory);
        tvTelescope.setText(entity.telescope);
        // The auto flags are set only when the order has a non-empty target list; otherwise both
        // CheckedTextViews keep their layout state.
        if (entity.major != null){
            if (entity.major.target != null && entity.major.target.size() > 0){
                if (entity.major.is_auto == 1){
                    tvYes.setChecked(true);
                    tvNo.setChecked(false);
                } else {
                    tvYes.setChecked(false);
                    tvNo.setChecked(true);
                }
            }
        }

        // The click listener is set again on each setData call, but the popup it opens stays in
        // codePop across calls.
        tv_yhm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codePop == null) {
                    codePop = new DiscountCodePop(ConfirmSubActivity.this);
                    codePop.setApplyListener(new DiscountCodePop.ApplyListener() {
                        @Override
                        public void apply(String disc_code) {
                            get_disc_code(disc_code);
                        }
                    });
                }

                if (!codePop.isShowing()) {
                    if (!isFinishing()) {
                        codePop.showPopupWindow();
                    }
                }
            }
        });
        // A held coupon is applied again only if the reloaded order still offers it (matched by id
        // in contain). Otherwise the label shows how many coupons are offered, or 0 when the list
        // is null or empty.
        if (yhEntity != null && contain(entity, yhEntity)) {
            tvYhNumber.setText(yhEntity.name);
            getOrderPrice(yhEntity.id);
        } else {
            tvYhNumber.setText(getString(R.string.yh_mun, entity.coupon != null && entity.coupon.size()>0 ? entity.coupon.size() : 0));
        }

        // Tapping opens the picker only when the order has coupons; the chosen coupon comes back
        // through onActivityResult with CHOOSE_YH.
        tvYhNumber.setOnClickListener(view -> {
            if (confirmOrderEntity != null){
                if (confirmOrderEntity.coupon != null && confirmOrderEntity.coupon.size() > 0 ){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", (Serializable) confirmOrderEntity.coupon);
                    startActivityForResult(ChooseYhActivity.class, bundle, CHOOSE_YH);
                }
            }
        });
    }

    /**
     * Searches the order's coupon list in order, comparing ids; a null coupon, order or list gives
     * false.
     */
    private boolean contain(ConfirmOrderEntity orderEntity, YhEntity.Yh entity){
        if (entity != null && orderEntity != null && orderEntity.coupon != null){
            for (YhEntity.Yh coup: orderEntity.coupon) {
                if (entity.id == coup.id){
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Submits a discount code for this order. Only a reply code of 1 counts as accepted: the code
     * is kept, the price becomes ¥0, tv_yhm shows it as applied and the popup closes. Any other
     * code, or a failed call, shows a toast and leaves mDisc_code unchanged.
     */
    private void get_disc_code(String disc_code){

        UserEntity userInfo = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userInfo.id);
        map.put("order_id", orderId);
        map.put("disc_code", disc_code);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).get_disc_code(createAesBody(map)), new BaseSubscriber<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult entity, int code) {
                if(code == 1){
                    mDisc_code = disc_code;
                    tvMoney.setText("￥0");
                    tv_yhm.setText("已抵扣");
                    if(codePop != null && codePop.isShowing()){
                        codePop.dismiss();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), entity.info, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFail(String errMsg, int errCode, Object errData) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks the server for this order's price with the given coupon and stores the returned yuan
     * price, guangzi price and balance flag. The label shows ¥0 while a discount code is set,
     * otherwise the new price, and showGZNum then switches it to the form for the selected pay
     * type.
     */
    private void getOrderPrice(int couponId){
        UserEntity userInfo = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userInfo.id);
        map.put("order_id", orderId);
        map.put("coupon_id", couponId);
        if(!TextUtils.isEmpty(mDisc_code)){
            map.put("mDisc_code", mDisc_code);
        }
        addSubscriber(RetrofitHelper.createApi(SubApi.class).orderPrice(createAesBody(map)), new BaseSubscriber<HttpResult<OrderPriceEntity>>() {
            @Override
            protected void onSuccess(HttpResult<OrderPriceEntity> entity, int code) {
                if(TextUtils.isEmpty(mDisc_code)){
                    tvMoney.setText("￥" + entity.data.price);
                }else {
                    tvMoney.setText("￥0");
                }

                realPrice = entity.data.price + "";
                guangziPrice = entity.data.guangzi_price + "";
                is_guangzi = entity.data.is_guangzi;
                showGZNum();
            }

            @Override
            protected void onFail(String errMsg, int code, Object errData) {
                showToast(errMsg);
            }
        });
    }

    /**
     * Opens ObjDetailActivity in view mode with the order's target list. Nothing happens before
     * the order is loaded or when it has no targets.
     */
    public void lookObj(){
        if (confirmOrderEntity != null){
            if (confirmOrderEntity.major != null){
                if (confirmOrderEntity.major.target != null  && confirmOrderEntity.major.target.size() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("target",(Serializable) confirmOrderEntity.major.target);
                    bundle.putBoolean("isLook", true);
                    startActivity(ObjDetailActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Bound to tv_commit; pays with whichever type the radio group last set.
     */
    public void commit(){
        payOrder(paidMethod);
    }

    /**
     * Builds the pay request for the current order and sends it to the Alipay, WeChat or guangzi
     * endpoint according to paidType.
     */
    private void payOrder(int paidType){
        if (orderId == -1)return;
        showBaseLoading();
        UserEntity userInfo = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userInfo.id);
        map.put("order_id", orderId);
        // Coupon order of preference: the picked yhEntity, then the intent's yhId text, then 0 for
        // no coupon.
        if (yhEntity == null){
            if (yhId != null){
                map.put("coupon_id", yhId );
            } else {
                map.put("coupon_id", 0);
            }
        } else {
            map.put("coupon_id", yhEntity.id);
        }
        map.put("pay_type", paidType);
        if(!TextUtils.isEmpty(mDisc_code)){
            map.put("disc_code", mDisc_code);
        }
        if (paidType == 1){
            addSubscriber(RetrofitHelper.createApi(OrderApi.class).payOrderZfb(createAesBody(map)), new BaseSubscriber<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult entity, int code) {
                    hideBaseLoading();
                    //拉起支付宝支付
                    callAlipay((String) entity.data);
                }

                @Override
                protected void onFail(String errMsg, int errCode, Object errData) {
                    hideBaseLoading();
                    // Error code 2 opens PaySuccessActivity instead of showing a toast; all three
                    // pay branches follow the same rule.
                    if (errCode == 2){
                        startActivity(PaySuccessActivity.class);
                    } else {
                        showToast(errMsg);
                    }
                }
            });
        } else if (paidType == 2){
            addSubscriber(RetrofitHelper.createApi(OrderApi.class).payOrderWx(createAesBody(map)), new BaseSubscriber<HttpResult<WxRechargeEntity>>() {
                @Override
                protected void onSuccess(HttpResult<WxRechargeEntity> entity, int code) {
                    hideBaseLoading();
                    //拉起微信支付
                    wakeWxPay(entity.data);
                }

                @Override
                protected void onFail(String errMsg, int errCode, Object errData) {
                    hideBaseLoading();
                    if (errCode == 2){
                        startActivity(PaySuccessActivity.class);
                    } else {
                        showToast(errMsg);
                    }
                }
            });
        } else if (paidType == 4){//光子
            // With a zero balance flag and no discount code, no request is sent. A popup offers
            // RechargeActivity instead, and onResume reloads is_guangzi on return.
            if (is_guangzi == 0 && TextUtils.isEmpty(mDisc_code)){
                hideBaseLoading();
                CancelSubPop cancelSubPop = new CancelSubPop(this);
                cancelSubPop.setTips(getString(R.string.lack_gz_tips));
                cancelSubPop.setPosition(1);
                cancelSubPop.setCancelSubListener(new CancelSubPop.CancelSubListener() {
                    @Override
                    public void cancel(int flag) {
                        startActivity(RechargeActivity.class);
                    }
                });
                cancelSubPop.showPopupWindow();
                return;
            }
            addSubscriber(RetrofitHelper.createApi(OrderApi.class).payOrderGZ(createAesBody(map)), new BaseSubscriber<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult entity, int code) {
                    // A guangzi payment completes here, so success opens PaySuccessActivity and
                    // closes this screen; the other two branches hand off to the payment app
                    // instead.
                    hideBaseLoading();
                    //光子支付成功
                    startActivity(PaySuccessActivity.class);
                    finish();
                }

                @Override
                protected void onFail(String errMsg, int errCode, Object errData) {
                    hideBaseLoading();
                    if (errCode == 2){
                        startActivity(PaySuccessActivity.class);
                    } else {
                        showToast(errMsg);
                    }
                }
            });
        }
    }

    /**
     * Maps radio ids to pay types; an unknown id leaves paidMethod unchanged. The price label is
     * refreshed in every case.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_vx:
                paidMethod = 2;
                break;
            case R.id.rb_zfb:
                paidMethod = 1;
                break;
            case R.id.rb_guangzi:
                paidMethod = 4;
                break;
            default:
                break;
        }
        showGZNum();
    }
    /**
     * Shows guangziPrice with the guangzi unit when that radio button is checked, otherwise
     * realPrice in yuan. For example, realPrice "30" with WeChat checked gives "30 元".
     */
    private void showGZNum(){
        if(TextUtils.isEmpty(mDisc_code)) {
            tvMoney.setText(!gzRB.isChecked() ?
                    realPrice + " 元" : guangziPrice + " 光子");
        }
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq, adds the fixed package value and
     * sends it through api. This class does not handle the outcome.
     */
    private void wakeWxPay(WxRechargeEntity wxRechargeEntity){
        PayReq payReq = new PayReq();
        payReq.appId = wxRechargeEntity.appId;
        payReq.partnerId = wxRechargeEntity.partnerId;
        payReq.prepayId = wxRechargeEntity.prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxRechargeEntity.nonceStr;
        payReq.timeStamp = wxRechargeEntity.timeStamp;
        payReq.sign = wxRechargeEntity.sign;

        api.sendReq(payReq);
    }
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a ThreadManager worker. The
     * result is handled back on the UI thread: status "9000" opens PaySuccessActivity and closes
     * this screen, and any other status shows the memo as a toast.
     */
    private void callAlipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmSubActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo,true);
                final PayResult aliResult = new PayResult(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (aliResult.getResultStatus().equals("9000")){
                            startActivity(PaySuccessActivity.class);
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
