package com.allerix.statistics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.allerix.statistics.home.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpsServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import statsadmin.StatsAdminServer;

/** The messaging service that the manifest registers, fed as Firebase feeds it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Shared by the service lookup and the notification manager lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private FirebaseMessagingService service() throws ClassNotFoundException {
        // setPackage limits the query to this app's own services.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Takes the first match, so the test fails with IndexOutOfBoundsException if the manifest
        // registers no service for the event.
        String name = context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        Class<?> service = Class.forName(name);
        // create() runs onCreate, as the system does before it delivers any event.
        return (FirebaseMessagingService) Robolectric.buildService(service.asSubclass(Service.class)).create().get();
    }

    private static boolean logged(String message) {
        // Matches the whole message text exactly, across every log tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        // The server must be up before a token is sent. The finally block stops it so port 443 is
        // freed even when an assertion fails.
        HttpsServer server = StatsAdminServer.start();
        try {
            FirebaseMessagingService service = service();
            // A null token is rejected inside the service and only logged.
            service.onNewToken(null);
            assertTrue(logged("sendTokenToServer: Token not generated"));

            service.onNewToken("device-token-1");
            // Volley hands its reply to the main looper, which Robolectric runs only when idled.
            for (long end = System.currentTimeMillis() + 20000; !logged("onResponse: Token registered")
                    && System.currentTimeMillis() < end; Thread.sleep(50)) {
                // Each pass runs whatever the network reply has posted so far. The loop sleeps 50
                // ms between passes and gives up after 20 s, which leaves the assertion below to
                // fail.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(logged("onResponse: Token registered"));
            // The server keys tokens by the uid it received, so this also checks which uid the
            // service sent.
            assertEquals("device-token-1", StatsAdminServer.TOKENS.get("user_id"));
        } finally {
            server.stop(0);
        }
    }

    /** Sends a data message of key, value pairs and returns the notification posted, if any. */
    private Notification receive(String... data) throws ClassNotFoundException {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Arguments are read as key, value pairs. An odd count makes data[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        service().onMessageReceived(message.build());
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Gives null when nothing was posted, which is what the missing-key test relies on.
        return posted.isEmpty() ? null : posted.get(0);
    }

    @Test
    public void postUrlMessageOpensTheUrl() throws Exception {
        // When is_post_url is "true", the notification's tap opens the url.
        Notification notification = receive("title", "Match day", "message", "Teams are out",
                "is_post_url", "true", "url", "https://fantasyportal.example/fantasy-nba/");
        assertEquals("Match day", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Teams are out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent inside the PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://fantasyportal.example/fantasy-nba/"), tap.getData());
    }

    @Test
    public void otherMessageOpensHome() throws Exception {
        // The url key is present but empty. With is_post_url "false", the tap goes to HomeActivity
        // instead.
        Notification notification = receive("title", "News", "message", "Read on",
                "is_post_url", "false", "url", "");
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageMissingAKeyShowsNothing() throws Exception {
        // Without a url key, nothing is posted and a line starting "Json Exception" is logged.
        assertNull(receive("title", "News", "message", "Read on", "is_post_url", "true"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Json Exception")));
    }
}
