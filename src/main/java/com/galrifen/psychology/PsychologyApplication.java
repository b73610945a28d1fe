/*
 * Application start-up: onCreate routes app events to Firebase Analytics, starts the remote config
 * fetch and analytics, migrates upgrade flags, then runs setup, reminders and billing. Billing is
 * connected in initBilling with this object as the purchase listener. Once setup reports OK,
 * restorePurchases replays the purchase history through handleRestoredPurchase. startPurchase
 * looks up the product and launches the flow, and its result returns through onPurchasesUpdated
 * into handlePurchase. Both paths grant premium through AppUtils.notifyPremiumBought.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.galrifen.psychology.reminder.Reminder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsStarter;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.BaseApplication;
import app.util.RemoteConfig;
import app.util.SharedPrefs;

public class PsychologyApplication extends BaseApplication implements PurchasesUpdatedListener {
	/**
	 * Null until initBilling runs at the end of onCreate; startPurchase and restorePurchases use
	 * it without a check, so they depend on that order.
	 */
	private BillingClient billingClient;
  private static String logTag = "billing";
  private FirebaseAnalytics firebaseAnalytics;

  public static PsychologyApplication getInstance() {
    return (PsychologyApplication) BaseApplication.getAppContext();
  }
  /**
   * Queries a single in-app product asynchronously. Only an OK response with a non-null list
   * proceeds, and the flow launches for each entry whose id matches case-insensitively. Any other
   * response ends silently with no log.
   */
  void startPurchase(final Activity activity) {
    List<String> skuList = new ArrayList<>();
    skuList.add("psy_pro_upgrade");
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(skuList);
    params.setType("inapp");
    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
          for (SkuDetails skuDetails : skuDetailsList) {
            if (skuDetails.getSku().equalsIgnoreCase("psy_pro_upgrade")){
              BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
              flowParamsBuilder.setSkuDetails(skuDetails);
              BillingFlowParams flowParams = flowParamsBuilder.build();
              billingClient.launchBillingFlow(activity, flowParams);
              AppLog.log(logTag, "start purchase");
            }
          }
        }
      }
    });
  }

  @Override
  public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    // OK with a non-null list passes each purchase to handlePurchase. USER_CANCELED and every
    // other code change nothing, but in all cases the response code is logged as a decimal string.
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
      for (Purchase purchase : purchases) {
        handlePurchase(purchase);
      }
    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      //user canceled
    }
    AppUtils.logEventPairs("Purchase_Code", "code", billingResult.getResponseCode()+"");
  }

  void handlePurchase(Purchase purchase) {
   // Ignores null and every id other than the exact, case-sensitive product id. Purchased_Success
   // is logged only while the user is not yet premium, so repeated calls log it once;
   // notifyPremiumBought and Purchase_Succeeded run on every match.
   if (purchase != null && TextUtils.equals(purchase.getSku(), "psy_pro_upgrade")){

     if (!AppUtils.isPremium()){
       AppUtils.logEventPairs("Purchased_Success");
     }
     AppLog.log(logTag, "purchased");
     AppUtils.notifyPremiumBought();
     AppUtils.logEventPairs("Purchase_Succeeded");
   }
  }

  void handleRestoredPurchase(PurchaseHistoryRecord purchase) {
    // Same rules as handlePurchase, applied to history records, which restorePurchases supplies
    // after billing setup.
    if (purchase != null && TextUtils.equals(purchase.getSku(), "psy_pro_upgrade")){

      if (!AppUtils.isPremium()){
        AppUtils.logEventPairs("Purchased_Success");
      }
      AppLog.log(logTag, "purchased");
      AppUtils.notifyPremiumBought();
      AppUtils.logEventPairs("Purchase_Succeeded");
    }
  }

  void initBilling() {
    BillingClient.Builder builder = BillingClient.newBuilder(this);
    builder.setListener(this);
    builder.enablePendingPurchases();
    billingClient = builder.build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingServiceDisconnected() {
        AppLog.log(logTag, "billing disconnected");
      }

      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
          AppLog.log(logTag, "init finished");
          restorePurchases();
        }
      }
    });
  }

  public void restorePurchases(){
    billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
      @Override
      public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
          for (PurchaseHistoryRecord record : list) {
            handleRestoredPurchase(record);
            // Logged once per history record, whether or not that record matched the premium
            // product.
            AppLog.log(logTag, "restore purchase succeeded");
          }
        }
      }
    });
  }

  void migrateUpgradeFlag() {
    // Runs once per install, because the marker is stored before the check. On that first run, if
    // RemoteConfig reports the current version as 1.0 or 1.1, the upgrade is recorded and the old
    // dl_e preference (default true) is copied into the daily setting.
    if (!SharedPrefs.getInstance().getBoolean("upgrade_to_manual_enable", false)){
      SharedPrefs.getInstance().putBoolean("upgrade_to_manual_enable", true);
      List<String> versions = new ArrayList<>();
      versions.add("1.0");
      versions.add("1.1");
      if (RemoteConfig.getInstance().isCurrentVersionIn(versions)){
        AppPrefs.setUpgradeFrom3();
        AppPrefs.setEFact(SharedPrefs.getInstance().getBoolean("dl_e", true));
      }
    }
  }
  @Override
	public void onCreate()
	{
		super.onCreate();

		// Installed before the other start-up steps, so events they log go through this logger.
		AppUtils.setEventLogger(new AppUtils.EventLogger() {
      @Override
      public void logEvent(String event, Map<String,String> pairs) {
        Bundle bundle = new Bundle();
        // Every key/value pair is copied into the Bundle as a string; an empty map sends the event
        // with no parameters.
        for (Map.Entry<String,String> pair :pairs.entrySet()){
          bundle.putString(pair.getKey(), pair.getValue());
        }
        // The Firebase instance is created lazily on the first event and then reused.
        if (firebaseAnalytics == null) {
          firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext());
        }
        firebaseAnalytics.logEvent(event, bundle);
      }
    });


		AppLog.init(false, getPackageName());
		AppLog.log("Application has initialized");

		RemoteConfig.getInstance().fetch(BaseApplication.getAppContext(), "conf.bs", "https://assets.example/psychology/psychology-1.2.bs");
    initialize();
    AnalyticsStarter library = new AnalyticsStarter();
    library.setLogEnabled(false);
    library.start(this, "YOUR_ANALYTICS_API_KEY");

    migrateUpgradeFlag();
    AppSetup.init();
    Reminder.getInstance().schedule();
    // Billing starts last; its setup callback then triggers restorePurchases.
    initBilling();
	}
}
