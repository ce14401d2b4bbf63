package com.ap.astronomy.base.listener;

/**
 * Callbacks of CommRecyclerView: onRefresh on a pull-down, onLoadMore when the list is scrolled to
 * its last row.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
