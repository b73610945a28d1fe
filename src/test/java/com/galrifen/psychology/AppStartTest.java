/*
 * Robolectric tests of what application start leaves in place and of the home screen. The tests
 * check the start-up log lines, the scheduled reminder alarm, the category grid with its counts,
 * colours and locks, and a remote config download from a local HTTP server. They also check the
 * one-time upgrade migration and an analytics event. Static state survives between tests here, so
 * the FactRepository singleton is cleared after each test.
 */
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

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import app.util.App;
import app.util.RemoteConfig;
import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The next test's start creates the repository anew, with the upgrade flag it finds then. */
    @After
    public void dropFactRepository() throws Exception {
        // The field is static, so set takes null as its target object. The repository is reset to
        // null.
        Field instance = FactRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Scans every entry captured by ShadowLog. The tag must match exactly, but the text only has
     * to appear somewhere in the message.
     */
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
        // The Application is created before each test, so these log lines and the alarm show that
        // its start-up steps have already run.
        assertTrue(logged("com.galrifen.psychology", "Application has initialized"));
        AlarmManager alarms = (AlarmManager) App.get().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(logged("com.galrifen.psychology", "billing init finished"));

        MainActivity activity = Screens.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(activity.findViewById(R.id.categoryGrid));
    }

    @Test
    public void homeListsEveryCategoryWithItsFactCountAndLocks() {
        RecyclerView grid = Screens.homeGrid(Screens.startMain());
        // Child 0 is the header, which holds the settings view checked at the end. Category i
        // therefore sits at child i + 1.
        assertEquals(36, grid.getChildCount());
        List<Category> categories = FactRepository.getInstance().getCategories();
        for (int i = 0; i < FactRepository.categoryNames.length; i++) {
            View row = grid.getChildAt(i + 1);
            String name = FactRepository.categoryNames[i];
            int count = FactRepository.getInstance().getFacts(name).size();
            assertTrue(name, count > 0);
            TextView nameText = row.findViewById(R.id.category_name_text_view);
            assertEquals(name, nameText.getText().toString());
            // Colours are matched by index, so getCategories() and categoryNames must list the
            // categories in the same order.
            assertEquals(categories.get(i).getColor(), nameText.getCurrentTextColor());
            assertEquals(count + " Facts", ((TextView) row.findViewById(R.id.quotes_count_text_view)).getText().toString());
            boolean locked = name.equals("Animals") || name.equals("Biological");
            // On a fresh install only Animals and Biological show the banner. The others keep it
            // INVISIBLE, not GONE.
            assertEquals(name, locked ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.premium_banner).getVisibility());
        }
        assertNotNull(grid.getChildAt(0).findViewById(R.id.settings));
    }

    @Test
    public void remoteConfigIsDownloadedIntoTheAppsFileAndReadBack() throws Exception {
        // Before any download the key is missing, so getInt returns the default it is given.
        assertEquals(5, RemoteConfig.get().getInt(5, "Data", "PingCount"));
        // Port 0 lets the system pick a free port. The URL reads that port back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"Data\":{\"PingCount\":4}}".getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RemoteConfig.get().fetch(App.get(), "conf.bs", "http://127.0.0.1:" + server.getAddress().getPort() + "/psychology-1.2.bs");
            // The value can arrive after fetch returns, so the test polls up to 100 times at 50
            // ms, about 5 seconds, until PingCount is no longer -1.
            for (int i = 0; i < 100 && RemoteConfig.get().getInt(-1, "Data", "PingCount") == -1; i++) {
                Thread.sleep(50);
            }
        } finally {
            // This sits in finally so the server stops even if polling is interrupted.
            server.stop(0);
        }
        assertEquals(4, RemoteConfig.get().getInt(-1, "Data", "PingCount"));
        // PopUpNextInterval is not in the downloaded JSON, so the default 7 comes back.
        assertEquals(7, RemoteConfig.get().getInt(7, "Data", "PopUpNextInterval"));
    }

    @Test
    public void upgradeFrom11IsMigratedOnceAndOpensTheLockedCategories() throws Exception {
        PsychologyApplication app = PsychologyApplication.getInstance();
        assertFalse(AppPrefs.isUpgradeFrom3());
        // The test makes the installed version read 1.1 and stores the manual-enable flag as
        // false, then lets migrateUpgradeFlag read both.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        SharedPrefs.getInstance().putBoolean("upgrade_to_manual_enable", false);
        app.migrateUpgradeFlag();
        assertTrue(AppPrefs.isUpgradeFrom3());
        // The migration also turns daily facts on.
        assertTrue(AppPrefs.isEFact());

        AppPrefs.setEFact(false);
        // A second call keeps the user's later choice and does not switch daily facts back on.
        app.migrateUpgradeFlag();
        assertFalse(AppPrefs.isEFact());

        // The repository reads the upgrade flag only when it is created, so it is dropped and
        // rebuilt through AppSetup.init.
        dropFactRepository();
        AppSetup.init();
        for (Category category : FactRepository.getInstance().getCategories()) {
            assertFalse(category.getName(), category.isPremium());
        }
    }

    @Test
    public void eventsReachTheAnalyticsLogWithTheirPairs() {
        Screens.openCategory(Screens.startMain(), 0);
        // Category 0 is Anger. Opening it logs the event with its key/value pair.
        assertTrue(logged("FirebaseAnalytics", "Category_Clicked category=Anger"));
    }
}
