/*
 * Shows the user's collected observatories or celestial bodies in one CommRecyclerView, swapping
 * the adapter by which radio button is checked. setData() does all the loading: it puts the list
 * in its loading state, posts the user id, and then picks the request and adapter from rgSc's
 * checked id. On success it replaces the adapter's rows and passes them to the list; on failure it
 * ends loading and toasts. onResume and every tab change both call it, and ScActivity_ViewBinding
 * assigns the two view fields.
 */
package com.ap.astronomy.ui.sc.view;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.AsterAdapter;
import com.ap.astronomy.adapter.ObservatoryAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.AsterListEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.utils.UserHelper;

import java.util.HashMap;

/**
 * 我的收藏: collected observatories and celestial bodies, one tab each. The list reloads on every
 * return, so an un-collect made on a detail screen shows at once.
 */
public class ScActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Its checked id is the only input setData() uses to choose between the two lists.
     */
    RadioGroup rgSc;
    CommRecyclerView recyclerView;

    /**
     * Both adapters are created once in initViews and take turns on the same recyclerView, so each
     * keeps its rows between tab switches until its next replaceAll.
     */
    private ObservatoryAdapter observatoryAdapter;
    private AsterAdapter asterAdapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_sc;
    }

    @Override
    public void initViews() {
        observatoryAdapter = new ObservatoryAdapter(this);
        // The click reads the row at the tapped position from the adapter, so the id sent comes
        // from the list most recently replaced into it.
        observatoryAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The observatory detail screen receives its id under "id", while the celestial
                // body detail below uses "aster_id".
                bundle.putInt("id", observatoryAdapter.getItem(position).id);
                startActivity(ObservatoryDetailActivity.class, bundle);
            }
        });
        asterAdapter = new AsterAdapter(this);
        asterAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("aster_id", asterAdapter.getItem(position).id);
                startActivity(AsterDetailActivity.class, bundle);
            }
        });
        // This is registered after both adapters exist, because a check change calls setData(),
        // which sets one of them on the list.
        rgSc.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers both the first display and the return from a detail
        // screen.
        setData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setData();
    }

    /**
     * Any checked id other than rb_aster, including -1 when nothing is checked, falls to the
     * observatory list.
     */
    private void setData() {
        recyclerView.loadStart();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserHelper.getUserInfo(this).id);
        ComApi api = RetrofitHelper.createApi(ComApi.class);
        if (rgSc.getCheckedRadioButtonId() == R.id.rb_aster) {
            // The adapter is set before the request, so the tab shows its previous rows until the
            // reply replaces them.
            recyclerView.setAdapter(asterAdapter);
            addSubscriber(api.getCollectCelestialBody(createAesBody(map)), new BaseSubscriber<HttpResult<AsterListEntity>>() {
                @Override
                protected void onSuccess(HttpResult<AsterListEntity> result, int code) {
                    // The adapter is filled before the same list is handed to
                    // recyclerView.loadSuccess.
                    asterAdapter.replaceAll(result.data.list);
                    recyclerView.loadSuccess(result.data.list);
                }

                @Override
                protected void onFail(String msg, int code, Object data) {
                    showFails(msg);
                }
            });
        } else {
            recyclerView.setAdapter(observatoryAdapter);
            addSubscriber(api.getCollectObservatory(createAesBody(map)), new BaseSubscriber<HttpResult<ObservatoryListEntity>>() {
                @Override
                protected void onSuccess(HttpResult<ObservatoryListEntity> result, int code) {
                    observatoryAdapter.replaceAll(result.data.list);
                    recyclerView.loadSuccess(result.data.list);
                }

                @Override
                protected void onFail(String msg, int code, Object data) {
                    showFails(msg);
                }
            });
        }
    }

    /**
     * This is the shared failure path for both tabs: the list gets showDone instead of
     * loadSuccess, and the server's message is toasted.
     */
    private void showFails(String msg) {
        recyclerView.showDone();
        showToast(msg);
    }
}
