/*
 * Lays out one question card: bind stores the fact and category, shows the fact's text in a custom
 * font, and tints the logo with the category colour. Child views are looked up inside bind, so it
 * must be called after the layout's children exist. The click and touch handlers do nothing.
 */
package com.galrifen.psychology;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;
import app.util.BaseApplication;

public class QuestionArea extends ConstraintLayout implements View.OnTouchListener, View.OnClickListener {
  public QuestionArea(Context context) {
    super(context);
  }

  public QuestionArea(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public QuestionArea(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  Fact question;
  Category style;
  TextView questionTextView;
  ImageView logo;

  @Override
  public void onClick(View v) {

  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false leaves the touch unconsumed, so normal handling continues.
    return false;
  }

  public void bind(Fact question, Category style) {
    this.question = question;
    this.style = style;

    // Looked up again on each bind call, and the typeface is reloaded each time as well.
    questionTextView = findViewById(R.id.questionTextView);
    questionTextView.setTypeface(AppUtils.loadTypeface("fonts/TradeGothic.ttf", BaseApplication.getAppContext()));
    questionTextView.setText(this.question.getText());

    logo = findViewById(R.id.logo);
    // setColorFilter with a plain int colour tints the logo using the SRC_ATOP mode.
    logo.setColorFilter(this.style.getColor());
  }
}
