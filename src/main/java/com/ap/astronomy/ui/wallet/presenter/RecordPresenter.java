/*
 * Record-screen presenter with an empty getPage and a createModel that returns null;
 * RecordActivity fetches its pages itself.
 */
package com.ap.astronomy.ui.wallet.presenter;

import com.ap.astronomy.ui.wallet.WalletContract;

public class RecordPresenter extends WalletContract.RecordPresenter {
    @Override
    public void getPage(int page) {

    }

    @Override
    protected WalletContract.Model createModel() {
        return null;
    }
}
