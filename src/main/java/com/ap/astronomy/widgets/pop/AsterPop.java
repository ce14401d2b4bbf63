/*
 * A popup that lists AsterPopEntity items in a recycler view, slides down into place when shown
 * and slides back up when closed. init runs right after super(context), and its findViewById
 * lookup expects the view from onCreateContentView to exist by then. setData swaps the adapter's
 * whole list. A tap looks up the item at that position, hands both to GetSelectListener if one is
 * set, then closes the popup.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.ap.astronomy.R;
import com.ap.astronomy.adapter.AsterPopAdapter;
import com.ap.astronomy.base.listener.OnItemClickListener;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.utils.DisplayUtils;
import com.ap.astronomy.entity.AsterPopEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AsterPop extends BasePopupWindow implements OnItemClickListener {

    private CommRecyclerView recyclerView;
    private AsterPopAdapter asterAdapter;
    private GetSelectListener getSelectListener;

    public AsterPop(Context context) {
        super(context);
        setAlignBackground(true);//启用遮罩和背景对齐
        init();
    }

    private void init() {
        recyclerView = (CommRecyclerView) findViewById(R.id.recycle_pop_aster);
        asterAdapter = new AsterPopAdapter(getContext());
        recyclerView.setAdapter(asterAdapter);
        asterAdapter.setItemClickListener(this);
    }

    public void setData(List<AsterPopEntity> data) {
        // asterAdapter is assigned in the constructor, so this only returns early if setData runs
        // before init has finished.
        if (null == asterAdapter)
            return;
        // replaceAll swaps in the new list instead of appending to it.
        asterAdapter.replaceAll(data);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_aster);
    }

//    自定义动画
    @Override
    protected Animation onCreateShowAnimation() {
        //自定义位移动画，从顶部之上往下移动，平移到自身位置
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -DisplayUtils.dipToPx(getContext(), 350), 0);
        // The view starts 350dp above its resting place, converted to pixels for the current
        // screen, and moves down over 450 ms.
        showAnimation.setDuration(450);
        // A tension of 1 makes the view pass its resting place slightly and then settle back.
        showAnimation.setInterpolator(new OvershootInterpolator(1f));
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        //自定义位移动画，从自身位置往上移动，平移到距离顶部之上
        TranslateAnimation dismissAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtils.dipToPx(getContext(), 350));
        dismissAnimation.setDuration(450);
        // A negative tension of -4 makes the view move down a little before it rises. At t = 0.1
        // the curve gives about -0.05, roughly 18dp of the 350dp.
        dismissAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnimation;
    }

    @Override
    public void onItemClick(int position) {
        if (getSelectListener != null) {
            // The item comes from the adapter by the same position, so both values describe the
            // row that was tapped.
            getSelectListener.getItem(position, asterAdapter.getItem(position));
        }
        // The popup closes after every tap, whether or not a listener is set.
        dismiss();
    }

    public void setGetSelectListener(GetSelectListener getSelectListener) {
        this.getSelectListener = getSelectListener;
    }

    public interface GetSelectListener {
        void getItem(int position, AsterPopEntity data);
    }

}
