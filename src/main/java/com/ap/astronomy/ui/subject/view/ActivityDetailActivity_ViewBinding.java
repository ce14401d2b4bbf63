/*
 * Attaches ActivityDetailActivity's view fields and click handlers to its layout and removes them
 * again. The constructor looks up each view by id, throwing if a required view is missing or has
 * the wrong type. It then wires tv_apply to apply() and tv_share to share(). unbind clears every
 * field it set and both listeners, then calls the base unbind; a second call throws.
 */
package com.ap.astronomy.ui.subject.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class ActivityDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ActivityDetailActivity target;
    /**
     * These are kept so unbind can detach the listeners. tv_share has no matching field on the
     * activity, so this reference is the only one held to it.
     */
    private View tvApplyClickView;
    private View tvShareClickView;

    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity activity) {
        // The one-argument form binds against the window's decor view, so ids are searched across
        // the whole activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        // The base binding runs first, before any of this class's fields are assigned.
        super(target,source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
        View view;
        // tv_apply is both a field and a click target, so it is found once as a plain View, kept
        // for unbind, and then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'apply'");
        target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
        tvApplyClickView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled
        // it, so a fast double tap reaches apply() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.apply();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
        tvShareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvNum = null;
        target.tvContent = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.tvApply = null;

        tvApplyClickView.setOnClickListener(null);
        tvApplyClickView = null;
        tvShareClickView.setOnClickListener(null);
        tvShareClickView = null;

        super.unbind();
    }
}
