/*
 * Shows a screen of four buttons, and each one opens a fixed web address inside the app's
 * WebActivity. onCreate inflates the layout, and then initializeViews makes this activity the
 * click listener for every button. Its single onClick maps the clicked view's id to an address and
 * passes it to openWebsite.
 */
package com.allerix.statistics.match_preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.allerix.statistics.R;
import com.allerix.statistics.web.WebActivity;

public class MatchPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are kept only so listeners can be attached in initializeViews; onClick
     * identifies the clicked button by its view id, not by these fields.
     */
    Button btn_CricketPreview, btn_FootballPreview, btn_NbaPreview,
            btn_D11Prime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_preview);

        // This must run after setContentView, because findViewById searches the inflated layout
        // and returns null before it exists, which would fail at the setOnClickListener calls.
        initializeViews();
    }

    private void initializeViews() {
        btn_CricketPreview = findViewById(R.id.btn_cricket_preview);
        btn_FootballPreview = findViewById(R.id.btn_football_preview);
        btn_NbaPreview = findViewById(R.id.btn_nba_preview);
        btn_D11Prime = findViewById(R.id.btn_d11_prime);

        btn_CricketPreview.setOnClickListener(this);
        btn_FootballPreview.setOnClickListener(this);
        btn_NbaPreview.setOnClickListener(this);
        btn_D11Prime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored, so a new button needs a case here as well as a listener.
        switch (view.getId()) {
            case R.id.btn_cricket_preview:
                openWebsite( "https://fantasyportal.example/fantasy-cricket-2019/");
                break;

            case R.id.btn_football_preview:
                openWebsite( "https://fantasyportal.example/fantasy-football/");
                break;

            case R.id.btn_nba_preview:
                openWebsite( "https://fantasyportal.example/fantasy-nba/nba-2018-19/");
                break;

            case R.id.btn_d11_prime:
                openWebsite( "https://fantasyportal.example/");
                break;
        }
    }

    private void openWebsite(String link) {
        // The address travels on an explicit intent under the extra key "url", so it always opens
        // in WebActivity.
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", link);
        startActivity(intent);
    }
}
