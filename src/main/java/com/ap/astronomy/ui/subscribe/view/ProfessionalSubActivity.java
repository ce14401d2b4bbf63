/*
 * Runs the professional booking form. The user makes four choices in order: observatory, then
 * telescope, then targets with plans, then start time. Each picker is started for a result, and
 * onActivityResult stores what comes back and updates that choice's label. A new observatory
 * clears the telescope and time, and a new telescope clears the time. getPrice requotes whenever
 * the telescope or the targets change and shows a price only when both exist. subNow refuses while
 * any label still shows the placeholder; otherwise it posts the booking and opens
 * ConfirmSubActivity with the returned order id. The launching intent may prefill the observatory
 * and request suggested targets.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ParameterAdapter;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.ObservatoryEntity;
import com.ap.astronomy.entity.SubEntity;
import com.ap.astronomy.entity.TargetEntity;
import com.ap.astronomy.entity.TargetResult;
import com.ap.astronomy.entity.TelescopeDataEntity;
import com.ap.astronomy.entity.TelescopeEntity;
import com.ap.astronomy.entity.TotalPriceEntity;
import com.ap.astronomy.utils.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Professional ("major") booking screen: the user picks an observatory, a telescope, the targets
 * with their shooting plans and a start time, then submits a major booking.
 */
public class ProfessionalSubActivity extends BaseActivity {
    /**
     * These labels also act as state: subNow treats any of tvName, tvTelescope, tvObj or tvTime
     * still reading please_choose as a choice not yet made.
     */
    TextView tvObj;
    TextView tvTime;
    TextView tvTelescope;
    TextView tvName;
    LinearLayout llMoney;
    TextView tvMoney;
    CommRecyclerView recyclerView;
    /**
     * Checked sends is_auto 1 and unchecked sends 0.
     */
    CheckBox cbAuto;

    @Override
    protected int createLayout() {
        return R.layout.activity_professional_sub;
    }

    /**
     * This is null until a telescope comes back from its picker, and it is reset to null when
     * another observatory is chosen. obj(), time() and getPrice() all check it first.
     */
    private TelescopeEntity.ListBean telescopeEntity = null;
    /**
     * -1 means no observatory chosen yet. telescope() refuses to open while it is -1.
     */
    private int observatory_id = -1;
    /**
     * This is set only from the time selector's result. After a telescope or observatory change
     * tvTime is reset while this value stays, and only subNow's label check stops the old value
     * from being sent.
     */
    private String view_time;
    /**
     * Target rows with their plans, as ObjDetailActivity returns them. Null until some are set.
     */
    private ArrayList<TargetEntity> targetList;
    /**
     * The adapter shows the targetList rows in recyclerView.
     */
    private ParameterAdapter adapter;
    /**
     * Taken from the chosen observatory and handed to the time selector. It is 0 when that
     * observatory has no time zone text.
     */
    int time_zone;

