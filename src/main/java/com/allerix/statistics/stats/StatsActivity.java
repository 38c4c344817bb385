/*
 * Shows three buttons that each open a fixed address inside WebActivity. onCreate inflates the
 * layout before initializeViews looks up the buttons and makes this activity their click listener.
 * onClick then picks the address by view id, and openWebsite sends it as the "url" extra.
 */
package com.allerix.statistics.stats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.allerix.statistics.R;
import com.allerix.statistics.web.WebActivity;

public class StatsActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_CricketStats, btn_FootballStats, btn_D11Prime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        initializeViews();
    }

    private void initializeViews() {
        btn_CricketStats = findViewById(R.id.btn_cricket_stats);
        btn_FootballStats = findViewById(R.id.btn_football_stats);
        // Shares the btn_d11_prime id with the button in MatchPreviewActivity, but here it opens a
        // different address.
        btn_D11Prime = findViewById(R.id.btn_d11_prime);

        btn_CricketStats.setOnClickListener(this);
        btn_FootballStats.setOnClickListener(this);
        btn_D11Prime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that have no case do nothing.
        switch (view.getId()) {
            case R.id.btn_cricket_stats:
                openWebsite( "https://stats.fantasyportal.example/team-cricket-stats/");
                break;

            case R.id.btn_football_stats:
                openWebsite( "https://stats.fantasyportal.example/team-football-stats/");
                break;

            case R.id.btn_d11_prime:
                openWebsite( "https://prime.fantasyportal.example/");
                break;
        }
    }

    private void openWebsite(String link) {
        // Because the intent is explicit, the page always opens in WebActivity rather than an
        // outside browser.
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", link);
        startActivity(intent);
    }

}
