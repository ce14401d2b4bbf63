// Stand-in for razerdp BasePopup 2.x: a PopupWindow over a dimmed full-screen mask, content placed by gravity.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int MASK_COLOR = 0x80000000;

    private final Context context;
    private final FrameLayout mask;
    private final View contentView;
    private final PopupWindow popup;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = false;
    private boolean alignBackground = false;
    private boolean dismissing = false;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        contentView = onCreateContentView();
        // The content takes its own taps, so only taps on the mask count as outside.
        contentView.setClickable(true);
        if (!(contentView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.addView(contentView);
        mask.setOnTouchListener((v, event) -> {
            if (outSideTouchable) {
                ((Activity) context).dispatchTouchEvent(event);
            }
            return false;
        });
        mask.setOnClickListener(v -> {
            if (outSideDismiss) {
                dismiss();
            }
        });
        popup = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOnDismissListener(() -> {
            dismissing = false;
            onDismiss();
        });
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
    }

    /**
     * true lets touches outside the content reach the activity beneath.
     */
    public void setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
    }

    /**
     * true dims only the area below the anchor when shown with showPopupWindow(View).
     */
    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Vertical slide; the values are fractions of the mask's height (1 = one full height down).
     */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        return animation;
    }

    public void showPopupWindow() {
        show(0, gravity, new ColorDrawable(MASK_COLOR));
    }

    /**
     * Shows the content just below the anchor, keeping the horizontal part of the gravity.
     */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int top = location[1] + anchor.getHeight();
        Drawable background = new ColorDrawable(MASK_COLOR);
        if (alignBackground) {
            background = new InsetDrawable(background, 0, top, 0, 0);
        }
        show(top, Gravity.TOP | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK), background);
    }

    /**
     * Anchors to the activity's view with this id; without such a view it shows as showPopupWindow().
     */
    public void showPopupWindow(int anchorViewResid) {
        View anchor = ((Activity) context).findViewById(anchorViewResid);
        if (anchor == null) {
            showPopupWindow();
        } else {
            showPopupWindow(anchor);
        }
    }

    private void show(int top, int contentGravity, Drawable background) {
        if (popup.isShowing()) {
            return;
        }
        mask.setPadding(0, top, 0, 0);
        mask.setBackground(background);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = contentGravity;
        contentView.requestLayout();
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Plays the dismiss animation, if any, then closes the window; onDismiss() follows.
     */
    public void dismiss() {
        if (!popup.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popup.dismiss();
            return;
        }
        dismissing = true;
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
        mask.postDelayed(popup::dismiss, animation.getDuration());
    }

    /**
     * Called after the window has closed (by dismiss(), an outside tap or Back).
     */
    public void onDismiss() {
        contentView.clearAnimation();
    }
}
