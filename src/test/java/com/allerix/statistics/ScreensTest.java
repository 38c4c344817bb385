/*
 * Robolectric tests that start the launcher activity through AppStart and walk each screen by
 * clicking its buttons. click performs a click and takes the next intent the activity started from
 * its shadow. open feeds that intent to AppStart.open and checks the class of the activity that
 * results. assertOpensPage only checks that a button targets WebActivity with the expected "url"
 * extra. Each test begins with a fresh launch, and one test also drives WebActivity itself.
 */
package com.allerix.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.allerix.statistics.home.HomeActivity;
import com.allerix.statistics.match_preview.MatchPreviewActivity;
import com.allerix.statistics.prime.PrimeActivity;
import com.allerix.statistics.stats.StatsActivity;
import com.allerix.statistics.user.UserActivity;
import com.allerix.statistics.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Each screen, reached from the launcher the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity hands out started intents in order and removes each one it returns.
     * It gives null when the click started nothing, so callers then fail on the null intent.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The activity is built from the intent the click produced, so its extras reach it as they
     * would on a device.
     */
    private static Activity open(Activity from, int id, Class<?> expected) throws ClassNotFoundException {
        Activity activity = AppStart.open(click(from, id));
        assertEquals(expected, activity.getClass());
        return activity;
    }

    /**
     * Only the intent is inspected and WebActivity is not started, so page loading is left to
     * webScreenKeepsLinksStepsBackAndShares.
     */
    private static void assertOpensPage(Activity activity, int id, String url) {
        Intent intent = click(activity, id);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void homeOpensStatsPreviewsAndAccount() throws Exception {
        // launch follows the manifest's launch intent, so this also checks that HomeActivity is
        // the launcher.
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        // The same home instance serves all three clicks. click removes each intent as it reads
        // it, so no check sees an earlier one.
        open(home, R.id.btn_stats, StatsActivity.class);
        open(home, R.id.btn_match_previews, MatchPreviewActivity.class);
        open(home, R.id.btn_account, UserActivity.class);
    }

    @Test
    public void statsButtonsOpenTheirPages() throws Exception {
        Activity stats = open(AppStart.launch(), R.id.btn_stats, StatsActivity.class);
        assertOpensPage(stats, R.id.btn_cricket_stats, "https://stats.fantasyportal.example/team-cricket-stats/");
        assertOpensPage(stats, R.id.btn_football_stats, "https://stats.fantasyportal.example/team-football-stats/");
        // The id btn_d11_prime also appears on the previews and account screens with other
        // targets, because each layout resolves it within itself.
        assertOpensPage(stats, R.id.btn_d11_prime, "https://prime.fantasyportal.example/");
    }

    @Test
    public void previewButtonsOpenTheirPages() throws Exception {
        Activity previews = open(AppStart.launch(), R.id.btn_match_previews, MatchPreviewActivity.class);
        assertOpensPage(previews, R.id.btn_cricket_preview, "https://fantasyportal.example/fantasy-cricket-2019/");
        assertOpensPage(previews, R.id.btn_football_preview, "https://fantasyportal.example/fantasy-football/");
        assertOpensPage(previews, R.id.btn_nba_preview, "https://fantasyportal.example/fantasy-nba/nba-2018-19/");
        assertOpensPage(previews, R.id.btn_d11_prime, "https://fantasyportal.example/");
    }

    @Test
    public void primeOpensItsPagesAndHandsTheAppLinkOn() throws Exception {
        Activity user = open(AppStart.launch(), R.id.btn_account, UserActivity.class);
        // The prime screen is reached through the account screen's btn_d11_prime.
        Activity prime = open(user, R.id.btn_d11_prime, PrimeActivity.class);
        assertOpensPage(prime, R.id.btn_prime_web, "https://prime.fantasyportal.example/");
        assertOpensPage(prime, R.id.btn_prime_results, "https://fantasyportal.example/fantasy-results/");
        // This button sends an ACTION_VIEW intent with a URI rather than opening WebActivity, so
        // the link goes to whichever app handles it.
        Intent app = click(prime, R.id.btn_prime_app);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("https://www.apkmonk.com/app/com.example.fantasyportal/"), app.getData());
    }

    @Test
    public void accountOpensSitesAndLogsOut() throws Exception {
        Activity user = open(AppStart.launch(), R.id.btn_account, UserActivity.class);
        assertOpensPage(user, R.id.btn_d11_stats, "https://stats.fantasyportal.example/");
        assertOpensPage(user, R.id.btn_match_previews, "https://fantasyportal.example/");

        // Logout is checked in three ways: it starts HomeActivity, a sign-out is logged under the
        // FirebaseAuth tag, and the account screen finishes.
        assertEquals(HomeActivity.class.getName(), click(user, R.id.btn_logout).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").stream().anyMatch(log -> log.msg.contains("signed out")));
        assertTrue(user.isFinishing());
    }

    @Test
    public void webScreenKeepsLinksStepsBackAndShares() throws Exception {
        Activity stats = open(AppStart.launch(), R.id.btn_stats, StatsActivity.class);
        // Starting WebActivity from the real intent lets it read the url extra, which the next
        // lines check was loaded.
        Activity web = open(stats, R.id.btn_cricket_stats, WebActivity.class);
        WebView webView = web.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://stats.fantasyportal.example/team-cricket-stats/", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl()); // Robolectric renders no page: history is kept here

        String link = "https://stats.fantasyportal.example/players/";
        // A true result means the client handled the link itself. The next assertion shows it was
        // loaded into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        // With a second history entry, the WebView can step back once before the activity handles
        // back itself.
        shadow.pushEntryToHistory(link);

        // The first press steps the WebView back once and keeps the screen open. The second press,
        // with no page left to go back to, finishes the activity.
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        pressBack(web);
        assertTrue(web.isFinishing());

        Intent share = click(web, R.id.fab_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is a fixed app link, not the URL of the page being shown.
        assertEquals("https://stats-app.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void pressBack(Activity activity) {
        // Both halves of a key press are sent, so the test holds whichever event the activity
        // reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
