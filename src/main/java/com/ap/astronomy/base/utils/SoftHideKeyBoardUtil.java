package com.ap.astronomy.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a transparent status bar the window does not shrink for the soft keyboard, so inputs at
 * the bottom end up under it. This ends the activity's content at the keyboard's top edge while
 * the keyboard is open, and gives it back its own height when it closes.
 * Call after setContentView.
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private final int originalHeight;
    private int visibleBottomPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        originalHeight = layoutParams.height;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        if (visible.bottom == visibleBottomPrevious) {
            return;
        }
        visibleBottomPrevious = visible.bottom;
        int rootHeight = childOfContent.getRootView().getHeight();
        // More than a quarter of the window covered from below is taken as the keyboard.
        if (rootHeight - visible.bottom > rootHeight / 4) {
            int[] location = new int[2];
            childOfContent.getLocationOnScreen(location);
            layoutParams.height = visible.bottom - location[1];
        } else {
            layoutParams.height = originalHeight;
        }
        childOfContent.requestLayout();
    }
}
