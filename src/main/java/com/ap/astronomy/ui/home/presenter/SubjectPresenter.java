package com.ap.astronomy.ui.home.presenter;

import com.ap.astronomy.ui.home.HomeContract;

/**
 * Has no behaviour of its own. SubjectFragment only switches between its two child lists.
 */
public class SubjectPresenter extends HomeContract.SubjectPresenter {
    @Override
    protected HomeContract.Model createModel() {
        return null;
    }
}