    @Override
    public void initViews() {
        adapter = new ParameterAdapter(this);
        recyclerView.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When "observatoryId" is present, the passed name fills tvName, but time_zone is not
            // read from this bundle and stays 0 until an observatory is picked.
            observatory_id = bundle.getInt("observatoryId", -1);
            if (observatory_id != -1) {
                tvName.setText(bundle.getString("name", ""));
            }
            // Coming from a celestial body, its suggested targets and plans are asked for.
            int aster_id = bundle.getInt("celestial_bodyId", -1);
            if (aster_id != -1) {
                // The request runs in the background, and its rows arrive through setTargets.
                getTarget(aster_id);
            }
        }
    }

    /**
     * Request codes that onActivityResult() matches to route each picker's result.
     */
    public static final int SELECT_TIME = 101;
    public static final int SELECT_NAME = 102;
    public static final int SELECT_TELESCOPE = 103;
    public static final int SELECT_OBJ = 104;

    /**
     * Opens the observatory picker with type 2; the chosen ObservatoryEntity comes back under
     * SELECT_NAME as "target_name".
     */
    public void observatory() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        startActivityForResult(ChooseObservatoryActivity.class, bundle, SELECT_NAME);
    }

    /**
     * Telescopes are listed per observatory, so the picker gets observatory_id and typeSub 2, and
     * the result returns under SELECT_TELESCOPE as "telescope".
     */
    public void telescope() {
        if (observatory_id == -1) {
            showToast(getString(R.string.please_choose_observatory));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("observatory_id", observatory_id);
        bundle.putInt("typeSub", 2);
        startActivityForResult(ChooseTelescopeActivity.class, bundle, SELECT_TELESCOPE);
    }

    public void obj() {
        // The plans offer the telescope's filters and bins, so a telescope must be chosen first.
        if (telescopeEntity == null) {
            showToast("请先选择望远镜");
            return;
        }
        Bundle bundle = new Bundle();
        // The current rows go out as "target" and may be null before any are set; the edited list
        // comes back under SELECT_OBJ.
        bundle.putSerializable("target", targetList);
        bundle.putBoolean("isLook", false);
        bundle.putInt("telescope_id", telescopeEntity.id);
        startActivityForResult(ObjDetailActivity.class, bundle, SELECT_OBJ);
    }

    /**
     * 获取望远镜可用时间, then opens the time selector in plan mode.
     */
    public void time() {
        if (telescopeEntity == null) {
            showToast("请先选择望远镜");
            return;
        }
        // The available hours are fetched per telescope, so the request sends the telescope id
        // along with the user id.
        Map<String, Object> asMap = new HashMap<>();
        asMap.put("user_id", UserHelper.getUserInfo(this).id);
        asMap.put("telescope_id", telescopeEntity.id);
        // Each callback below calls hideBaseLoading before anything else.
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(SubApi.class).majortelescopeTime(createAesBody(asMap)), new BaseSubscriber<HttpResult<TelescopeDataEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TelescopeDataEntity> result, int code) {
                hideBaseLoading();
                Bundle bundle = new Bundle();
                // The selector gets userType 2, the observatory's time_zone and the server's hour
                // and minute, and it returns its label as "view_time" under SELECT_TIME.
                bundle.putInt("userType", 2);
                bundle.putInt("time_zone", time_zone);
                bundle.putInt("Hours", result.data.hour);
                bundle.putInt("Minutes", result.data.minute);
                startActivityForResult(TimeSelectorActivity.class, bundle, SELECT_TIME);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showBaseDialog(null, msg);
            }
        });
    }

    public void subNow() {
        // A label still showing the placeholder means that choice was never made.
        String please = getString(R.string.please_choose);
        if (tvName.getText().toString().trim().equals(please) || tvTelescope.getText().toString().trim().equals(please)
                || tvObj.getText().toString().trim().equals(please) || tvTime.getText().toString().trim().equals(please)) {
            showToast(getString(R.string.please_input_sub_content));
            return;
        }
        // observatory_id, the telescope id, view_time and the target rows are sent exactly as last
        // stored by onActivityResult and setTargets.
        Map<String, Object> asMap = new HashMap<>();
        asMap.put("user_id", UserHelper.getUserInfo(this).id);
        asMap.put("observatory_id", observatory_id);
        asMap.put("telescope_id", telescopeEntity.id);
        // The selector's label, "yyyy年MM月dd日HH时mm分".
        asMap.put("view_time", view_time);
        asMap.put("is_auto", cbAuto.isChecked() ? 1 : 0);
        asMap.put("target", targetList);
        showBaseLoading();
        addSubscriber(RetrofitHelper.createApi(SubApi.class).subProfessional(createAesBody(asMap)), new BaseSubscriber<HttpResult<SubEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SubEntity> result, int code) {
                hideBaseLoading();
                Bundle bundle = new Bundle();
                // order_id is converted to int, the form in which ConfirmSubActivity receives it
                // as "orderId".
                bundle.putInt("orderId", Integer.valueOf(result.data.order_id));
                bundle.putInt("userType", 2);
                // id and name are forwarded only when the launching intent carried an "id".
                if (getIntent().getExtras().getString("id") != null) {
                    bundle.putString("id", getIntent().getExtras().getString("id"));
                    bundle.putString("name", getIntent().getExtras().getString("name"));
                }
                startActivity(ConfirmSubActivity.class, bundle);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                hideBaseLoading();
                showBaseDialog(null, msg);
            }
        });
    }

    /**
     * Asks the server for the suggested targets of a celestial body. A null or empty list leaves
     * the form untouched, and a failure shows a dialog without any loading indicator having been
     * shown.
     */
    private void getTarget(int celestial_body_id) {
        Map<String, Object> asMap = new HashMap<>();
        asMap.put("user_id", UserHelper.getUserInfo(this).id);
        asMap.put("celestial_body_id", celestial_body_id);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).getTarget(createAesBody(asMap)), new BaseSubscriber<HttpResult<TargetResult>>() {
            @Override
            protected void onSuccess(HttpResult<TargetResult> result, int code) {
                if (result.data.list != null && result.data.list.size() > 0) {
                    setTargets(result.data.list);
                }
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                showBaseDialog(null, msg);
            }
        });
    }

    /**
     * Shows the rows in the table and the distinct target names in tv_obj, then reprices.
     */
    private void setTargets(List<TargetEntity> list) {
        // A copy is taken, so later changes to the passed list do not reach targetList.
        targetList = new ArrayList<>(list);
        adapter.replaceAll(targetList);
        // LinkedHashSet keeps first-seen order and drops repeats, so rows named M31, M31 and M42
        // show as "M31,M42".
        Set<String> names = new LinkedHashSet<>();
        for (TargetEntity entity : targetList) {
            names.add(entity.name);
        }
        // An empty list puts the placeholder back, which makes subNow refuse to submit.
        tvObj.setText(names.isEmpty() ? getString(R.string.please_choose) : TextUtils.join(",", names));
        getPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches test data rather than resultCode, so a picker that finishes without a
        // result intent leaves the form unchanged.
        if (requestCode == SELECT_TIME) {
            if (data != null) {
                view_time = data.getStringExtra("view_time");
                tvTime.setText(view_time);
            }
        } else if (requestCode == SELECT_OBJ) {
            if (data != null) {
                // The unchecked cast relies on ObjDetailActivity returning a List of TargetEntity
                // under "target".
                setTargets((List<TargetEntity>) data.getSerializableExtra("target"));
            }
        } else if (requestCode == SELECT_NAME) {
            if (data != null) {
                ObservatoryEntity observatoryEntity = (ObservatoryEntity) data.getSerializableExtra("target_name");
                observatory_id = observatoryEntity.id;
                tvName.setText(observatoryEntity.name);
                // Numeric text such as "8" becomes 8, and null or empty text gives 0.
                if (observatoryEntity.time_zone != null && !observatoryEntity.time_zone.equals("")) {
                    time_zone = Integer.parseInt(observatoryEntity.time_zone);
                } else {
                    time_zone = 0;
                }
                // Telescopes are chosen per observatory, and times per telescope.
                telescopeEntity = null;
                tvTelescope.setText(getString(R.string.please_choose));
                tvTime.setText(getString(R.string.please_choose));
                // The price is hidden because it was quoted for the telescope just cleared.
                llMoney.setVisibility(View.GONE);
                tvMoney.setText("");
            }
        } else if (requestCode == SELECT_TELESCOPE) {
            if (data != null) {
                telescopeEntity = (TelescopeEntity.ListBean) data.getSerializableExtra("telescope");
                tvTelescope.setText(telescopeEntity.name);
                // Times come per telescope, so the time label is reset; view_time itself is kept,
                // but subNow stops at the placeholder.
                tvTime.setText(getString(R.string.please_choose));
                // The existing target rows are requoted against the new telescope.
                getPrice();
            }
        }
    }

    /**
     * The price needs both a telescope and target plans. Without either the price area is hidden.
     */
    private void getPrice() {
        if (telescopeEntity == null || targetList == null || targetList.isEmpty()) {
            llMoney.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> priceMap = new HashMap<>();
        priceMap.put("user_id", UserHelper.getUserInfo(this).id);
        priceMap.put("telescope_id", telescopeEntity.id);
        // The whole target list is sent, so the quote covers every row's plan.
        priceMap.put("target", targetList);
        addSubscriber(RetrofitHelper.createApi(SubApi.class).
                majorComputePrice(createAesBody(priceMap)), new BaseSubscriber<HttpResult<TotalPriceEntity>>() {
            @Override
            protected void onSuccess(HttpResult<TotalPriceEntity> result, int code) {
                llMoney.setVisibility(View.VISIBLE);
                // The total is shown with a ￥ prefix, so a total_price of 120 shows as ￥120.
                tvMoney.setText("￥" + result.data.total_price);
            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // On failure the price area keeps whatever state it had before this request.
                showBaseDialog(null, msg);
            }
        });
    }
}
