/*
 * Wallet-screen presenter with an empty getInfo and a createModel that returns null;
 * WalletActivity requests the balance itself.
 */
package com.ap.astronomy.ui.wallet.presenter;

import com.ap.astronomy.ui.wallet.WalletContract;

public class WalletPresenter extends WalletContract.WalletPresenter {
    @Override
    public void getInfo(int userId) {

    }

    @Override
    protected WalletContract.Model createModel() {
        return null;
    }
}
