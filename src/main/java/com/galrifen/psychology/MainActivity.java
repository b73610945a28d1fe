/*
 * Hosts the home fragment together with a banner ad and interstitial ads. onCreate initialises the
 * IronSource SDK, puts a banner at the front of the adView container and loads it, sets up
 * AdManager, and places HomeFragment in mainLayout. On the first run it also opens the
 * enable-riddle screen. The banner listener records load failures in bannerLoadFailed, and
 * onResume reads that flag to retry. Pause and resume are forwarded to IronSource, and onDestroy
 * releases the banner.
 */
package com.galrifen.psychology;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import app.util.AdManager;
import app.util.AppUtils;

public class MainActivity extends AppCompatActivity{
	HomeFragment homeFragment;
  FrameLayout adContainer;
  IronSourceBannerLayout bannerLayout;
  public static String token = "#2qfxsq352";
  /**
   * Written by the banner listener (true on failure, false on success) and read in onResume;
   * onResume clears it before each retry so a new failure can set it again.
   */
  boolean bannerLoadFailed = false;

  void handleIntentExtras(){
    // With no extras there is nothing to check; otherwise only the daily-fact flag, defaulting to
    // false, leads to a logged event.
    if (getIntent().getExtras() == null) {
      return;
    }
    if (getIntent().getExtras().getBoolean("is_open_from_daily_fact", false)){
      AppUtils.logEventPairs("Daily_Fact_Interstitial_Ad_Chance", "show", "false");
    }
  }

  @Override
  public void onBackPressed() {
    try {
      FragmentManager fm = getFragmentManager();
      // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once, so
      // one press returns to the home fragment. With an empty stack the default back behaviour
      // runs, and any exception is only logged.
      if (fm.getBackStackEntryCount() > 0){
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }else{
        super.onBackPressed();
      }
    }catch (Exception e){
      AppUtils.logEventPairs("onBackPressed error");
    }

    // Runs after either branch, and after a caught exception too, so every back press asks
    // AdManager for an interstitial.
    AdManager.getInstance().showInterstitial();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

    adContainer = findViewById(R.id.adView);
    // INVISIBLE hides the container but keeps its space; the banner below is still created and
    // loaded into it.
    if (AppUtils.isPremium()){
      adContainer.setVisibility(View.INVISIBLE);
    }

    bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // Index 0 puts the banner first among the container's children, filling the width at its
    // natural height.
    adContainer.addView(bannerLayout, 0, layoutParams);

    bannerLayout.setBannerListener(new BannerListener() {
      @Override
      public void onBannerAdLoaded() {
        AppUtils.logEventPairs("IronSource_BannerAdLoaded");
        bannerLoadFailed = false;
      }

      @Override
      public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        AppUtils.logEventPairs("IronSource_BannerAdLoadFailed");
        bannerLoadFailed = true;
      }

      @Override
      public void onBannerAdClicked() {
        AppUtils.logEventPairs("IronSource_BannerAdClicked");
      }

      @Override
      public void onBannerAdScreenPresented() {
        AppUtils.logEventPairs("IronSource_BannerAdScreenPresented");
      }

      @Override
      public void onBannerAdScreenDismissed() {
        AppUtils.logEventPairs("IronSource_BannerAdScreenDismissed");
      }

      @Override
      public void onBannerAdLeftApplication() {
        AppUtils.logEventPairs("IronSource_BannerAdLeftApplication");
      }
    });
    // The listener is attached before this first load, so its result arrives in the callbacks
    // above.
    IronSource.loadBanner(bannerLayout);

    AdManager.getInstance().init(this, false);
    homeFragment = new HomeFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.mainLayout, homeFragment);
    // commitAllowingStateLoss does not throw if the activity state was already saved; in that case
    // the transaction may be lost.
    transaction.commitAllowingStateLoss();
    AppUtils.logEventPairs("Main_View_Created");
    handleIntentExtras();

  // One-time gate: the flag is set on the first run, so later launches skip this block. The enable
  // screen opens unless AppPrefs.isUpgradeFrom3() is true, which
  // PsychologyApplication.migrateUpgradeFlag sets for installs updated from the listed versions.
  if (!AppUtils.getFlag("enable_daily_riddle")) {
    AppUtils.setFlag("enable_daily_riddle");
    if (!AppPrefs.isUpgradeFrom3()) {
      startActivity(new Intent(this, DailyRiddleEnableActivity.class));
    }
  }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    IronSource.destroyBanner(bannerLayout);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handleIntentExtras();
  }

  @Override
  protected void onPause() {
    super.onPause();
    IronSource.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    IronSource.onResume(this);
    // Premium status is checked again on every resume. Otherwise, only a recorded failure triggers
    // a reload, and that reload happens once per resume.
    if (AppUtils.isPremium()){
      adContainer.setVisibility(View.INVISIBLE);
    }else if(bannerLoadFailed){
      AppUtils.logEventPairs("IronSource_BannerAdLoadFailed_And_Retrying");
      bannerLoadFailed = false;
      IronSource.loadBanner(bannerLayout);
    }
  }
}
