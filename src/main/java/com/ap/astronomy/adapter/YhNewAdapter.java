/*
 * Binds coupon rows (YhEntity.Yh) to a single layout. The constructor's type sets the mode: type 1
 * hides the use area and sends a tap on the whole row to the base adapter's itemClickListener,
 * while any other value shows the use area. For each item, the coupon's own type picks which of
 * two badges is visible and whether the amount gets a percent sign. end_time is compared with
 * today's date to mark coupons that expire today. Share and use taps are forwarded to a YhListener
 * with the row position.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.base.utils.GlideUtils;
import com.ap.astronomy.entity.YhEntity;
import com.ap.astronomy.listener.YhListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YhNewAdapter extends CommRecyclerAdapter<YhEntity.Yh> {
    Context context;
    int type;
    private YhListener yhListener;

    public YhNewAdapter(Context context, int type) {
        super(context, R.layout.item_yh_new);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper bh, YhEntity.Yh item, int position) {
        // These three views are kept in fields that each bind overwrites, so they only point at
        // the row currently being bound.
        tvItemTime = bh.getView(R.id.tv_item_time);
        tvItemHead = bh.getView(R.id.tv_item_head);
        ryUse = bh.getView(R.id.ry_use);
        if (type == 1) {
            ryUse.setVisibility(View.GONE);
        } else {
            ryUse.setVisibility(View.VISIBLE);

        }
        GlideUtils.getInstance().loadImageRoundYH(context, tvItemHead, item.src);
        if (item.type == 1) {
            bh.getView(R.id.tv_item_q).setVisibility(View.VISIBLE);
            bh.getView(R.id.tv_item_j).setVisibility(View.GONE);
            // Item type 1 shows discount_price as it is. Any other type appends "%", so a value of
            // 85 shows as "85%".
            bh.setText(R.id.tv_item_money, item.discount_price);
        } else {
            bh.getView(R.id.tv_item_q).setVisibility(View.GONE);
            bh.getView(R.id.tv_item_j).setVisibility(View.VISIBLE);
            bh.setText(R.id.tv_item_money, item.discount_price + "%");
        }
        bh.setText(R.id.tv_item_mj, "满" + item.target_price + "元可用");
        // This is a plain string compare against dateToStr, so it matches only when end_time is
        // exactly today's date in yyyy-MM-dd form. Any other value, including a past date, falls
        // to the else branch and shows the date followed by the expiry text.
        if (item.end_time.equals(dateToStr())) {
            tvItemTime.setText("今日到期");
            tvItemTime.setTextColor(Color.parseColor("#FF4B34"));
            tvItemTime.setBackgroundResource(R.drawable.shape_yellow_10);
        } else {
            tvItemTime.setText(item.end_time + "到期");
            tvItemTime.setTextColor(Color.parseColor("#616161"));
            tvItemTime.setBackgroundResource(R.color.transparent);
        }
        //优惠券名称
        bh.setText(R.id.tv_item_title, item.name);
        if (item.is_share == 1) {
            bh.getView(R.id.tv_item_share).setVisibility(View.VISIBLE);
        } else {
            bh.getView(R.id.tv_item_share).setVisibility(View.GONE);
        }
        bh.setOnClickListener(R.id.tv_item_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yhListener != null) {
                    yhListener.onShare(position);
                }
            }
        });
        bh.setOnClickListener(R.id.tv_item_use, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yhListener != null) {
                    yhListener.onUse(position);
                }
            }
        });
        // Only type 1 makes the whole row clickable. Other modes rely on the separate use and
        // share buttons.
        if (type == 1) {
            bh.setOnClickListener(R.id.ly_yh, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    public void setYhListener(YhListener yhListener) {
        this.yhListener = yhListener;
    }

    /**
     * Returns the text before the first dot. "12.50" gives "12", and a string with no dot comes
     * back unchanged.
     */
    private String getText(String str) {
        String text = str;
        if (text.contains(".")) {
            String[] parts = str.split("\\.");
            text = parts[0];
        }
        return text;
    }

    ImageView tvItemHead;
    TextView tvItemTime;
    RelativeLayout ryUse;

    /**
     * Parses a yyyy-MM-dd string to epoch milliseconds at midnight in the default time zone. On a
     * ParseException it prints the stack trace and returns 0.
     */
    public long dateToStamp(String s) {
        long ts = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ts = simpleDateFormat.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Formats the current time as yyyy-MM-dd in the device's default time zone, building a new
     * formatter on every call. onUpdate compares end_time against this value.
     */
    public String dateToStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
