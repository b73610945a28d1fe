/*
 * Robolectric tests of the daily-fact feature. They cover firing the reminder alarm, the daily
 * fact screen with its disable, close and view-answer buttons, and the first-start prompt to
 * enable daily facts. They also cover skipping that prompt after an upgrade and the settings
 * switch. Daily facts start off in each test, so the receiver opens nothing until a test turns
 * them on.
 */
package com.galrifen.psychology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyFactsTest {

    /**
     * Takes the alarm set at application start, checks that it repeats daily, and fires its
     * broadcast. It then runs the main looper and returns the next activity started on the
     * application, or null if none started.
     */
    static Intent fireReminder() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        alarms.fireAlarm(alarm);
        Screens.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reminderOpensAnUnlockedFactOnlyWhenDailyFactsAreOn() {
        // Daily facts are off by default, so the receiver returns before it starts anything.
        assertNull(fireReminder());

        AppPrefs.setEFact(true);
        long before = System.currentTimeMillis();
        Intent opened = fireReminder();
        assertEquals(DailyRiddleActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver stores the show time when it opens the fact, so that time is at or after
        // the moment taken just before firing.
        assertTrue(AppPrefs.getDlShowTime() >= before);
        List<String> unlocked = new ArrayList<>();
        // These are the texts of the Animals and Biological facts. The test expects the opened
        // fact to come from neither category.
        for (String name : new String[]{"Animals", "Biological"}) {
            for (Fact fact : FactRepository.getInstance().getFacts(name)) {
                unlocked.add(fact.getText());
            }
        }
        assertFalse(unlocked.contains(opened.getStringExtra("EXTRA_KEY_RIDDLE")));

        DailyRiddleActivity screen = Robolectric.buildActivity(DailyRiddleActivity.class, opened).setup().get();
        assertEquals(opened.getStringExtra("EXTRA_KEY_RIDDLE"), ((TextView) screen.findViewById(R.id.riddle_text_view)).getText().toString());
        screen.findViewById(R.id.disable_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the confirmation dialog keeps daily facts on. Only the positive
        // button turns them off.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(AppPrefs.isEFact());
        screen.findViewById(R.id.disable_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(AppPrefs.isEFact());

        // View answer opens MainActivity marked as coming from the daily fact, then finishes the
        // daily screen.
        screen.findViewById(R.id.view_answer_button).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("is_open_from_daily_fact", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeClosesTheDailyFact() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyRiddleActivity.class).putExtra("EXTRA_KEY_RIDDLE", "fact");
        DailyRiddleActivity screen = Robolectric.buildActivity(DailyRiddleActivity.class, intent).setup().get();
        screen.findViewById(R.id.close_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewDailyFactReplacesTheShownOne() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), DailyRiddleActivity.class).putExtra("EXTRA_KEY_RIDDLE", "first");
        ActivityController<DailyRiddleActivity> screen = Robolectric.buildActivity(DailyRiddleActivity.class, first).setup();
        // The intent is delivered to the screen that is already running. Its text must switch to
        // the new extra.
        screen.newIntent(new Intent(first).putExtra("EXTRA_KEY_RIDDLE", "second"));
        assertEquals("second", ((TextView) screen.get().findViewById(R.id.riddle_text_view)).getText().toString());
    }

    @Test
    public void firstStartAsksToEnableDailyFactsOnce() {
        MainActivity activity = Screens.startMain();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyRiddleEnableActivity.class.getName(), prompt.getComponent().getClassName());
        // The same prompt intent builds two screens, one to skip and one to enable. Skipping
        // finishes the screen and leaves daily facts off.
        DailyRiddleEnableActivity skipped = Robolectric.buildActivity(DailyRiddleEnableActivity.class, prompt).setup().get();
        skipped.findViewById(R.id.skip_button).performClick();
        assertTrue(skipped.isFinishing());
        assertFalse(AppPrefs.isEFact());
        DailyRiddleEnableActivity enabled = Robolectric.buildActivity(DailyRiddleEnableActivity.class, prompt).setup().get();
        enabled.findViewById(R.id.enable_button).performClick();
        assertTrue(AppPrefs.isEFact());

        // A later start of MainActivity starts no activity, so the prompt appears only once.
        assertNull(shadowOf(Screens.startMain()).getNextStartedActivity());
    }

    @Test
    public void upgradedInstallIsNotAskedToEnableDailyFacts() {
        // With the upgrade flag set, the first start does not show the prompt.
        AppPrefs.setUpgradeFrom3();
        assertNull(shadowOf(Screens.startMain()).getNextStartedActivity());
    }

    @Test
    public void settingsSwitchShowsAndSetsDailyFacts() {
        AppPrefs.setEFact(true);
        MainActivity activity = Screens.startMain();
        // This takes any activity start left pending by the launch, so the next read returns the
        // settings screen.
        shadowOf(activity).getNextStartedActivity();
        Screens.click(activity, R.id.settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Switch dailyFacts = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().findViewById(R.id.daily_fact_switch);
        assertTrue(dailyFacts.isChecked());
        // The click toggles the switch from on to off. Its listener writes false to the
        // preference.
        dailyFacts.performClick();
        assertFalse(AppPrefs.isEFact());
    }
}
