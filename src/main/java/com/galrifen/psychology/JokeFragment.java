/*
 * Shows one fact at a time from a single category and lets the user page forward and backward
 * through it. The category comes from the index given to setCategoryIndex or, after recreation,
 * from the index saved in Prefs; the fact shown is the category's persisted level. navigate
 * updates the level and binds the new fact to the second QuestionArea, then slides and fades that
 * view in. When the animation ends, it copies the fact into the first area and hides the second;
 * on forward moves it may also launch the rate screen or an interstitial ad.
 */
package com.galrifen.psychology;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ht.commons.rate.RateGuideActivity;

import app.util.Ads;
import app.util.App;
import app.util.AppUtils;
import app.util.Prefs;
import app.util.RemoteConfig;

import java.util.List;

public class JokeFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    enum Direction {
        NEXT, PREV
    }

    Category category;
    List<Fact> facts;

    Fact currentFact;

    public JokeFragment() {
    }

    /**
     * -1 means no index was passed in, which onCreateView treats as a fragment rebuilt by the
     * system.
     */
    int currentIndex = -1;

    public void setCategoryIndex(int index) {
        this.currentIndex = index;
        // Saved so that a fragment rebuilt by the system, which starts with currentIndex -1, can
        // find its category again.
        Prefs.get().putInt("category_index", index);
    }

    public interface FragmentListener {


    }

    public void navigate(Direction direction) {

        // 1 starts the incoming view one full width to the right; PREV flips it to -1, from the
        // left.
        float startingHorizontalDelta = 1.f;
        if (direction == Direction.NEXT) {
            int newPos = category.getLevel() + 1;
            // At the last fact, the finish dialog opens and neither the level nor the view
            // changes; for example, with 12 facts, level 11 gives newPos 12 and stops here.
            if (newPos >= facts.size()) {

                Dialog dialog = new FinishDialog(getActivity(),
                        R.style.CustomDialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            }
            currentFact = facts.get(newPos);
            category.setLevel(newPos);
            // The new fact goes into secondQuestion, the view that animates in, while
            // firstQuestion keeps the old fact until the animation ends.
            secondQuestion.bind(currentFact, category);
        } else if (direction == Direction.PREV) {
            startingHorizontalDelta = -1.f;
            int newPos = category.getLevel() - 1;
            // At level 0 there is nothing earlier, so the call does nothing.
            if (newPos < 0) {
                return;
            }
            category.setLevel(newPos);
            currentFact = facts.get(newPos);
            secondQuestion.bind(currentFact, category);
        }
        AnimationSet set = new AnimationSet(true);
        // Slides from one own width away to rest while fading in from transparent, both over 200
        // ms, run together as one set.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, startingHorizontalDelta, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(200);
        AlphaAnimation anim2 = new AlphaAnimation(0.f, 1.f);
        anim2.setDuration(200);
        set.addAnimation(anim);
        set.addAnimation(anim2);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Binds firstQuestion before hiding the overlay, so the old fact does not reappear
                // once secondQuestion is gone.
                firstQuestion.bind(currentFact, category);

                secondQuestion.setVisibility(View.GONE);

                // Prev is dimmed and disabled at level 0; next is always re-enabled because the
                // end of the list is handled by the finish dialog.
                if (category.getLevel() == 0) {
                    prevButton.setAlpha(.4f);
                    prevButton.setEnabled(false);
                } else {
                    prevButton.setAlpha(1.f);
                    prevButton.setEnabled(true);
                }
                nextButton.setAlpha(1.f);
                nextButton.setEnabled(true);


                if (direction == Direction.NEXT) {
                    AppUtils.incrementActivityUseCount();
                    AppPrefs.incrementAnswerClickedCount();
                    // The rate screen shows once, when the answer count exactly equals the remote
                    // PingCount; the fallback -1 never matches a count that starts at 1 and only
                    // increments.
                    if (!AppPrefs.isRateShown() && AppPrefs.getAnswerClickedCount() == RemoteConfig.get().getInt(-1, "Data", "PingCount")) {
                        Intent intent = new Intent(getActivity(), RateGuideActivity.class);
                        intent.putExtra("EXTRA_EMAIL", "support@mail.example");
                        intent.putExtra("EXTRA_BODY", "Psychology Fact Feedback");
                        intent.putExtra("EXTRA_SUBJECT", "Android " + getString(R.string.app_name));
                        startActivity(intent);
                        AppUtils.logEventPairs("First_Five_Answers_Finished_Rate_Clicked");
                        AppPrefs.setRateShown();
                    } else if (!AppUtils.isPremium() && AppUtils.getActivityUseCount() - Prefs.get().getInt("last_interstitial_show_count", 0) > RemoteConfig.get().getInt(0, "Data", "PopUpNextInterval")) {
                        if (Ads.get().isReady("NEXT")) {
                            Ads.get().showInterstitial("NEXT", getActivity(), new Ads.Callback() {
                                @Override
                                public void onClosed() {
                                    // The baseline is stored only when the ad closes, so if no ad
                                    // was ready the check fires again on the next forward step.
                                    Prefs.get().putInt("last_interstitial_show_count", AppUtils.getActivityUseCount());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        secondQuestion.setVisibility(View.VISIBLE);
        // Draws the incoming area above firstQuestion while it slides in.
        secondQuestion.bringToFront();
        // Both buttons are disabled during the 200 ms animation so a tap cannot start a second
        // navigation; onAnimationEnd re-enables them.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
        secondQuestion.startAnimation(set);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    QuestionArea firstQuestion;
    QuestionArea secondQuestion;
    ImageView shareButton;

    ImageView nextButton;
    ImageView backButton;
    ImageView prevButton;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (getActivity() instanceof MainActivity) {
                    getActivity().onBackPressed();
                    AppUtils.logEventPairs("Riddle_Detail_Back_Clicked");
                }
                break;
            case R.id.next:
                navigate(Direction.NEXT);
                AppUtils.logEventPairs("Riddle_Detail_Next_Clicked");
                // Logging and the ad counter run even when navigate returned early at the last
                // fact.
                Ads.get().onNextClicked();
                break;
            case R.id.prev:
                AppUtils.logEventPairs("Riddle_Detail_Prev_Clicked");
                navigate(Direction.PREV);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without setCategoryIndex, the last saved index is used, falling back to the first
        // category.
        if (currentIndex < 0) {
            currentIndex = Prefs.get().getInt("category_index", 0);
            AppUtils.logEventPairs("Fragment_Destroyed", "index", currentIndex + "");
        } else {

            AppUtils.logEventPairs("Fragment_New_Created");
        }

        category = FactRepository.getInstance().getCategories().get(currentIndex);

        View view = inflater.inflate(R.layout.fragment_joke, container, false);
        int pos = category.getLevel();
        facts = FactRepository.getInstance().getFacts(category.getName());
        // The persisted level picks the starting fact; both areas bind it so the overlay starts in
        // step with the visible one.
        currentFact = facts.get(pos);
        firstQuestion = view.findViewById(R.id.question1);
        firstQuestion.bind(currentFact, category);
        secondQuestion = view.findViewById(R.id.question2);
        secondQuestion.bind(currentFact, category);
        secondQuestion.setVisibility(View.GONE);
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        nextButton = view.findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        prevButton = view.findViewById(R.id.prev);
        prevButton.setOnClickListener(this);

        if (pos == 0) {
            prevButton.setAlpha(.4f);
            prevButton.setEnabled(false);
        } else {
            prevButton.setAlpha(1.f);
            prevButton.setEnabled(true);
        }
        nextButton.setAlpha(1.f);
        nextButton.setEnabled(true);
        shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEventPairs("Share_Button_Clicked");
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The fact text is passed as an argument, not as the format, so a percent sign
                    // inside it does not break String.format.
                    String text = String.format("I found a psychology fact \"%s\", try this app: https://play.google.com/store/apps/details?id="
                            + App.get().getPackageName(), currentFact.getText());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    // A failure to start the share chooser is logged instead of propagating.
                    AppUtils.logEventPairs("Share_Error");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
