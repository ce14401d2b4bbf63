/*
 * Edits the shooting rows (filter, exposure time, bin, frame count) for one target on one
 * telescope and hands them back to the calling screen. initViews reads the starting rows and the
 * mode from the intent extras. getData then fetches the telescope's BinEntity, and only when that
 * request succeeds is the adapter built, told whether filters apply, and filled by setData. Row
 * taps come back through the PlanDetailListener methods. The two number fields are typed into one
 * shared popup whose sure() callback writes into the row. confirm validates every row and returns
 * copies of them along with the target's position.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.PlanDetailAdapter;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.entity.BinEntity;
import com.ap.astronomy.entity.Param;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.listener.PlanDetailListener;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.TopTitleBar;
import com.ap.astronomy.widgets.pop.TargetEditPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加计划
 */
public class AddPlanActivity extends BaseActivity implements PlanDetailListener, TargetEditPop.EditListener {
    /**
     * Filled in by AddPlanActivity_ViewBinding from R.id.recycle_plan_detail.
     */
    CommRecyclerView recyclerView;
    /**
     * When true the screen is read-only: the title changes, the add and confirm views are hidden,
     * and time() and zs() return without opening the popup.
     */
    public boolean isLook = false;
    /**
     * Created only once getData's request succeeds; every row callback, add() and confirm() go
     * through it.
     */
    private PlanDetailAdapter adapter;
    private TargetEditPop editPop;
    /**
     * Row labels for the validation toasts, picked by row index in confirm(); rows past the fifth
     * are named by their number.
     */
    private String[] objs = {"一", "二", "三", "四", "五"};
    /**
     * Starting rows from the caller; setData reads them once and copies them rather than editing
     * them.
     */
    List<Param> params;
    private int telescope_id;
    private String obj_name;
    /**
     * Echoed back in confirm's result so the caller can tell which target this plan belongs to.
     */
    private int obj_position;
    /**
     * Set from the server's filter list; when false, confirm skips the filter check.
     */
    private boolean haveFilter = true;

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unchecked cast: the caller must put a List of Param under "params".
            params = (List<Param>) bundle.getSerializable("params");
            isLook = bundle.getBoolean("isLook", false);
            telescope_id = bundle.getInt("telescope_id");
            obj_name = bundle.getString("obj_name");
            obj_position = bundle.getInt("obj_position");
            if (obj_name != null) {
                TextView planObj = findViewById(R.id.plan_obj);
                planObj.setText(obj_name + "的计划");
                planObj.setVisibility(View.VISIBLE);
            }
            if (isLook) {
                TopTitleBar titleBar = findViewById(R.id.plan_top_title);
                titleBar.setTitle("查看计划");
            }
        }

        getData();
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_addplan;
    }

    private void getData() {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userInfo.id);
        map.put("telescope_id", telescope_id);
        RetrofitHelper.createApi(SubApi.class).getBin(createAesBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<BinEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<BinEntity> t, int code) {
                        adapter = new PlanDetailAdapter(AddPlanActivity.this, isLook);
                        adapter.setPlanDetailListener(AddPlanActivity.this);
                        // A non-empty filter list makes a filter part of every row. A null or
                        // empty list turns filters off both in the adapter and in confirm's
                        // checks.
                        if (t.data.filter != null && t.data.filter.size() != 0) {
                            adapter.setTelescope_id(telescope_id, true);
                            haveFilter = true;
                        } else {
                            adapter.setTelescope_id(telescope_id, false);
                            haveFilter = false;
                        }

                        recyclerView.setAdapter(adapter);

                        if (isLook) {
                            findViewById(R.id.tv_right).setVisibility(View.GONE);
                            findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);

                        }


                        // Rows can only be added once the adapter exists, so the extras' params
                        // are applied here rather than in initViews.
                        setData(params);
                    }

                    @Override
                    protected void onFail(String error, int code, Object data) {

                    }
                });
    }


    /**
     * Copies each incoming row's four fields into a fresh Param, so edits change only these
     * copies. With a null or empty list, one blank row is shown instead.
     */
    private void setData(List<Param> data) {
        if (data != null && data.size() > 0) {
            for (Param datum : data) {
                Param param = new Param();
                param.filter = datum.filter;
                param.exposure_time = datum.exposure_time;
                param.bin = datum.bin;
                param.number = datum.number;
                adapter.add(param);
            }
        } else {
            adapter.add(new Param());
        }
    }


    @Override
    public void inputPlan(int position) {

    }

    @Override
    public void bin(int position) {

    }

    @Override
    public void filter(int position) {

    }

    @Override
    public void removePlan(int position) {
        // Looks up the row object and removes it, then redraws the whole list so the later rows
        // move up one position.
        adapter.remove(adapter.getItem(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sure(String content, int position, boolean isTime) {//true：作曝光时间使用
        // Receives the position and mode that time() or zs() last set on the popup. Example:
        // content "30" with isTime false stores number 30, while with isTime true the text "30" is
        // kept as exposure_time.
        if (isTime) {
            adapter.getItem(position).exposure_time = content;
            adapter.notifyDataSetChanged();
        } else {
            adapter.getItem(position).number = Integer.valueOf(content);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void time(int position) {
        if (isLook) {
            return;
        }
        // One numeric-only popup is created lazily, shared with zs(), and reports back to sure().
        if (editPop == null) {
            editPop = new TargetEditPop(this);
            editPop.setEditListener(this);
            editPop.setInputTypeForNumber();
        }
        // Position and mode must be set before every show, because the shared popup keeps whatever
        // the last caller left.
        editPop.setPosition(position);
        editPop.setIsTime(true);
        editPop.setContent("");
        editPop.showPopupWindow();
    }

    @Override
    public void zs(int position) {
        if (isLook) {
            return;
        }
        if (editPop == null) {
            editPop = new TargetEditPop(this);
            editPop.setEditListener(this);
            editPop.setInputTypeForNumber();
        }
        editPop.setPosition(position);
        editPop.setIsTime(false);
        editPop.setContent("");
        editPop.showPopupWindow();
    }


    /**
     * Checks the rows in order and stops at the first missing value, naming the row: index 1 with
     * no bin gives "请选择拍摄目标二中的Bin", and index 6 is named "7". A number of 0 counts as not entered.
     * Only when every row passes are fresh copies returned with result code 999.
     */
    public void confirm() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            String label = i < objs.length ? objs[i] : String.valueOf(i + 1);
            if (adapter.getData().get(i).exposure_time == null) {
                showToast("请输入拍摄目标" + label + "中的曝光时间");
                return;
            } else if (adapter.getData().get(i).bin == null) {
                showToast("请选择拍摄目标" + label + "中的Bin");
                return;
            } else if (adapter.getData().get(i).number == 0) {
                showToast("请输入拍摄目标" + label + "中的张数");
                return;
            } else if (haveFilter) {
                if (adapter.getData().get(i).filter == null) {
                    showToast("请选择拍摄目标" + label + "中的滤镜");
                    return;
                }
            }


        }
        List<Param> list = new ArrayList<>();
        for (Param param : adapter.getData()) {
            Param copy = new Param();
            copy.filter = param.filter;
            copy.exposure_time = param.exposure_time;
            copy.bin = param.bin;
            copy.number = param.number;
            list.add(copy);
        }
        Intent intent = new Intent();
        intent.putExtra("params", (Serializable) list);
        intent.putExtra("obj_position", obj_position);
        setResult(999, intent);
        finish();
    }

    /**
     * Appends a blank row and scrolls to it at index getItemCount() - 1; a list of 3 rows scrolls
     * to index 3.
     */
    public void add() {
        adapter.add(new Param());
        adapter.notifyDataSetChanged();
        recyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
    }


    public void back() {
        // Closes the soft keyboard before finishing so it is not left open over the previous
        // screen.
        AppUtil.hideInput(this, recyclerView);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(this, recyclerView);
        finish();
    }
}
