/*
 * Shows picked media followed by an add cell. While no video is in the list, the item count is the
 * media count plus one, and the last position is a cell that calls OnAddMediaListener. Once a
 * video is present, that cell is dropped. Media cells load the final path with Glide, mark videos
 * with an icon, and carry a delete control that removes the entry in place and posts matching
 * removal, insertion and range-change notices. setData stores the caller's list object itself, so
 * later changes through either reference are seen by the other.
 */
package com.ap.astronomy.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    /**
     * Both view types inflate the same layout. The type only decides how onBindViewHolder fills
     * the holder.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;
    protected OnItemClickListener mItemClickListener;
    private List<MediaEntity> mMediaList = new ArrayList<>();
    /**
     * Recomputed on each add-cell bind from a scan for a video.
     */
    private boolean isShowAdd = true;
    private OnAddMediaListener mOnAddMediaListener;

    public MediaAdapter(OnAddMediaListener onAddMediaListener) {
        this.mOnAddMediaListener = onAddMediaListener;
    }

    public void setData(List<MediaEntity> mediaList) {
        this.mMediaList = mediaList;
        notifyDataSetChanged();
    }

    public List<MediaEntity> getData() {
        return mMediaList;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    private int getCount() {
        // An empty list still yields one cell, the add cell. Three images give 4 cells; two images
        // and one video give 3.
        if (mMediaList.size() == 0) {
            return 1;
        } else {
            boolean isHasVideo = false;
            for (MediaEntity media : getData()) {
                if (media.getFileType() == MimeType.ofVideo()) {
                    isHasVideo = true;
                    break;
                }
            }

            return isHasVideo ? mMediaList.size() : mMediaList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position equal to the list size is the slot past the last media entry. When a video is
        // present the count equals the size, so that position is never requested.
        if (mMediaList.size() == 0 || position == mMediaList.size()) {
            return TYPE_ADD;
        } else {
            return TYPE_MEDIA;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_media, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            isShowAdd = true;
            for (MediaEntity media : getData()) {
                if (media.getFileType() == MimeType.ofVideo()) {
                    isShowAdd = false;
                    break;
                }
            }
            if (isShowAdd) {
                holder.ivPicture.setImageResource(R.drawable.ic_issue_add);
                holder.ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAddMediaListener.onAddMedia();
                    }
                });
            }
            // INVISIBLE hides the delete control but keeps its space, so the add cell lines up
            // with media cells.
            holder.llDelete.setVisibility(View.INVISIBLE);
            // Returning here means the add cell never gets the item-click listener.
            return;

        } else {
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取adapter的position
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // 刷新列表
                        int count = getItemCount();
                        // Example: three images give count 4; removing one makes it 3, so no
                        // insert is posted. Removing the only video from two images plus a video
                        // leaves the count at 3, which triggers the insert below.
                        mMediaList.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Removing the video brings the add cell back, so the count stays: the
                        // add cell is inserted after the remaining items.
                        if (getItemCount() == count) {
                            notifyItemInserted(mMediaList.size());
                        }
                        // Rebinds rows from the removed index onward so their listeners and
                        // pictures match the shifted list.
                        notifyItemRangeChanged(adapterPosition, mMediaList.size());
                    }
                }
            });
            MediaEntity mediaEntity = mMediaList.get(position);
            String path = mediaEntity.getFinalPath();
            int fileType = MimeType.getFileType(mediaEntity.getMimeType());
            // The duration view is shown only for videos; there its text is cleared and the video
            // icon is drawn beside it.
            holder.tvDuration.setVisibility(fileType == MimeType.ofVideo() ? View.VISIBLE : View.GONE);
            if (fileType == MimeType.ofVideo()) {
                Drawable drawable = ContextCompat.getDrawable(holder.ivPicture.getContext(), R.drawable.phoenix_video_icon);
                StringUtils.INSTANCE.modifyTextViewDrawable(holder.tvDuration, drawable, 0);
                holder.tvDuration.setText("");
            }
            // The color placeholder shows until Glide finishes, and both source and transformed
            // images are disk-cached.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.ivPicture);
        }

        // The listener is read at bind time, so setting one later affects only rows bound
        // afterwards.
        if (mItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(adapterPosition, v);
                }
            });
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPicture;
        LinearLayout llDelete;
        TextView tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            llDelete = itemView.findViewById(R.id.llDelete);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }


    public interface OnItemClickListener {

        void onItemClick(int position, View v);
    }

    /**
     * 添加图片
     */
    public interface OnAddMediaListener {

        void onAddMedia();
    }
}
