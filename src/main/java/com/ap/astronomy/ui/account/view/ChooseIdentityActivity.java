/*
 * Lets the user choose between a normal and a professional mode and opens the matching
 * subscription screen. initViews reads optional observatory and celestial-body ids from the intent
 * and refreshes the stored user. Each onResume clears the choice and fetches the mode texts and
 * enable flags for those ids. normal and professional accept a tap only when their flag is 1.
 * confirm requires a bound phone or email, then starts PersonalSubActivity or
 * ProfessionalSubActivity with the extras plus type 0 and the id and name strings.
 */
package com.ap.astronomy.ui.account.view;

import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.SoftHideKeyBoardUtil;
import com.ap.astronomy.entity.ModeDesEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.subscribe.view.PersonalSubActivity;
import com.ap.astronomy.ui.subscribe.view.ProfessionalSubActivity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

public class ChooseIdentityActivity extends BaseActivity {
    LinearLayout llNormal;
    LinearLayout llProfessional;
    CheckedTextView tvNormal;
    CheckedTextView tvProfessional;
    TextView tv1;
    TextView tv2;
    /**
     * type is -1 for no choice, 1 for normal and 2 for professional; onResume resets it to -1.
     */
    private int type = -1;
    /**
     * The enable flags stay -1 until getModeText succeeds, so taps made before the response are
     * ignored.
     */
    private int major_enable = -1;
    private int normal_enable = -1;
    /**
     * -1 marks an id that was not supplied; such ids are left out of the mode request.
     */
    private int observatoryId = -1, celestial_bodyId = -1;

    @Override
    protected int createLayout() {
        return R.layout.activity_choose_identity;
    }

    @Override
    public void initViews() {
        SoftHideKeyBoardUtil.assistActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives -1, as no extras at all do.
            observatoryId = bundle.getInt("observatoryId", -1);
            celestial_bodyId = bundle.getInt("celestial_bodyId", -1);
        }
        getUserInfo(); //信息完整化
    }


    /**
     * Fetches the user by the stored id and saves the result through UserHelper; a null body
     * leaves the stored user as it was. confirm later reads phone and email from that stored copy,
     * and the reply arrives asynchronously.
     */
    public void getUserInfo() {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        HashMap<String, Object> data = new HashMap<>();
        data.put("user_id", userInfo.id);
        addSubscriber(RetrofitHelper.createApi(ComApi.class)
                .getUser(createAesBody(data)), new BaseSubscriber<HttpResult<UserEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserEntity> data, int code) {
                if (data.data != null) {
                    UserHelper.updateUserInfo(ChooseIdentityActivity.this, data.data);
                }
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Choice and type are reset on every resume, including a return from a subscription
        // screen, and the flags are fetched again.
        llNormal.setBackgroundResource(R.drawable.shape_stroke_normal);
        llProfessional.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(false);
        tvProfessional.setChecked(false);
        type = -1;
        getModeText(observatoryId, celestial_bodyId);
    }

    public void normal() {
        // Any flag value but 1 blocks the choice; the dialog appears only when a celestial body id
        // was given, otherwise the tap is silently ignored.
        if (normal_enable != 1) {
            if (celestial_bodyId != -1)
                showBaseDialog(null, "该天体最近一个月高度过低，无法使用普通模式观测");
            return;
        }
        llNormal.setBackgroundResource(R.drawable.shape_stroke_pressed);
        llProfessional.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(true);
        tvProfessional.setChecked(false);
        type = 1;
    }

    public void professional() {
        // Unlike normal, a blocked professional choice shows no message.
        if (major_enable != 1) {
            return;
        }
        llProfessional.setBackgroundResource(R.drawable.shape_stroke_pressed);
        llNormal.setBackgroundResource(R.drawable.shape_stroke_normal);
        tvNormal.setChecked(false);
        tvProfessional.setChecked(true);
        type = 2;
    }

    public void confirm() {

        UserEntity userEntity = UserHelper.getUserInfo(this);
        // The toast appears only when both are empty; either a phone or an email is enough to
        // continue.
        if (userEntity.phone.isEmpty() && userEntity.email.isEmpty()) {
            showToast("请您到“我的”界面绑定手机号或邮箱后再操作哦");
            return;
        }
        // Starting from the incoming extras carries observatoryId and celestial_bodyId on to the
        // next screen; with no extras an empty Bundle is used.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            bundle = new Bundle();
        if (type == 2) {
            // Both modes send type 0, so the choice shows only in which activity starts; id and
            // name come from the extras and are null when absent.
            bundle.putInt("type", 0);
            if (getIntent().getExtras() != null) {
                bundle.putString("id", getIntent().getExtras().getString("id"));
                bundle.putString("name", getIntent().getExtras().getString("name"));
            }
            startActivity(ProfessionalSubActivity.class, bundle);
        } else if (type == 1) {
            bundle.putInt("type", 0);
            if (getIntent().getExtras() != null) {
                bundle.putString("id", getIntent().getExtras().getString("id"));
                bundle.putString("name", getIntent().getExtras().getString("name"));
            }
            startActivity(PersonalSubActivity.class, bundle);
        } else if (type == -1) {
            showToast("请选择拍摄模式");
        }
    }

    private void getModeText(int observatoryId, int celestial_bodyId) {
        showBaseLoading();
        HashMap<String, Object> data = new HashMap<>();
        // With neither id set, the request goes out with an empty map.
        if (observatoryId != -1)
            data.put("observatory_id", observatoryId);
        if (celestial_bodyId != -1)
            data.put("celestial_body_id", celestial_bodyId);
        addSubscriber(RetrofitHelper.createApi(ComApi.class)
                .getModeDes(createAesBody(data)), new BaseSubscriber<HttpResult<ModeDesEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ModeDesEntity> data, int code) {
                hideBaseLoading();
                // The texts and both flags come from one response; the flags then decide whether
                // normal and professional respond to taps.
                tv1.setText(data.data.normal);
                tv2.setText(data.data.major);
                major_enable = data.data.major_enable;
                normal_enable = data.data.normal_enable;
            }

            // On failure the flags keep their earlier values, -1 on the first load, so both
            // choices stay blocked.
            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showToast(msg);
            }
        });
    }
}
