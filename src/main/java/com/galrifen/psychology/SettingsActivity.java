/*
 * Settings screen with one switch that shows and sets the daily-fact preference held in AppPrefs.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SettingsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    Switch dailyFactSwitch = findViewById(R.id.daily_fact_switch);
    // The state is set before the listener is attached, so this first setChecked does not write
    // the preference back.
    dailyFactSwitch.setChecked(AppPrefs.isEFact());
    dailyFactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setEFact(isChecked);
      }
    });
  }
}
