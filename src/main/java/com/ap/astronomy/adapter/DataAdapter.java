/*
 * Shows viewing records. Each row gets a target name, an observatory name, a time, and a container
 * that is rebuilt at bind time with one child per result string. For order type 1, each string is
 * loaded by Glide as a rounded, center-cropped image that opens a viewer on tap. For order type 2,
 * each string becomes a text line that copies itself to the clipboard on tap. The share button is
 * hidden when the adapter type is 1 and otherwise passes the row position to the YhListener, which
 * must be set before that button is tapped.
 */
package com.ap.astronomy.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.DataEntity;
import com.ap.astronomy.listener.YhListener;
import com.ap.astronomy.utils.ImageViewerUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;

public class DataAdapter extends CommRecyclerAdapter<DataEntity> {
    private Context mContext;
    /**
     * 1 hides the share button on every row; any other value shows it.
     */
    int type;
    LinearLayout lyShare;
    TextView tvItemAddress;
    private YhListener yhListener;
    private ClipboardManager cm ;
    private ClipData mClipData ;

    public void setYhListener(YhListener yhListener) {
        this.yhListener = yhListener;
    }

    public DataAdapter(Context context, int type) {
        super(context, R.layout.item_data);
        this.mContext = context;
        this.type = type;
        cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, DataEntity item, final int position) {
        helper.setText(R.id.tv_object, item.target_name);
        helper.setText(R.id.tv_address, item.observatory_name);

        // These two fields are reassigned for each bound row, so once onUpdate returns they refer
        // to the last row bound, not to any particular one.
        tvItemAddress = helper.getView(R.id.tv_item_address);
        lyShare = helper.getView(R.id.ly_share);
        lyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one reported, so the row must be
                // rebound if items shift.
                yhListener.onShare(position);
            }
        });
        if (type == 1) {
            lyShare.setVisibility(View.GONE);
        } else {
            lyShare.setVisibility(View.VISIBLE);
        }

        final LinearLayout downAddressLayout = helper.getView(R.id.ll_downAddress);
        // The item id is stored as the container's tag and is read back before each image is
        // added.
        downAddressLayout.setTag(item.id);
        //移除子控件，对于复用View不需要手动的移除子控件，但由于存在异步加载的情况需要移除
        downAddressLayout.removeAllViews();
        // A recycled row may come from an image-type order, which hid the address label.
        tvItemAddress.setVisibility(View.VISIBLE);

        // A null or empty result list leaves the container empty, and the address label stays
        // visible.
        if (item.result != null && item.result.size() > 0) {
            for (final String s : item.result) {
                // order_type is checked for every string. Values other than 1 and 2 add no child.
                if (item.order_type == 1) {
                    tvItemAddress.setVisibility(View.GONE);
                    ImageView imageView = new ImageView(mContext);
                    // Full width and a fixed height of 600 pixels, because layout params take
                    // pixels.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .transform(new RoundedCorners(20))
                            .priority(Priority.HIGH);
                    // Glide loads asynchronously. The ImageView is added right away and receives
                    // the picture when the load ends.
                    Glide.with(mContext).load(s).apply(options).into(imageView);

                    //比较 Item 的 Tag 可以在异步加载结束后设置正确的ImageView
                    if ((int) downAddressLayout.getTag() == item.id) {
                        downAddressLayout.addView(imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets a one-element list holding only this image,
                                // starting at index 0.
                                ImageViewerUtils.show(mContext, Arrays.asList(s), 0);
                            }
                        });
                    }
                } else if (item.order_type == 2) {
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setText(s);
                    textView.setTextColor(mContext.getResources().getColor(R.color.c_99));
                    // Text size is in sp. The margins below are pixels: 0 left and 10 on top,
                    // right and bottom.
                    textView.setTextSize(14);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(0, 10, 10, 10);
                    textView.setLayoutParams(layoutParams);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped string is copied as plain text with the label "Url",
                            // replacing the clipboard's current content.
                            mClipData = ClipData.newPlainText("Url", s);
                            cm.setPrimaryClip(mClipData);
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    downAddressLayout.addView(textView);
                }
            }
        }

        helper.setText(R.id.tv_time, item.view_time);
    }


}
