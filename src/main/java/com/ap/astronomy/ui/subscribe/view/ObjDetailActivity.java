/*
 * Lets the user view or edit a list of targets passed in under the "target" extra, and hands the
 * edited list back to the caller. initViews reads the extras and calls getData. getData asks the
 * server (getBin) about the telescope and, once the reply arrives, builds the adapter. setData
 * then groups the incoming TargetEntity records by name into one ObjDetailEntity each, holding one
 * Param per record. InputObjActivity and the ADD_PLAN request edit entries by position, and
 * confirm() flattens the entries back into TargetEntity records. The adapter exists only after a
 * successful getBin reply, and haveFilter from that same reply decides whether filters are copied
 * out.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ObjDetailAdapter;
import com.ap.astronomy.api.SubApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.entity.BinEntity;
import com.ap.astronomy.entity.Obj;
import com.ap.astronomy.entity.ObjDetailEntity;
import com.ap.astronomy.entity.Param;
import com.ap.astronomy.entity.TargetEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.listener.ObjDetailListener;
import com.ap.astronomy.utils.UserHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjDetailActivity extends BaseActivity implements ObjDetailListener {

    /**
     * Filled by ObjDetailActivity_ViewBinding from R.id.recycle_obj_detail; add() scrolls its
     * inner RecyclerView.
     */
    CommRecyclerView recyclerView;
    //目标和拍摄列表数据
    private List<TargetEntity> targetEntityList;
    /**
     * Created only in getBin's onSuccess, so it is null before that reply; onActivityResult checks
     * for this.
     */
    private ObjDetailAdapter adapter;
    /**
     * Read from the "isLook" extra, default false; when true the add and confirm buttons are
     * hidden, and the flag is passed on to the adapter and to InputObjActivity.
     */
    public boolean isLook = false;
    /**
     * From the "telescope_id" extra, which is 0 if absent; it is sent to getBin and given to the
     * adapter.
     */
    private int telescope_id;
    /**
     * Request code for InputObjActivity, matched in onActivityResult.
     */
    public static final int INPUT_OBJ = 101;
    /**
     * Labels picked by entry position in confirm()'s messages for positions 0 to 4; later
     * positions are named by their number.
     */
    private String[] objs = {"一", "二", "三", "四", "五"};
    /**
     * Set by the getBin reply: it is false when the reply's filter list is null or empty, and
     * confirm() then leaves filter unset on every returned record.
     */
    private boolean haveFilter = true;

    @Override
    public void initViews() {
        // With no extras, targetEntityList stays null and setData later shows one blank entry.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            targetEntityList = (List<TargetEntity>) extras.getSerializable("target");
            isLook = extras.getBoolean("isLook",false);
            telescope_id = extras.getInt("telescope_id");
        }
        // Called last so that isLook, telescope_id and targetEntityList are set before the reply
        // callback reads them.
        getData();
    }

    /**
     * Sends user_id and telescope_id, wrapped by createAesBody, to getBin on an io thread and
     * handles the reply on the main thread, where the adapter is built and filled.
     */
    private void getData() {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userInfo.id);
        params.put("telescope_id", telescope_id);

        RetrofitHelper.createApi(SubApi.class).getBin(createAesBody(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<HttpResult<BinEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<BinEntity> binEntityHttpResult, int code) {
                        // The adapter is built here rather than in initViews because its filter
                        // flag depends on this reply.
                        adapter = new ObjDetailAdapter(ObjDetailActivity.this,isLook);
                        adapter.setObjDetailListener(ObjDetailActivity.this);
                        if (binEntityHttpResult.data.filter == null||binEntityHttpResult.data.filter.size()==0){
                            haveFilter = false;
                            adapter.setTelescope_id(telescope_id,false);
                        }else {
                            haveFilter = true;
                            adapter.setTelescope_id(telescope_id,true);
                        }
                        recyclerView.setAdapter(adapter);
                        // tv_right triggers add() and tv_confirm triggers confirm(); read-only
                        // mode hides both.
                        if (isLook) {
                            findViewById(R.id.tv_right).setVisibility(View.GONE);
                            findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
                        }
                        //设置数据
                        setData(targetEntityList);
                    }

                    @Override
                    protected void onFail(String msg, int code, Object data) {

                    }
                });
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_obj_detail;
    }

    /**
     * Groups items into lists whose members compare equal (0) to the group's first item, keeping
     * groups in the order they first appear and items in input order. Example: names A, B, A give
     * [[A, A], [B]]. Each item is checked against every group in turn, so the cost grows with
     * items times groups.
     */
    public static <T> List<List<T>> dividerList(List<T> pList, Comparator<? super T> pComparator) {
        List<List<T>> resList = new ArrayList<>();
        for (int i = 0; i < pList.size(); i++) {
            boolean has = false;
            for (int j = 0; j < resList.size(); j++) {
                if (resList.get(j).size() == 0 || pComparator.compare(resList.get(j).get(0), pList.get(i)) == 0) {
                    resList.get(j).add(pList.get(i));
                    has = true;
                    break;
                }
            }
            if (!has) {
                List<T> l = new ArrayList<>();
                l.add(pList.get(i));
                resList.add(l);
            }
        }
        return resList;
    }

    private void setData(List<TargetEntity> list) {
        if (list != null && list.size() > 0) {
            // Grouping works on a copy, so the list taken from the extras is not changed.
            List<TargetEntity> targetEntities = new ArrayList<>();
            for (TargetEntity targetEntity : list) {
                targetEntities.add(targetEntity);
            }
            // Records with the same name end up in one group, whatever their order in the list.
            List<List<TargetEntity>> lists = dividerList(targetEntities, new Comparator<TargetEntity>() {
                @Override
                public int compare(TargetEntity targetEntity, TargetEntity t1) {
                    return targetEntity.getName().compareTo(t1.getName());
                }
            });
            for (List<TargetEntity> group : lists) {
                ObjDetailEntity entity = new ObjDetailEntity();
                List<Param> params = new ArrayList<>();
                //返回的这个list里面都是同一颗目标星
                Obj obj = new Obj();
                for (TargetEntity targetEntity : group) {
                    obj.name = targetEntity.name;
                    obj.rah = targetEntity.ra_h;
                    obj.ram = targetEntity.ra_m;
                    obj.ras = targetEntity.ra_s;
                    obj.dec1 = targetEntity.dec1;
                    obj.dec2 = targetEntity.dec2;
                    obj.dec3 = targetEntity.dec3;

                    // Each record gives one Param, so a group of three records becomes one entry
                    // with three plans.
                    Param param = new Param();
                    param.filter = targetEntity.filter;
                    param.exposure_time = targetEntity.exposure_time;
                    param.number = targetEntity.number;
                    param.bin = targetEntity.bin;
                    params.add(param);
                }
                entity.obj = obj;
                entity.param = params;
                adapter.add(entity);
            }
        } else {

            // An empty or null list still shows one blank entry for the user to fill.
            adapter.add(new ObjDetailEntity());
        }
    }

    /**
     * Stops at the first entry that lacks an Obj or a param list and shows a toast naming it by
     * position. For example, the third entry uses objs[2], and the seventh uses "7".
     */
    public void confirm() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            String label = i < objs.length ? objs[i] : String.valueOf(i + 1);
            if (adapter.getData().get(i).obj == null) {
                showToast("请完善拍摄目标" + label + "中的目标内容");
                return;
            }
            if (adapter.getData().get(i).param == null) {
                showToast("请点击添加拍摄目标" + label + "中的拍摄计划");
                return;
            }
        }
        List<TargetEntity> target = new ArrayList<>();
        // Each Param becomes one TargetEntity carrying its entry's name and coordinates. An entry
        // with two plans yields two records, and an entry with an empty param list yields none.
        for (ObjDetailEntity detailEntity : adapter.getData()) {
            if (detailEntity.param.size() > 0) {
                for (Param param : detailEntity.param) {
                    TargetEntity entity = new TargetEntity();
                    entity.name = detailEntity.obj.name;
                    entity.ra_h = detailEntity.obj.rah;
                    entity.ra_m = detailEntity.obj.ram;
                    entity.ra_s = detailEntity.obj.ras;
                    entity.dec1 = detailEntity.obj.dec1;
                    entity.dec2 = detailEntity.obj.dec2;
                    entity.dec3 = detailEntity.obj.dec3;

                    entity.exposure_time = param.exposure_time;
                    entity.bin = param.bin;
                    entity.number = param.number;
                    // Filter is copied only when the telescope reported filters; otherwise it
                    // stays at its default.
                    if (haveFilter){
                        entity.filter = param.filter;
                    }

                    target.add(entity);
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("target", (Serializable) target);
        // The caller receives result code 104 with the list under "target", the same key initViews
        // reads.
        setResult(104, intent);
        finish();
    }

    /**
     * Appends a blank entry and scrolls to it; with three entries already present, it scrolls to
     * position 3.
     */
    public void add() {
        adapter.add(new ObjDetailEntity());
        adapter.notifyDataSetChanged();
        recyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The position travels with the request so that onActivityResult can write the returned Obj
     * into the same entry.
     */
    @Override
    public void inputObj(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isLook",isLook);
        bundle.putSerializable("obj", adapter.getItem(position).obj);
        startActivityForResult(InputObjActivity.class, bundle, INPUT_OBJ);
    }

    /**
     * Removes by the item found at that position and then redraws the whole list.
     */
    @Override
    public void removeObj(int position) {
        adapter.remove(adapter.getItem(position));
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls AppUtil.hideInput with the list view before closing the screen.
     */
    public void back() {
        AppUtil.hideInput(this,recyclerView);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtil.hideInput(this,recyclerView);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INPUT_OBJ) {
            if (data != null) {
                int position = data.getIntExtra("position", 0);
                Obj obj = (Obj) data.getSerializableExtra("obj");
                if (adapter != null) {
                    adapter.getItem(position).obj = obj;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Plans come back under "obj_position" and "params" and replace that entry's whole param
        // list.
        if (requestCode == ObjDetailAdapter.ADD_PLAN) {
            if (data != null) {
                int position = data.getIntExtra("obj_position", 0);
                List<Param> params = (List<Param>) data.getSerializableExtra("params");
                if (adapter != null) {
                    adapter.getItem(position).param = params;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
