// Stand-in for Android-PickerView (bigkoo/contrarywind, com.bigkoo.pickerview): CustomListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Receives the view inflated from the layout given to setLayoutRes. */
    void customLayout(View v);
}
