/*
 * Shows home search results in four sections (celestial bodies, observatories, information and
 * activities), each with its own title, list and adapter. Opening the screen runs an empty-keyword
 * search. Every edit of the box searches again with the raw text, while the keyboard search action
 * uses the trimmed text and hides the keyboard. getData cancels the previous request before each
 * new one, and its onSuccess shows or hides each section from the answer. Tapping a row opens the
 * matching detail screen with that row's id under a bundle key that differs per section.
 */
package com.ap.astronomy.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.SearchAdapter;
import com.ap.astronomy.api.ComApi;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.BaseSubscriber;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.retrofit.HttpResult;
import com.ap.astronomy.base.retrofit.RetrofitHelper;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.entity.SearchEntity;
import com.ap.astronomy.entity.SearchResult;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.subject.view.ActivityDetailActivity;
import com.ap.astronomy.ui.subject.view.InForDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    ClearEditText ed;

    CommRecyclerView recyclerViewAster;
    CommRecyclerView recyclerViewObservatory;
    CommRecyclerView recyclerViewSubject;
    CommRecyclerView recyclerViewSubject2;
    TextView tvAsterTitle;
    TextView tvObservatoryTitle;

    TextView tvSubjectTitle;
    TextView tvSubjectTitle2;

    private List<SearchEntity> list;

    /**
     * One adapter per section; initViews pairs each with its list view, and getData pairs each
     * with its result list.
     */
    private SearchAdapter searchAdapterAster, searchAdapterObservatory, searchAdapterSub1, searchAdapterSub2;
    /**
     * The latest search request, kept so getData can dispose it when a newer keyword arrives.
     */
    private BaseSubscriber<HttpResult<SearchResult>> searchSubscriber;

    @Override
    protected int createLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        // The first results come from a search with an empty keyword, before anything is typed.
        getData("");
    }

    /**
     * A null or empty list hides its title and list without clearing the adapter, so old items
     * stay in it but are not visible. A search still pending is cancelled, so only the latest text's
     * answer fills the lists.
     */
    private void getData(String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        if (searchSubscriber != null) searchSubscriber.dispose();
        // The new subscriber is stored as it is passed in, so the next getData call can cancel it.
        addSubscriber(RetrofitHelper.createApi(ComApi.class).searchHome(createAesBody(params)), searchSubscriber = new BaseSubscriber<HttpResult<SearchResult>>() {
            @Override
            protected void onSuccess(HttpResult<SearchResult> result, int code) {
                if (result.data!=null){
                    // Each section is shown only when its list is non-null and non-empty. For
                    // example, two observatories and no activities show the observatory title and
                    // rows and hide the activity section.
                    if (result.data.celestial_body != null && result.data.celestial_body.size() > 0) {
                        tvAsterTitle.setVisibility(View.VISIBLE);
                        recyclerViewAster.setVisibility(View.VISIBLE);
                        searchAdapterAster.replaceAll(result.data.celestial_body);
                    } else {
                        tvAsterTitle.setVisibility(View.GONE);
                        recyclerViewAster.setVisibility(View.GONE);
                    }


                    if (result.data.observatory != null && result.data.observatory.size() > 0) {
                        tvObservatoryTitle.setVisibility(View.VISIBLE);
                        recyclerViewObservatory.setVisibility(View.VISIBLE);
                        searchAdapterObservatory.replaceAll(result.data.observatory);
                    } else {
                        tvObservatoryTitle.setVisibility(View.GONE);
                        recyclerViewObservatory.setVisibility(View.GONE);
                    }


                    if (result.data.information != null && result.data.information.size() > 0) {
                        tvSubjectTitle.setVisibility(View.VISIBLE);
                        recyclerViewSubject.setVisibility(View.VISIBLE);
                        searchAdapterSub1.replaceAll(result.data.information);
                    } else {
                        tvSubjectTitle.setVisibility(View.GONE);
                        recyclerViewSubject.setVisibility(View.GONE);
                    }

                    if (result.data.activity != null && result.data.activity.size() > 0) {
                        tvSubjectTitle2.setVisibility(View.VISIBLE);
                        recyclerViewSubject2.setVisibility(View.VISIBLE);
                        searchAdapterSub2.replaceAll(result.data.activity);
                    } else {
                        tvSubjectTitle2.setVisibility(View.GONE);
                        recyclerViewSubject2.setVisibility(View.GONE);
                    }
                }else {
                    //天体
                    tvObservatoryTitle.setVisibility(View.GONE);
                    recyclerViewObservatory.setVisibility(View.GONE);
                    tvAsterTitle.setVisibility(View.GONE);
                    recyclerViewAster.setVisibility(View.GONE);
                    //资讯
                    tvSubjectTitle.setVisibility(View.GONE);
                    recyclerViewSubject.setVisibility(View.GONE);
                    //活动
                    tvSubjectTitle2.setVisibility(View.GONE);
                    recyclerViewSubject2.setVisibility(View.GONE);
                }


            }

            @Override
            protected void onFail(String msg, int code, Object data) {
                // A failed search only shows the message; each section keeps whatever it last
                // showed.
                showToast(msg);
            }
        });
    }


    @Override
    public void initViews() {
        ed.setClearDrawable(R.drawable.ic_search_clear);
        list = new ArrayList<>();
        searchAdapterAster = new SearchAdapter(this);
        searchAdapterObservatory = new SearchAdapter(this);
        searchAdapterSub1 = new SearchAdapter(this);
        searchAdapterSub2 = new SearchAdapter(this);

        recyclerViewAster.setAdapter(searchAdapterAster);
        recyclerViewObservatory.setAdapter(searchAdapterObservatory);
        recyclerViewSubject.setAdapter(searchAdapterSub1);
        recyclerViewSubject2.setAdapter(searchAdapterSub2);
        // Each inner RecyclerView has nested scrolling turned off, so it takes no part in nested
        // scrolling with a parent.
        recyclerViewAster.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewObservatory.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewSubject.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerViewSubject2.getRecyclerView().setNestedScrollingEnabled(false);
        // Each section passes the row id under its own key: "id" for observatories, "aster_id" for
        // celestial bodies, "inForId" for information and "activity_id" for activities.
        searchAdapterObservatory.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchEntity searchEntity = searchAdapterObservatory.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", searchEntity.id);
                startActivity(ObservatoryDetailActivity.class, bundle);
            }
        });
        searchAdapterAster.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchEntity searchEntity = searchAdapterAster.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("aster_id", searchEntity.id);
                startActivity(AsterDetailActivity.class, bundle);
            }
        });
        searchAdapterSub1.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchEntity searchEntity = searchAdapterSub1.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inForId", searchEntity.id);
                startActivity(InForDetailActivity.class, bundle);
            }
        });
        searchAdapterSub2.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SearchEntity searchEntity = searchAdapterSub2.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("activity_id", searchEntity.id);
                startActivity(ActivityDetailActivity.class, bundle);
            }
        });
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a new search with the untrimmed
                // text. Typing "moon" sends four requests, and each cancels the one before it, so
                // only the last answer is applied.
                search(s.toString());
            }
        });
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Unlike the text watcher, this path trims, so " moon " searches for "moon".
                    getData(ed.getText().toString().trim());
                    AppUtil.hideInput(SearchActivity.this, ed);
                    return true;
                }
                return false;
            }
        });
    }

    private void search( String text) {
        getData(text);

    }


    /**
     * Hides the keyboard for ed before the screen closes.
     */
    public void back() {
        AppUtil.hideInput(this,ed);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the base back handling, and finish is called again after
        // that.
        super.onBackPressed();
        AppUtil.hideInput(this,ed);
        finish();
    }
}
