/*
 * Shows a riddle delivered in the launching intent and offers three buttons: close, turn the daily
 * feature off, or open the main screen. loadRiddle reads the riddle extra and writes it into the
 * text view. It runs at the end of onCreate, once that view has been looked up, and again in
 * onNewIntent, so a reused instance shows the newest riddle. finish is guarded by the closing
 * flag, so the exit fade runs only once per instance.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;
import app.util.BaseApplication;

public class DailyRiddleActivity extends Activity {

  private String riddle;
  private TextView riddleTextView;
  /**
   * Set on the first finish call; any later call returns at once, so super.finish and the fade-out
   * transition never run twice (for example a close tap after the view-answer handler already
   * finished).
   */
  boolean closing;


  void loadRiddle (){
    // Requires the current intent to carry extras, since getExtras yields null when none were
    // added; a missing key gives a null riddle and an empty text view.
    riddle = getIntent().getExtras().getString("EXTRA_KEY_RIDDLE");
    riddleTextView.setText(riddle);
  }

  @Override
  public void finish() {
    if (closing) {
      return;
    }

    closing = true;

    super.finish();
    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Below Android O the screen is locked to portrait; from O upward no orientation is requested.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Fades this screen in and gives the screen underneath no exit animation; finish mirrors this
    // with a fade-out.
    overridePendingTransition(R.anim.fade_in, 0);
    setContentView(R.layout.activity_dailyriddle);

    riddleTextView = findViewById(R.id.riddle_text_view);
    riddleTextView.setTypeface(AppUtils.loadTypeface("fonts/Bitter-Bold.ttf", BaseApplication.getAppContext()));
    findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        AppUtils.logEventPairs("Daily_Fact_Close_Clicked");
      }
    });
    findViewById(R.id.disable_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Disable_Clicked");
        AlertDialog.Builder builder = new AlertDialog.Builder(DailyRiddleActivity.this);
        builder.setMessage("Are you sure you want to disable Daily Facts?");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            AppUtils.logEventPairs("Disable_Alert_No_Clicked");
          }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Only the positive choice stores the daily setting as off; the screen stays open
            // afterwards, and the negative choice just logs.
            AppPrefs.setEFact(false);
            AppUtils.logEventPairs("Disable_Alert_Disable_Clicked");
          }
        });
        builder.create().show();
      }
    });
    findViewById(R.id.view_answer_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.logEventPairs("Daily_Fact_View_More_Clicked");
        Intent launchIntent = new Intent(DailyRiddleActivity.this, MainActivity.class);

        // CLEAR_TOP drops any activities above an existing MainActivity in the task; the boolean
        // extra lets MainActivity.handleIntentExtras log that the launch came from this screen.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("is_open_from_daily_fact", true);

        startActivity(launchIntent);
        finish();
      }
    });
    // Must follow the findViewById call above, because loadRiddle writes into riddleTextView.
    loadRiddle();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent first, so the getIntent call inside loadRiddle reads the new
    // riddle rather than the one from creation.
    setIntent(intent);
    loadRiddle();
  }
}
