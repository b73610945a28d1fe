/*
 * Dialog shown when the last fact of a category is reached; its finish button dismisses it and,
 * when the host is MainActivity, runs the activity's back navigation to leave the fact screen.
 */
package com.galrifen.psychology;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FinishDialog extends Dialog implements View.OnClickListener {
    ImageView finishButton;

    Activity activity;

    public FinishDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, for any clicked view, so the dialog is gone before back navigation
        // runs.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_finish:
                if (activity instanceof MainActivity) {
                    activity.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke_finish_dialog);
        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
    }
}
