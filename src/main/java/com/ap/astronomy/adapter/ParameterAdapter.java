/*
 * Shows each target's coordinates as RA hours, minutes and seconds and DEC in three parts, plus
 * bin, filter, exposure time and count. Tapping the coordinates opens a non-cancelable dialog with
 * the same text. The dialog builder is created once and shared by every row. isShow keeps a second
 * dialog from opening until the button of the current one is pressed.
 */
package com.ap.astronomy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;
import com.ap.astronomy.entity.TargetEntity;

public class ParameterAdapter extends CommRecyclerAdapter<TargetEntity> {
    private Context mContext;
    private AlertDialog.Builder builder;
    /**
     * Becomes true when a dialog is shown. Because the dialog cannot be cancelled, its button is
     * the only thing that sets it back to false.
     */
    private boolean isShow=false;

    public ParameterAdapter(Context context) {
        super(context, R.layout.item_parameter);
        this.mContext = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final TargetEntity item, int position) {
        // Fields are joined as-is. For example, ra_h 5, ra_m 34 and ra_s 31 give "RA:5h34m31s".
        helper.setText(R.id.tv_obj, "RA:" + item.ra_h + "h" + item.ra_m + "m" + item.ra_s + "s\nDEC:" + item.dec1 + "°" + item.dec2 + "‘" + item.dec3 + "''");
        helper.setText(R.id.tv_bin, item.bin);
        helper.setText(R.id.tv_filter, item.filter);
        helper.setText(R.id.tv_exposure_time, item.exposure_time);
        helper.setText(R.id.tv_num, String.valueOf(item.number));
        helper.setOnClickListener(R.id.tv_obj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the first tap. Later taps only replace the message, so the button and
                // its handler are shared by all rows.
                if (builder == null) {
                    builder = new AlertDialog.Builder(mContext)
                            .setCancelable(false)
                            .setPositiveButton(mContext.getString(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShow=false;
                        }
                    });
                }
                builder.setMessage("RA:" + item.ra_h + "h" + item.ra_m + "m" + item.ra_s + "s\nDEC:" + item.dec1 + "°" + item.dec2 + "‘" + item.dec3 + "''");
                builder.create();
                // The context is cast to Activity, and nothing is shown while that activity is
                // finishing.
                if (!((Activity) mContext).isFinishing()) {
                    if (!isShow) {
                        builder.show();
                        isShow=true;
                    }
                }
            }
        });

    }
}
