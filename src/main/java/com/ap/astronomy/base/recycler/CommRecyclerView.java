package com.ap.astronomy.base.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ap.astronomy.base.listener.RefreshListener;

import java.util.List;

/**
 * A vertical RecyclerView inside a pull-to-refresh layout. Once a RefreshListener is set, a pull
 * down calls onRefresh and scrolling to the last row calls onLoadMore. The caller ends each load
 * with loadSuccess, showDone or loadMoreComplete; the last one also stops further onLoadMore
 * calls until the next successful load.
 */
public class CommRecyclerView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private RefreshListener refreshListener;
    private boolean loadingMore;
    private boolean noMore;

    public CommRecyclerView(Context context) {
        this(context, null);
    }

    public CommRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pulling down does nothing until a RefreshListener is set.
        setEnabled(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = false;
                noMore = false;
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Scrolled down and cannot go further down: the last row is on screen.
                if (dy > 0 && !view.canScrollVertically(1) && refreshListener != null
                        && !loadingMore && !noMore && !isRefreshing()) {
                    loadingMore = true;
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // SwipeRefreshLayout alone has no content height. With wrap_content (e.g. inside a
        // ScrollView) the view is as tall as the list.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int vertical = getPaddingTop() + getPaddingBottom();
            recyclerView.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, vertical, LayoutParams.WRAP_CONTENT));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight() + vertical, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * null turns pull-to-refresh and load-more off again.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        setEnabled(refreshListener != null);
    }

    /**
     * Shows the refresh indicator while the first page loads.
     */
    public void loadStart() {
        setRefreshing(true);
    }

    /**
     * Ends the current load. The list itself is filled through the adapter.
     */
    public void loadSuccess() {
        setRefreshing(false);
        loadingMore = false;
        noMore = false;
    }

    /**
     * The screens pass an empty list only for a first load, refresh or search that found nothing,
     * leaving their adapter as it was: the list is hidden then, until a load brings rows again.
     */
    public void loadSuccess(List<?> list) {
        loadSuccess();
        recyclerView.setVisibility(list == null || list.isEmpty() ? INVISIBLE : VISIBLE);
    }

    /**
     * type is the caller's own request code; every kind of successful load ends the same way.
     */
    public void loadSuccess(List<?> list, int type) {
        loadSuccess(list);
    }

    /**
     * The last page was empty: ends loading and stops onLoadMore until the next loadSuccess or
     * pull-down.
     */
    public void loadMoreComplete() {
        setRefreshing(false);
        loadingMore = false;
        noMore = true;
    }

    /**
     * Ends the current load, leaving load-more on.
     */
    public void showDone() {
        setRefreshing(false);
        loadingMore = false;
    }
}
