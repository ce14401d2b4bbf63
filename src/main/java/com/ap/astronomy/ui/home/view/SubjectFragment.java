/*
 * Hosts two child fragments in the container fl_sj, an InformationFragment at index 0 and an
 * ActivityFragment at index 1, and switches between them with the radio group rg. initViews
 * registers this class as the group's listener, builds the child list, then shows index 0. Each
 * switch hides the current child rather than replacing it. A click on the top bar asks the visible
 * child to scroll back to the top.
 */
package com.ap.astronomy.ui.home.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpFragment;
import com.ap.astronomy.ui.home.HomeContract;
import com.ap.astronomy.ui.home.presenter.SubjectPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseMvpFragment<SubjectPresenter> implements HomeContract.SubjectView, RadioGroup.OnCheckedChangeListener {



    /**
     * Index of the child on screen, 0 or 1. It also picks which child tolBar calls GoTop on.
     */
    private int position = 0;

    /**
     * Assigned by SubjectFragment_ViewBinding before initViews uses it.
     */
    RadioGroup rg;

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    public void initViews() {
        rg.setOnCheckedChangeListener(this);
        // Must run before showFragment, which reads both list and currentFragment.
        initFragment();
        position = 0;
        showFragment(position);
    }

    public void tolBar() {
        // The visible child gets the call only when isClickTwo() returns true. Position 0 goes to
        // informationFragment and any other value to activityFragment.
        if (isClickTwo()){
            if (position==0){
                if(informationFragment != null) {
                    informationFragment.GoTop();
                }
            }else {
                if(activityFragment != null) {
                    activityFragment.GoTop();
                }
            }
        }
    }


    private List<Fragment> list;
    private Fragment currentFragment;
    private InformationFragment informationFragment;
    private ActivityFragment activityFragment;
    /**
     * index must be 0 or 1. The first time a child is shown it is added with its index as the tag
     * ("0" or "1"). Later calls only show it, so its state is kept.
     */
    private void showFragment(int index){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (list.get(index).isAdded()){
            transaction.hide(currentFragment).show(list.get(index));
        }else{
            transaction.hide(currentFragment).add(R.id.fl_sj,list.get(index),""+index);
        }
        currentFragment = list.get(index);
        transaction.commit();
    }

    private void initFragment() {
        list = new ArrayList<>();
        // A placeholder, so the first showFragment call has a non-null fragment to hide.
        currentFragment = new Fragment();
        // After the host is recreated, the children restored under the tags "0" and "1" are used
        // again instead of adding new ones on top.
        informationFragment = getChildFragmentManager().findFragmentByTag("0") == null ? new InformationFragment() : (InformationFragment) getChildFragmentManager().findFragmentByTag("0");
        activityFragment = getChildFragmentManager().findFragmentByTag("1") == null ? new ActivityFragment() : (ActivityFragment) getChildFragmentManager().findFragmentByTag("1");
        list.add(informationFragment);
        list.add(activityFragment);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                // For example, checking rb2 sets position to 1, and showFragment(1) shows
                // activityFragment under the tag "1".
                position = 0;
                break;
            case R.id.rb2:
                position = 1;
                break;
            // An unknown id leaves position as it was, so the current child is simply shown again.
            default:
                break;
        }
        showFragment(position);
    }
}
