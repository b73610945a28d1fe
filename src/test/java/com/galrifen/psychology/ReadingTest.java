/*
 * Robolectric tests of reading a category in the fact view. They cover opening at the saved level,
 * paging with Prev and Next while each level is saved, the finish dialog at the end, and returning
 * home. They also cover sharing the shown fact and a fragment that resumes the saved category when
 * it is built without an index.
 */
package com.galrifen.psychology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * The home screen counts as shown when the fact view is gone and the category grid is present.
     */
    static void assertHomeShown(MainActivity activity) {
        assertNull(activity.findViewById(R.id.question1));
        assertNotNull(activity.findViewById(R.id.categoryGrid));
    }

    @Test
    public void categoryOpensAtSavedLevelAndPagesToTheFinishDialog() {
        List<Fact> facts = FactRepository.getInstance().getFacts("Anger");
        // The level saved for Anger is 1, so the category opens at facts.get(1) instead of the
        // first fact.
        Prefs.get().putInt("Anger_level", 1);
        MainActivity activity = Screens.startMain();
        Screens.openCategory(activity, 0);
        assertEquals(facts.get(1).getText(), Screens.factOnScreen(activity));

        Screens.click(activity, R.id.prev);
        assertEquals(facts.get(0).getText(), Screens.factOnScreen(activity));
        assertEquals(0, Prefs.get().getInt("Anger_level", -1));
        View prev = activity.findViewById(R.id.prev);
        // At level 0, Prev is dimmed to 0.4 alpha and disabled.
        assertEquals(.4f, prev.getAlpha(), 0);
        assertFalse(prev.isEnabled());

        // Each Next moves one fact forward and stores the new index as the category's level.
        for (int level = 1; level < facts.size(); level++) {
            Screens.click(activity, R.id.next);
            assertEquals(facts.get(level).getText(), Screens.factOnScreen(activity));
            assertEquals(level, Prefs.get().getInt("Anger_level", -1));
        }
        assertTrue(prev.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        // Next on the last fact keeps the level at the last index and opens the finish dialog
        // instead of paging.
        Screens.click(activity, R.id.next);
        assertEquals(facts.size() - 1, Prefs.get().getInt("Anger_level", -1));
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        finish.findViewById(R.id.btn_finish).performClick();
        Screens.idle();
        assertFalse(finish.isShowing());
        assertHomeShown(activity);
    }

    @Test
    public void backButtonAndSystemBackReturnHomeAndGiveTheInterstitialItsChance() {
        MainActivity activity = Screens.startMain();
        Screens.openCategory(activity, 0);
        Screens.click(activity, R.id.back);
        assertHomeShown(activity);
        // Leaving through the back button gives the interstitial a chance to show, which the
        // AdManager log line records.
        assertTrue(AppStartTest.logged("AdManager", "interstitial shown"));

        Screens.openCategory(activity, 2);
        // The system back key is sent as a down event then an up event. Idling lets the return to
        // home finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle();
        assertHomeShown(activity);
    }

    @Test
    public void shareSendsTheFactOnScreen() {
        MainActivity activity = Screens.startMain();
        Screens.openCategory(activity, 0);
        // Share sends plain text whose body contains the fact on screen.
        Screens.click(activity, R.id.share_button);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(Screens.factOnScreen(activity)));
    }

    @Test
    public void fragmentRebuiltWithoutAnIndexResumesTheSavedCategory() {
        // The saved category index is 2, which is Attraction, and its saved level is 2.
        Prefs.get().putInt("category_index", 2);
        Prefs.get().putInt("Attraction_level", 2);
        MainActivity activity = Screens.startMain();
        // The fragment is created with no index argument, so it must fall back to the saved
        // category and level.
        activity.getFragmentManager().beginTransaction().replace(R.id.mainLayout, new JokeFragment()).commit();
        Screens.idle();
        assertEquals(FactRepository.getInstance().getFacts("Attraction").get(2).getText(), Screens.factOnScreen(activity));
    }
}
