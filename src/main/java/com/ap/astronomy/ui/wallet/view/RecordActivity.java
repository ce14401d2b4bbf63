/*
 * Shows a paged list of the user's records of one type, taken from the "type" extra: "recharge"
 * gets the recharge-record title, and any other value gets the buy-record title. The activity
 * calls WalletApi.getList itself, not through its presenter. mPage is the shared state: onRefresh
 * sets it to 1 and onLoadMore raises it, each before calling getdata. Page 1 replaces the
 * adapter's data and later pages append to it.
 */
package com.ap.astronomy.ui.wallet.view;

import android.os.Bundle;

import butterknife.BindView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.RecordAdapter;
import com.ap.astronomy.api.WalletApi;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.entity.RecordListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.wallet.WalletContract;
import com.ap.astronomy.ui.wallet.presenter.RecordPresenter;
import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.TopTitleBar;

import java.util.HashMap;

public class RecordActivity extends BaseMvpActivity<RecordPresenter> implements WalletContract.RecordView, RefreshListener {

    RecordAdapter mAdapter;
    @BindView(R.id.record_titlebar)
    TopTitleBar titleBar;
    @BindView(R.id.recycler_view)
    CommRecyclerView mRecyclerView;
    /**
     * Record type sent in the type field; WalletActivity passes "recharge" or "log".
     */
    String mType;
    /**
     * Page currently requested, starting at 1. Only onRefresh, onLoadMore and the failure rollback
     * in getdata change it.
     */
    int mPage = 1;

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        initView();
    }

    public void initView() {
        // The "type" extra is required: without it mType is null and equals throws
        // NullPointerException.
        titleBar.setTitle(getString(mType.equals("recharge") ? R.string.recharge_record : R.string.buy_record));
        mAdapter = new RecordAdapter(this);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.loadStart();
        getdata();
    }


    public void getdata() {
        UserEntity userInfo = UserHelper.getUserInfo(this);
        HashMap<String, Object> mHashMap = new HashMap<>();
        // Every request carries user_id as an Integer, page and the type text, for example
        // {user_id=7, page=2, type=recharge}.
        mHashMap.put("user_id", Integer.valueOf(userInfo.id));
        mHashMap.put("page", mPage);
        mHashMap.put("type", mType);
        // The page this request asks for. An answer for another page than mPage (a pull-to-refresh
        // came while a load-more was pending) is dropped.
        final int page = mPage;
        addSubscriber(RetrofitHelper.createApi(WalletApi.class).getList(createAesBody(mHashMap)), new BaseSubscriber<HttpResult<RecordListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<RecordListEntity> result, int code) {
                if (page != mPage) {
                    return;
                }
                mRecyclerView.showDone();
                if (result != null) {
                    if (mPage == 1) {
                        // Page 1 replaces the list, so a refresh drops older rows. Later pages are
                        // added to mData in place, followed by a single notify.
                        mAdapter.replaceAll(result.data.getList());
                    } else {
                        mAdapter.mData.addAll(result.data.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(String message, int code, Object result) {
                if (page != mPage) {
                    return;
                }
                mRecyclerView.showDone();
                showToast(message);
                // A failed load-more leaves mPage on the last page shown, so the next one asks again.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    @Override
    public void showList() {

    }

    @Override
    public void onRefresh() {
        // For example, while page 3 is pending, a refresh sets mPage to 1; the page-3 answer then
        // sees 3 != 1 and is ignored.
        mPage = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // mPage is raised before getdata so the request asks for the next page, such as 2 after
        // the first load; a failure sets it back to 1.
        mPage++;
        getdata();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_record;
    }
}
