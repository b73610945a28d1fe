/*
 * Answers the reminder broadcast. When daily facts are on and the repository returns a fact, it
 * stores the current time as the last show time and opens DailyRiddleActivity with the fact's
 * text.
 */
package com.galrifen.psychology.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrifen.psychology.AppPrefs;
import com.galrifen.psychology.DailyRiddleActivity;
import com.galrifen.psychology.Fact;
import com.galrifen.psychology.FactRepository;

/**
 * Opens the daily fact when the reminder's alarm fires and daily facts are on.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPrefs.isEFact()) {
            return;
        }
        // If no fact is returned, nothing opens and the stored show time stays as it was.
        Fact fact = FactRepository.getInstance().getRandomFact();
        if (fact == null) {
            return;
        }
        AppPrefs.setDlShowTime(System.currentTimeMillis());
        Intent riddleIntent = new Intent(context, DailyRiddleActivity.class);
        riddleIntent.putExtra("EXTRA_KEY_RIDDLE", fact.getText());
        // The receiver's Context is not an Activity, so the screen must be started in a new task.
        riddleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(riddleIntent);
    }
}
