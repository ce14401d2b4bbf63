package com.ap.astronomy.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ap.astronomy.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mData. Subclasses bind one row in onUpdate. The row layout is the one given to
 * the constructor, or whatever getLayoutResId returns for the item.
 * A tap on the row calls itemClickListener; a click listener that onUpdate sets on the row's root
 * or on a child takes precedence.
 */
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {

    public List<T> mData = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    private final LayoutInflater inflater;
    private int layoutResId;

    /**
     * For subclasses that override getLayoutResId.
     */
    public CommRecyclerAdapter(Context context) {
        this(context, 0);
    }

    public CommRecyclerAdapter(Context context, @LayoutRes int layoutResId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    /**
     * Layout of the row holding item. By default the one given to the constructor.
     */
    @LayoutRes
    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id itself, so onCreateViewHolder can inflate it directly.
        return getLayoutResId(getItem(position), position);
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseAdapterHelper(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseAdapterHelper helper, int position) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = helper.getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(adapterPosition);
                }
            }
        });
        onUpdate(helper, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list; null leaves it empty.
     */
    public void replaceAll(List<T> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null adds nothing.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
