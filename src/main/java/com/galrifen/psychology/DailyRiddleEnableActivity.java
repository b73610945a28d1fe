/*
 * Asks whether to turn on the daily riddle: enable stores true through AppPrefs.setEFact and
 * closes, while skip closes without touching the setting; both log an event first.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

public class DailyRiddleEnableActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enable_dailyriddle);

    findViewById(R.id.enable_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Daily_Riddle_Enable_Clicked");
        AppPrefs.setEFact(true);
        finish();
      }
    });
    findViewById(R.id.skip_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Daily_Riddle_Skip");
        finish();
      }
    });

  }
}
