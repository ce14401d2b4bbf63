package com.ap.astronomy.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A loading indicator shown while a request runs.
 */
public class LoadDialog extends Dialog {
    public LoadDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
