package com.ap.astronomy.base.listener;

/**
 * Tap on a row of a CommRecyclerAdapter; position is the adapter position of the row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
