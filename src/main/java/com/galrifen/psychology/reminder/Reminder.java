/*
 * Schedules a repeating daily broadcast to ReminderReceiver through AlarmManager. Each call works
 * through the one shared instance and the application context.
 */
package com.galrifen.psychology.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galrifen.psychology.AppPrefs;

import app.util.App;

/**
 * Daily alarm for the daily fact, one day after the last one was shown; ReminderReceiver answers it.
 */
public class Reminder {

    private static final Reminder instance = new Reminder();

    public static Reminder getInstance() {
        return instance;
    }

    public void schedule() {
        Context context = App.get();
        // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so
        // scheduling again replaces the earlier alarm instead of adding one.
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Example: if the fact was last shown at time T in milliseconds, the alarm first fires at
        // T + 86,400,000 and then every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AppPrefs.getDlShowTime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarm);
    }
}
