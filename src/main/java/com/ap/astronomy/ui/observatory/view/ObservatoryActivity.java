/*
 * Lists observatories in a refreshable, load-more list and filters them by a search box. Every
 * fetch goes through setData, which passes the running offset, the current keywords and a type
 * code to ObservatoryPresenter. The type comes back in getAllObservatorySuccess and picks replace
 * (1 for refresh or search, 2 for first load) or append (3 for load more). offset is the shared
 * paging cursor: refresh and each text change reset it to 0, and each non-empty page advances it
 * by its size.
 */
package com.ap.astronomy.ui.observatory.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.ObservatoryAdapter;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.listener.RefreshListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.ObservatoryEntity;
import com.ap.astronomy.entity.ObservatoryListEntity;
import com.ap.astronomy.entity.UserEntity;
import com.ap.astronomy.ui.observatory.ObservatoryContract;
import com.ap.astronomy.ui.observatory.presenter.ObservatoryPresenter;
import com.ap.astronomy.utils.UserHelper;

public class ObservatoryActivity extends BaseMvpActivity<ObservatoryPresenter> implements RefreshListener, ObservatoryContract.ObservatoryView, OnItemClickListener {
    @BindView(R.id.recycle_observatory)
    CommRecyclerView recyclerView;
    @BindView(R.id.ed_search)
    ClearEditText editText;
    private ObservatoryAdapter adapter;
    private UserEntity userEntity;
    /**
     * Count of items loaded so far for the current keywords, sent as the paging offset; pages of
     * 10 and 10 make it 20, so the next load more asks from 20.
     */
    private int offset = 0;
    /**
     * Last search text, reused by refresh and load more so paging keeps the same filter.
     */
    private String keyWords = "";

    @Override
    protected int createLayout() {
        return R.layout.activity_observatory;
    }

    @Override
    protected ObservatoryPresenter createPresenter() {
        return new ObservatoryPresenter();
    }

    @Override
    public void initViews() {
        // userEntity.id is read on every fetch, so a fetch made before this line would throw on a
        // null userEntity.
        userEntity = UserHelper.getUserInfo(this);
        adapter = new ObservatoryAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerView.setRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit restarts paging at 0 and asks with type 1 so the results replace the
                // list; the presenter disposes any still-pending earlier search, so only the
                // latest text's page arrives.
                offset = 0;
                keyWords = editable.toString();
                setData(1, editable.toString());
            }
        });
    }

    @OnClick({R.id.top_bar})
    public void tolBar() {
        // Scrolls the list back to the top only when isClickTwo returns true for this tap.
        if (isClickTwo()) {
            recyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    @Override
    public void initData() {
        // The first load uses type 2 and empty keywords, leaving offset at its initial 0.
        recyclerView.loadStart();
        keyWords = "";
        setData(2,"");
    }

    //设置数据
    private void setData(int type, String keyWords) {
        mPresenter.getAllObservatory(userEntity.id, offset, keyWords, type);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The adapter item is cast to ObservatoryEntity; its id goes under the key "id", which
        // ObservatoryDetailActivity reads in initViews.
        bundle.putInt("id", ((ObservatoryEntity) adapter.getItem(position)).id);
        startActivity(ObservatoryDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Refresh resets offset so the first page is requested again with the current keywords.
        offset = 0;
        setData(1, keyWords);
    }

    @Override
    public void onLoadMore() {
        // Load more keeps offset, so the request starts right after the items already shown.
        setData(3, keyWords);
    }

    @Override
    public void getAllObservatorySuccess(ObservatoryListEntity data, int type) {
        // A non-empty page advances offset by its size before the adapter update, whatever the
        // type.
        if (data.list != null && data.list.size() > 0) {
            offset += data.list.size();
            switch (type) {
                case 2:
                    adapter.replaceAll(data.list);
                    break;
                case 3:
                    adapter.addAll(data.list);
                    break;
                case 1:
                    adapter.replaceAll(data.list);
                    break;
                default:
                    break;
            }
            // The type is passed on so the list view can tell a refresh from a load more.
            recyclerView.loadSuccess(data.list, type);
        } else {
            // 加载更多，判断数据是否为空，如果为空告诉RecyclerView最右就到底了，否则RecyclerView会一直调用这个方法
            if (type == 3) {
                if (data.list == null || data.list.size() == 0) {
                    recyclerView.loadMoreComplete();
                }
            } else {
                // An empty or null page on first load or refresh only calls loadSuccess; the
                // adapter is not cleared and offset is unchanged, so earlier items stay on screen.
                recyclerView.loadSuccess(data.list);
            }
        }
    }

    @Override
    public void showFails(String message) {
        showToast(message);
    }
}
