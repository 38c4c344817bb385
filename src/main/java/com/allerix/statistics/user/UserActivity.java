/*
 * Serves as a signed-in menu. Two buttons open fixed addresses in WebActivity, one starts
 * PrimeActivity, and one signs out of Firebase Authentication and returns to HomeActivity.
 * onCreate inflates the layout and gets the FirebaseAuth instance before initializeViews wires the
 * four buttons to onClick, which routes each click by view id to a private helper.
 */
package com.allerix.statistics.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.allerix.statistics.R;
import com.allerix.statistics.home.HomeActivity;
import com.allerix.statistics.prime.PrimeActivity;
import com.allerix.statistics.web.WebActivity;
import com.google.firebase.auth.FirebaseAuth;

public class UserActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_D11Stats, btn_MatchPreview, btn_D11Prime, btn_Logout;
    /**
     * Set in onCreate and used only by logout, so it is always assigned before any click can
     * arrive.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        mAuth = FirebaseAuth.getInstance();

        initializeViews();
    }

    private void initializeViews() {
        btn_D11Stats = findViewById(R.id.btn_d11_stats);
        btn_MatchPreview = findViewById(R.id.btn_match_previews);
        btn_D11Prime = findViewById(R.id.btn_d11_prime);
        btn_Logout = findViewById(R.id.btn_logout);

        btn_D11Stats.setOnClickListener(this);
        btn_MatchPreview.setOnClickListener(this);
        btn_D11Prime.setOnClickListener(this);
        btn_Logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_d11_stats:
                openStatsActivity();
                break;

            case R.id.btn_match_previews:
                openPreviewActivity();
                break;

            case R.id.btn_d11_prime:
                openPrimeActivity();
                break;

            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        // Signing out happens before navigation, so HomeActivity starts with no current user.
        mAuth.signOut();
        openHomeActivity();
    }

    private void openHomeActivity() {
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        // Finishing removes this screen from the back stack, so Back from HomeActivity cannot
        // return to this menu after sign-out.
        finish();
    }

    private void openPrimeActivity() {
        // Unlike logout, this keeps the current screen open, so Back returns here.
        startActivity(new Intent(getApplicationContext(), PrimeActivity.class));
    }

    private void openPreviewActivity() {
        // No preview activity is started here; the address goes to WebActivity under the "url"
        // key.
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", "https://fantasyportal.example/");
        startActivity(intent);
    }

    private void openStatsActivity() {
        // Follows the same pattern as openPreviewActivity but with the stats address, again opened
        // in WebActivity.
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", "https://stats.fantasyportal.example/");
        startActivity(intent);
    }

}
