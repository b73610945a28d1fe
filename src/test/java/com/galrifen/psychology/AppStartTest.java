package com.galrifen.psychology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.util.App;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsEveryStepThenShowsHomeAboveTheBanner() {
        assertTrue(logged("com.galrifen.psychology", "Application has initialized"));
        AlarmManager alarms = (AlarmManager) App.get().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(logged("com.galrifen.psychology", "billing init finished"));

        MainActivity activity = Screens.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(activity.findViewById(R.id.categoryGrid));
        assertNotNull(activity.findViewById(R.id.settings));
    }

    @Test
    public void homeListsEveryCategoryWithItsFactCountAndLocks() {
        RecyclerView grid = Screens.homeGrid(Screens.startMain());
        assertEquals(36, grid.getChildCount());
        List<Category> categories = FactRepository.getInstance().getCategories();
        for (int i = 0; i < FactRepository.categoryNames.length; i++) {
            View row = grid.getChildAt(i + 1);
            String name = FactRepository.categoryNames[i];
            int count = FactRepository.getInstance().getFacts(name).size();
            assertTrue(name, count > 0);
            TextView nameText = row.findViewById(R.id.category_name_text_view);
            assertEquals(name, nameText.getText().toString());
            assertEquals(categories.get(i).getColor(), nameText.getCurrentTextColor());
            assertEquals(count + " Facts", ((TextView) row.findViewById(R.id.quotes_count_text_view)).getText().toString());
            boolean locked = name.equals("Animals") || name.equals("Biological");
            assertEquals(name, locked ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.premium_banner).getVisibility());
        }
        assertFalse(grid.getChildAt(0).findViewById(R.id.settings) == null);
    }
}
