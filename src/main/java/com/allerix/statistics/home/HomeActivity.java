/*
 * Shows the home layout and routes each of its three buttons to its own screen. onCreate inflates
 * the layout before initializeViews looks the buttons up. All three buttons share this activity as
 * their click listener, so onClick tells them apart by view id and passes the matching activity
 * class to openActivity, which starts it with an explicit intent.
 */
package com.allerix.statistics.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.allerix.statistics.R;
import com.allerix.statistics.match_preview.MatchPreviewActivity;
import com.allerix.statistics.stats.StatsActivity;
import com.allerix.statistics.user.UserActivity;

/**
 * Launcher screen whose buttons open the stats, match preview and account screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by initializeViews and null until onCreate has run.
     */
    Button btn_Stats, btn_MatchPreview, btn_Account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, or findViewById would find no buttons.
        setContentView(R.layout.activity_home);
        initializeViews();
    }

    private void initializeViews() {
        btn_Stats = findViewById(R.id.btn_stats);
        btn_MatchPreview = findViewById(R.id.btn_match_previews);
        btn_Account = findViewById(R.id.btn_account);

        btn_Stats.setOnClickListener(this);
        btn_MatchPreview.setOnClickListener(this);
        btn_Account.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view id matching none of the three cases starts nothing.
        switch (view.getId()) {
            case R.id.btn_stats:
                openActivity(StatsActivity.class);
                break;

            case R.id.btn_match_previews:
                openActivity(MatchPreviewActivity.class);
                break;

            case R.id.btn_account:
                openActivity(UserActivity.class);
                break;
        }
    }

    private void openActivity(Class<?> activity) {
        // The intent names the class directly, so only that activity can be started.
        startActivity(new Intent(getApplicationContext(), activity));
    }
}
