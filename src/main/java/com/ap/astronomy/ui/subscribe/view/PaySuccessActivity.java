/*
 * Screen shown after payment with two actions. check() opens OrderActivity with position 2 and
 * closes this screen. home() starts MainActivity but does not finish this screen.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.content.Intent;
import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.ui.home.MainActivity;
import com.ap.astronomy.ui.order.view.OrderActivity;

public class PaySuccessActivity extends BaseActivity {
    public void check(){
        Bundle bundle = new Bundle();
        bundle.putInt("position", 2);
        startActivity(OrderActivity.class, bundle);
        finish();
    }

    public void home(){
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(MainActivity.class);
    }

  @Override
  protected int createLayout() {
    return R.layout.activity_pay_success;
  }
}
