package com.galrifen.psychology;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the launcher activity and reaches its views as a person would. */
class Screens {

    static MainActivity startMain() {
        // setup() runs create, start and resume; idle then lets the start-up work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Lets the looper run fragment transactions and the fact slide to their end. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The home grid laid out tall enough for every row: the header, then one row a category. */
    static RecyclerView homeGrid(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.categoryGrid);
        // RecyclerView creates only the rows that fit, so a height of 100000 px makes every row a
        // child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 100000);
        return grid;
    }

    static void openCategory(MainActivity activity, int categoryIndex) {
        // Child 0 is the header, so category i is child i + 1.
        homeGrid(activity).getChildAt(categoryIndex + 1).performClick();
        idle();
    }

    static String factOnScreen(MainActivity activity) {
        QuestionArea area = activity.findViewById(R.id.question1);
        return ((android.widget.TextView) area.findViewById(R.id.questionTextView)).getText().toString();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
