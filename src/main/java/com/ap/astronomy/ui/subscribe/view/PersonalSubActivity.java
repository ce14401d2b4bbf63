/*
 * Builds a personal observation booking from four choices: observatory, telescope, target and time
 * slot. Each is picked in a child screen opened with startActivityForResult and written back in
 * onActivityResult under its request code. initViews seeds the choices from the launch bundle,
 * which holds either a booking already made (type 2) or a preselected observatory or target.
 * Picking a telescope fetches its price, and the time button fetches the open slots for the chosen
 * telescope and target before opening the slot picker. subNow checks that all four labels have
 * left their placeholder and that a slot id is set, then posts the booking and passes the returned
 * order id to ConfirmSubActivity.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.AsterEntity;
import com.ap.astronomy.entity.ObservatoryEntity;
import com.ap.astronomy.entity.SubConfirmEntity;
import com.ap.astronomy.entity.SubEntity;
import com.ap.astronomy.entity.TelescopeEntity;
import com.ap.astronomy.entity.TotalPriceEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.aster.view.AsterActivity;
import com.ap.astronomy.utils.UserHelper;
import com.ldf.calendar.model.NormalTimeEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PersonalSubActivity extends BaseActivity {
    /**
     * Filled by PersonalSubActivity_ViewBinding from the layout. They are null before binding and
     * again after unbind.
     */
    TextView tvObj;
    TextView tvTime;
    TextView tvTelescope;
    TextView tvName;
    LinearLayout llMoney;
    TextView tvMoney;

    @Override
    protected int createLayout() {
        return R.layout.activity_personal_sub;
    }

    private ObservatoryEntity observatoryEntity = null;
    private TelescopeEntity.ListBean telescopeEntity = null;
    /**
     * -1 means no observatory is chosen. telescope() refuses to go on while it is -1, and obj()
     * leaves it out of its bundle.
     */
    private int observatory_id = -1;
    /**
     * -1 means no target is chosen, and getSubNormalTime() stops on it.
     */
    private int aster_id = -1;
    private String asterName = "";
    private String ObrName = "";
    /**
     * Label of the chosen slot. confirmForPersonal reads it back through parseServerTime, which
     * gives null for text not in the yyyy年MM月dd日 pattern.
     */
    private String view_time;
    private AsterEntity asterEntity;
    /**
     * Set from the time selector result and cleared by a new telescope or target. subNow()
     * requires a value above 0.
     */
    private int sdId=-1;
    private int orderId=-1;
    //订阅日程 选择动态数据
    private int year = -1;
    private int month = -1;
    private int day = -1;
    private String sdData=null;
    /**
     * Hour offset parsed from the chosen observatory's time_zone text. It is 0 when that text is
     * blank or no observatory was picked, and it is passed on to the slot picker.
     */
    int time_zone;
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("type", 0);
        // Type 2 brings the telescope and a SubConfirmEntity in as Serializable extras, and takes
        // the price as already computed in total_price.
        if (type == 2) {
            telescopeEntity = (TelescopeEntity.ListBean) bundle.getSerializable("telescopeEntity");
            SubConfirmEntity subConfirmEntity = (SubConfirmEntity) bundle.getSerializable("subConfirmEntity");
            asterName = subConfirmEntity.asterName;
            aster_id = subConfirmEntity.celestial_body_id;
            // Rewrites the stored time from yyyy-MM-dd HH:mm into the yyyy年MM月dd日 label form,
            // dropping hour and minute. Text that fails to parse becomes 0 ms, so the label shows
            // the epoch's day.
            view_time = ms2Date(Date2ms(subConfirmEntity.time));
            observatory_id = subConfirmEntity.observatory_id;
            ObrName = subConfirmEntity.observatoryName;
                tvObj.setText(asterName);
            tvTime.setText(view_time);
            tvTelescope.setText(telescopeEntity.name);
            tvName.setText(ObrName);
            llMoney.setVisibility(View.VISIBLE);
            tvMoney.setText("￥" + bundle.getString("total_price"));
        } else {
            if (bundle != null) {
                observatory_id = bundle.getInt("observatoryId", -1);
                aster_id = bundle.getInt("celestial_bodyId", -1);
            }
            // Only a side whose id came in gets the name extra; the other side keeps its
            // placeholder.
            if (observatory_id != -1) {
                tvName.setText(bundle.getString("name", ""));
                ObrName = bundle.getString("name", "");
            }
            if (aster_id != -1) {
                tvObj.setText(bundle.getString("name", ""));
                asterName = bundle.getString("name", "");
            }
        }
    }

    /**
     * Opens ChooseObservatoryActivity with type 1 and the current target id, which is -1 when none
     * is chosen. The result comes back under SELECT_NAME.
     */
    public void observatory() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("aster_id", aster_id);
        startActivityForResult(ChooseObservatoryActivity.class, bundle, SELECT_NAME);
    }

    /**
     * Telescopes are requested by observatory_id, so an observatory must be picked first.
     */
    public void telescope() {
        if (observatory_id == -1) {
            showToast(getString(R.string.please_choose_observatory));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("typeSub",1);
        startActivityForResult(ChooseTelescopeActivity.class, bundle, SELECT_TELESCOPE);
    }

    /**
     * The observatory filter is sent only once an observatory is chosen. The pick comes back under
     * SELECT_OBJ.
     */
    public void obj() {
        Bundle bundle = new Bundle();
        bundle.putInt("activityType", 1);
        if (observatory_id != -1) {
            bundle.putInt("observatory_id", observatory_id);
        }
        bundle.putInt("check",1);
        startActivityForResult(AsterActivity.class, bundle, SELECT_OBJ);
    }

    public void time() {
        getSubNormalTime();
    }

    /**
     * onActivityResult uses these codes to tell which picker returned, so each must stay distinct.
     */
    public static final int SELECT_OBJ = 100;
    public static final int SELECT_TIME = 101;
    public static final int SELECT_NAME = 102;
    public static final int SELECT_TELESCOPE = 103;

    public void imageRight() {
    }

    /**
     * 获取预约时间
     */
    private void getSubNormalTime() {
        // The slot list is requested per telescope and target, so both must be chosen before any
        // request is sent.
        if (telescopeEntity == null) {
            showToast("请先选择望远镜");
            return;
        }
        if (aster_id==-1){
            showToast("请先选择拍摄目标");
            return;
        }
        UserEntity userEntity = UserHelper.getUserInfo(PersonalSubActivity.this);
        Map<String, Object> asMap = new HashMap<>();
        asMap.put("user_id", userEntity.id);
        asMap.put("telescope_id", telescopeEntity.id);
        asMap.put("celestial_body_id", aster_id);
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(SubApi.class).getNormalTime(createAesBody(asMap)), new BaseSubscriber<HttpResult<NormalTimeEntity>>() {
            @Override
            protected void onSuccess(HttpResult<NormalTimeEntity> result, int code) {
                hideBaseLoading();
                // A null or empty list means no bookable time. Otherwise the list is cast to
                // Serializable to fit in the bundle.
                if (result.data.list != null && result.data.list.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userType", 1);
                    // Stays 0 unless an observatory with a time_zone was picked in this screen.
                    bundle.putInt("time_zone",time_zone);
                    bundle.putSerializable("data", (Serializable) result.data.list);
                    startActivityForResult(TimeSelectorActivity.class, bundle, SELECT_TIME);
                } else {
                    showToast("暂无时间可以预约");
                }
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
            }
        });

    }

    /**
     * Zero-pads to two digits: 7 gives "07" and 12 stays "12".
     */
    private String getStringMonth(int month) {
        String mMonth;
        if (month < 10) {
            mMonth = "0" + month;
        } else {
            mMonth = String.valueOf(month);
        }
        return mMonth;
    }

    /**
     * Same padding as getStringMonth: 5 gives "05".
     */
    private String getStringDay(int day) {
        String mDay;
        if (day < 10) {
            mDay = "0" + day;
        } else {
            mDay = String.valueOf(day);
        }
        return mDay;
    }

    //时间戳
    public static long date2TimeStamp(String date, String format) {
        // Parses in the device's default zone and returns whole seconds, so a parse giving 1,500
        // ms returns 1. Any failure, including a null date, returns 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date).getTime() / 1000;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void subNow() {
        // Each of the four labels blocks the booking while it still shows the please_choose text.
        // Every reset must therefore set exactly that string. The time label is compared without
        // trimming.
        if (tvName.getText().toString().trim().equals(getString(R.string.please_choose))) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (tvTelescope.getText().toString().trim().equals(getString(R.string.please_choose))) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (tvObj.getText().toString().trim().equals(getString(R.string.please_choose))) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        if (tvTime.getText().toString().equals(getString(R.string.please_choose))) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        // A filled label alone is not enough. After a type 2 launch the time label shows text
        // while sdId is still -1, so a slot must be picked again.
        if (sdId<=0){
            showToast("请选择观测时间");
            return;
        }
        Log.e("TAG", "subNow: ><<<点击");
        // Gathers the current choices into the entity that confirmForPersonal turns into the
        // request map.
        SubConfirmEntity subConfirmEntity = new SubConfirmEntity();
        subConfirmEntity.asterName = asterName;
        subConfirmEntity.celestial_body_id = aster_id;
        subConfirmEntity.time = view_time;
        subConfirmEntity.observatory_id = observatory_id;
        subConfirmEntity.telescope_id = telescopeEntity.id;
        subConfirmEntity.observatoryName = ObrName;
        subConfirmEntity.telescope = telescopeEntity.name;
        confirmForPersonal(subConfirmEntity);
    }
    /**
     * Reads a yyyy年MM月dd日 label as the start of that day at GMT+8, and returns null when the text
     * does not match.
     */
    public static Date parseServerTime(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = sdf.parse(strTime);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 将时间转换为时间戳
     */

    public static long Date2ms(String time) {
        // Parses in the device's default zone to epoch milliseconds. A null or unmatched string
        // yields 0.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long times = 0;
        try {
            times = sdr.parse(time).getTime();
        } catch (Exception e) {
        }
        return times;

    }

    public static String ms2Date(long mss) {
        // Formats in the device's default zone.
        Date date = new Date(mss);
        // Produces the same pattern parseServerTime() reads, so a label made here parses back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 确认预订
     *
     * @param subConfirmEntity
     */
    private void confirmForPersonal(SubConfirmEntity subConfirmEntity) {

        // Returns with no message when there is no entity or no slot id.
        if (subConfirmEntity == null||sdId==-1)
            return;
        showBaseLoading();
        UserEntity userEntity = UserHelper.getUserInfo(PersonalSubActivity.this);
        Map<String, Object> asMap = new HashMap<>();
        asMap.put("user_id", userEntity.id);
        asMap.put("celestial_body_id", subConfirmEntity.celestial_body_id);
        // view_time goes in as a Date, or as null if the label failed to parse. createAesBody
        // builds the request body from this map.
        asMap.put("view_time", parseServerTime(subConfirmEntity.time));
        asMap.put("observatory_id", subConfirmEntity.observatory_id);
        asMap.put("telescope_id", subConfirmEntity.telescope_id);
        // view_id carries the slot id returned by the time picker.
        asMap.put("view_id",sdId);
        Log.e("TAG", "userEntity.id: >>>>" + userEntity.id);

        Log.e("TAG", "subConfirmEntity.celestial_body_id: >>>>" + subConfirmEntity.celestial_body_id);
        Log.e("TAG", "telescope_id: >>>>" + parseServerTime(subConfirmEntity.time));
        Log.e("TAG", "telescope_id: >>>>" + subConfirmEntity.observatory_id);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).subPersonal(createAesBody(asMap)), new BaseSubscriber<HttpResult<SubEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SubEntity> result, int code) {
                hideBaseLoading();
                Bundle bundle = new Bundle();
                // order_id becomes an int through Integer.valueOf. The id and name extras from
                // this screen's own launch are forwarded only when id was present.
                bundle.putInt("orderId", Integer.valueOf(result.data.order_id));
                bundle.putInt("userType", 1);
                if (getIntent().getExtras().getString("id") != null) {
                    bundle.putString("id", getIntent().getExtras().getString("id"));
                    bundle.putString("name", getIntent().getExtras().getString("name"));
                }
                startActivity(ConfirmSubActivity.class, bundle);

            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when a result Intent came back, so a picker that returns none
        // leaves the current choice unchanged.
        if (requestCode == SELECT_TIME) {
            if (data != null) {
                view_time = data.getStringExtra("view_time");
                // sdId falls back to -1 when the extra is absent, and subNow then rejects the
                // booking.
                sdId=data.getIntExtra("sdId",-1);
                year=data.getIntExtra("year",-1);
                month=data.getIntExtra("month",-1);
                day=data.getIntExtra("day",-1);
                sdData=data.getStringExtra("date");
                tvTime.setText(view_time);
            }
        } else if (requestCode == SELECT_OBJ) {
            if (data != null) {
                asterEntity = (AsterEntity) data.getSerializableExtra("aster");
                aster_id=asterEntity.id;
                asterName=asterEntity.name;
                tvObj.setText(asterEntity.name);
                // Slots are offered per telescope and target, so a new target clears the slot.
                sdId = -1;
                tvTime.setText(getString(R.string.please_choose));
            }
        } else if (requestCode == SELECT_NAME) {
            if (data != null) {
                observatoryEntity = (ObservatoryEntity) data.getSerializableExtra("target_name");
                observatory_id = observatoryEntity.id;
                ObrName = observatoryEntity.name;
                tvName.setText(observatoryEntity.name);
                // A blank or missing time_zone counts as 0. Otherwise the text is read as an
                // integer hour offset.
                if (observatoryEntity.time_zone != null && !observatoryEntity.time_zone.equals("")) {
                    time_zone = Integer.parseInt(observatoryEntity.time_zone);
                } else {
                    time_zone = 0;
                }
                Log.e("TAG", "onActivityResult: >>>>>" + observatoryEntity.time_zone);
                // Telescopes are listed per observatory_id, so a new observatory drops the
                // telescope and hides its price. time() will then ask for a telescope again.
                telescopeEntity = null;
                tvTelescope.setText(getString(R.string.please_choose));
                llMoney.setVisibility(View.GONE);
                tvMoney.setText("");
            }
        } else if (requestCode == SELECT_TELESCOPE) {
            if (data != null) {
                telescopeEntity = (TelescopeEntity.ListBean) data.getSerializableExtra("telescope");
                tvTelescope.setText(telescopeEntity.name);
                // Slots are offered per telescope and target, so a new telescope clears the slot.
                sdId = -1;
                tvTime.setText(getString(R.string.please_choose));
                // Fetches the new telescope's price; the label updates when the reply arrives.
                getPrice(telescopeEntity.id);
            }
        }
    }

    /**
     * Posts the user and telescope ids and shows the returned total_price with a ￥ prefix, making
     * the price area visible.
     */
    private void getPrice(int telescope_id) {
        Map<String, Object> priceMap = new HashMap<>();
        priceMap.put("user_id", UserHelper.getUserInfo(this).id);
        priceMap.put("telescope_id", telescope_id);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).
                normalComputePrice(createAesBody(priceMap)), new BaseSubscriber<HttpResult<TotalPriceEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TotalPriceEntity> result, int code) {
                llMoney.setVisibility(View.VISIBLE);
                tvMoney.setText("￥" + result.data.total_price);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // On failure the price area is hidden, so no other telescope's price stays shown.
                llMoney.setVisibility(View.GONE);
                showBaseDialog(null, msg);
            }
        });
    }
}
