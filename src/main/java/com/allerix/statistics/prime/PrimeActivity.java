/*
 * Offers three buttons. Two open fixed addresses in the app's WebActivity, and one hands an
 * address to whatever app the system picks for viewing it. After onCreate inflates the layout,
 * initializeViews registers this activity as the listener for each button, and onClick dispatches
 * on the view id.
 */
package com.allerix.statistics.prime;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.allerix.statistics.R;
import com.allerix.statistics.web.WebActivity;

public class PrimeActivity extends AppCompatActivity implements View.OnClickListener {

    // declaring UI widgets
    Button btn_PrimeWeb, btn_PrimeApp, btn_PrimeResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        initializeViews();
    }

    private void initializeViews() {
        // match up UI widgets with their layout counterparts
        btn_PrimeWeb = findViewById(R.id.btn_prime_web);
        btn_PrimeApp = findViewById(R.id.btn_prime_app);
        btn_PrimeResults = findViewById(R.id.btn_prime_results);

        // set event listeners for the UI widgets
        btn_PrimeWeb.setOnClickListener(this);
        btn_PrimeApp.setOnClickListener(this);
        btn_PrimeResults.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click on any other view falls through with no action.
        switch (view.getId()) {
            case R.id.btn_prime_web:
                openWebsite("https://prime.fantasyportal.example/");
                break;

            case R.id.btn_prime_app:
                // Unlike the other cases, this is an implicit ACTION_VIEW intent, so the page
                // opens outside the app in a browser or other handler chosen by the system, not in
                // WebActivity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.apkmonk.com/app/com.example.fantasyportal/")));
                break;

            case R.id.btn_prime_results:
                openWebsite("https://fantasyportal.example/fantasy-results/");
                break;
        }
    }

    // opens desired website on button click
    private void openWebsite(String link) {
        // An explicit intent to WebActivity carries the address as the "url" extra; the
        // application context is enough here because startActivity is called on this activity.
        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("url", link);
        startActivity(intent);
    }
}
