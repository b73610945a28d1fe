/*
 * Robolectric tests of premium, ads and rating. They cover the locked-category path to
 * PremiumActivity, purchase results and restored purchases, the rate prompt set by PingCount, and
 * the Next interstitial set by PopUpNextInterval. Config values are written into the app's config
 * file before MainActivity starts. Interstitials are counted from log entries tagged "Ads".
 */
package com.galrifen.psychology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.ht.commons.rate.RateGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.util.App;
import app.util.AppUtils;
import app.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * The file name matches the one used by the remote config fetch in AppStartTest, so these
     * values are present when the app reads its config.
     */
    static void seedConfig(String json) throws Exception {
        Files.write(new File(App.get().getFilesDir(), "conf.bs").toPath(), json.getBytes("utf-8"));
    }

    /**
     * Counts every "Ads" entry captured in this test. Callers compare counts taken before and
     * after an action, not absolute totals.
     */
    static int interstitialsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            shown += item.tag.equals("Ads") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void lockedCategoryOpensPremiumScreenWhereBuyingUnlocksNothing() {
        MainActivity activity = Screens.startMain();
        // This discards the daily-fact prompt started on first launch, so the next read is the
        // screen the category opens.
        shadowOf(activity).getNextStartedActivity();
        // Category 1 is locked. Opening it shows no fact view and starts PremiumActivity instead.
        Screens.openCategory(activity, 1);
        assertNull(activity.findViewById(R.id.question1));
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());

        PremiumActivity screen = Robolectric.buildActivity(PremiumActivity.class, premium).setup().get();
        // The button logs the purchase code event, but premium is still not set after it.
        screen.findViewById(R.id.enable_button).performClick();
        assertTrue(AppStartTest.logged("FirebaseAnalytics", "Purchase_Code code=1"));
        assertFalse(AppUtils.isPremium());
        screen.findViewById(R.id.skip_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void purchaseUnlocksEverythingAndHidesAds() {
        PsychologyApplication app = PsychologyApplication.getInstance();
        app.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED), Collections.singletonList(new Purchase("psy_pro_upgrade")));
        app.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(new Purchase("other_sku")));
        // Neither a cancelled result nor an OK result for another SKU grants premium. Only OK with
        // psy_pro_upgrade does, as shown next.
        assertFalse(AppUtils.isPremium());
        app.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), Collections.singletonList(new Purchase("psy_pro_upgrade")));
        assertTrue(AppUtils.isPremium());

        MainActivity activity = Screens.startMain();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Child 2 is the row of category 1, since the header is child 0. Its lock banner is now
        // hidden.
        assertEquals(View.INVISIBLE, Screens.homeGrid(activity).getChildAt(2).findViewById(R.id.premium_banner).getVisibility());
        Screens.openCategory(activity, 1);
        assertEquals(FactRepository.getInstance().getFacts("Animals").get(0).getText(), Screens.factOnScreen(activity));
        int shown = interstitialsShown();
        Screens.click(activity, R.id.next);
        Screens.click(activity, R.id.next);
        // Two Next clicks add no "Ads" entries, so a premium user gets no interstitial.
        assertEquals(shown, interstitialsShown());
    }

    @Test
    public void restoredPurchaseUnlocksPremium() {
        // The history list is static, so it is cleared in finally to keep the record out of later
        // tests.
        BillingClient.purchaseHistory.add(new PurchaseHistoryRecord("psy_pro_upgrade"));
        try {
            PsychologyApplication.getInstance().restorePurchases();
        } finally {
            BillingClient.purchaseHistory.clear();
        }
        assertTrue(AppUtils.isPremium());
    }

    @Test
    public void ratePromptOpensOnceAtThePingCount() throws Exception {
        // With PingCount 2, the first Next in the first opened category already opens the rate
        // guide. A later Next does not open it again.
        seedConfig("{\"Data\":{\"PingCount\":2}}");
        MainActivity activity = Screens.startMain();
        shadowOf(activity).getNextStartedActivity();
        Screens.openCategory(activity, 0);
        Screens.click(activity, R.id.next);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        Screens.click(activity, R.id.prev);
        Screens.click(activity, R.id.next);
        assertNull(shadowOf(activity).getNextStartedActivity());

        RateGuideActivity screen = Robolectric.buildActivity(RateGuideActivity.class, rate).setup().get();
        // The first child of the content view holds the buttons. Child 1 sends feedback by mail
        // and child 0 opens the store page.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(1).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The mail intent copies the address, subject and body from the extras the rate guide was
        // started with.
        assertArrayEquals(new String[]{rate.getStringExtra("EXTRA_EMAIL")}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(rate.getStringExtra("EXTRA_SUBJECT"), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(rate.getStringExtra("EXTRA_BODY"), mail.getStringExtra(Intent.EXTRA_TEXT));
        buttons.getChildAt(0).performClick();
        assertEquals("market://details?id=com.galrifen.psychology", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialOnNextWaitsForTheIntervalAndMovesItsBaselineWhenClosed() throws Exception {
        // The interval is 1, and the test traces it. The first Next shows nothing. The second
        // Next, after Prev, shows one interstitial and stores 2 as the baseline. The third Next
        // shows nothing more.
        seedConfig("{\"Data\":{\"PopUpNextInterval\":1}}");
        MainActivity activity = Screens.startMain();
        Screens.openCategory(activity, 0);
        int shown = interstitialsShown();
        Screens.click(activity, R.id.next);
        assertEquals(shown, interstitialsShown());
        Screens.click(activity, R.id.prev);
        Screens.click(activity, R.id.next);
        assertEquals(shown + 1, interstitialsShown());
        assertEquals(2, Prefs.get().getInt("last_interstitial_show_count", 0));
        Screens.click(activity, R.id.prev);
        Screens.click(activity, R.id.next);
        assertEquals(shown + 1, interstitialsShown());
    }
}
