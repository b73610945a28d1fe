// Working replacement for the maker's rate prompt: offers rating the app in the store and sending
// feedback by e-mail, to the EXTRA_EMAIL address with EXTRA_SUBJECT and EXTRA_BODY.
package com.ht.commons.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class RateGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button rate = new Button(this);
        rate.setText("Rate this app");
        rate.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            finish();
        });
        Button feedback = new Button(this);
        feedback.setText("Send feedback");
        feedback.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getIntent().getStringExtra("EXTRA_EMAIL")});
            intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("EXTRA_SUBJECT"));
            intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("EXTRA_BODY"));
            startActivity(intent);
            finish();
        });
        layout.addView(rate);
        layout.addView(feedback);
        setContentView(layout);
    }
}
