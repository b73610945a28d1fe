/*
 * Offers the premium upgrade. The buy button hands this activity to
 * PsychologyApplication.startPurchase, which looks up the product and launches the billing flow;
 * the close button just finishes. Both buttons get the same bold font.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.BaseApplication;

public class PremiumActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_premium);

    TextView enableButton = findViewById(R.id.enable_button);
    enableButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Premium_Buy_Premium_Clicked");
        ((PsychologyApplication) BaseApplication.getAppContext()).startPurchase(PremiumActivity.this);
      }
    });
    TextView skipButton = findViewById(R.id.skip_button);
    skipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Premium_Close_Clicked");
        finish();
      }
    });
    // Each button loads the typeface from assets separately; this runs after the listeners are
    // attached, and that order has no effect.
    enableButton.setTypeface(AppUtils.loadTypeface("fonts/Bitter-Bold.ttf", BaseApplication.getAppContext()));
    skipButton.setTypeface(AppUtils.loadTypeface("fonts/Bitter-Bold.ttf", BaseApplication.getAppContext()));
  }
}
