/*
 * Handles Firebase Cloud Messaging callbacks on two paths. A new device token goes through
 * sendRegistrationToServer and createStringRequest, which POST it as form fields to a registration
 * endpoint with Volley and only log the reply. A message with a data payload is turned into a
 * JSONObject and passed to sendPushNotification. That method reads the fields, builds the intent
 * to launch on tap, and hands both to MyNotificationManager for display. The intent field carries
 * the chosen intent from the branch to the display call.
 */
package com.allerix.statistics.service;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allerix.statistics.home.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseNotificationService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseInstanceServi";

    /**
     * This is overwritten on every notification in sendPushNotification and is only read straight
     * after being set.
     */
    Intent intent;

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token received");

        // send the token to server
        sendRegistrationToServer(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // check whether the message contains data
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // send notification
            try {
                // Every value in the data map is a string, so this JSON holds strings only; the
                // typed lookups in sendPushNotification convert them.
                JSONObject json = new JSONObject(remoteMessage.getData());

                sendPushNotification(json);

            } catch (Exception e) {
                // Anything thrown while building or sending is logged and the message is dropped,
                // so the service keeps running.
                Log.d(TAG, "Exception: " + e.getMessage());
            }

        }

    }

    private void sendPushNotification(JSONObject json) {
        Log.d(TAG, "sendPushNotification: Sending notification...");
        try {
            // All four keys are required. A missing one throws JSONException before anything is
            // shown, so url must be present even when is_post_url is false.
            String title = json.getString("title");
            String message = json.getString("message");
            // The value arrives as a string. getBoolean accepts "true" or "false" in any letter
            // case and throws JSONException for anything else.
            boolean is_post_url = json.getBoolean("is_post_url");
            String url = json.getString("url");

            MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());
            // True sends the tap to any app that can view the url; false opens HomeActivity and
            // ignores the url.
            if (is_post_url) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            } else {
                intent = new Intent(getApplicationContext(), HomeActivity.class);
            }
            mNotificationManager.showSmallNotification(title, message, intent);

        } catch (JSONException e) {
            Log.d(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
        }

    }

    private void sendRegistrationToServer(final String token) {

        // check whether token is null
        if (token == null) {
            // A null token is only logged and nothing is sent or retried.
            Log.d(TAG, "sendTokenToServer: Token not generated");
        } else {
            createStringRequest(token);
        }
    }

    private void createStringRequest(final String token) {
        // A queue for this one request, stopped once its reply or error arrives.
        final RequestQueue queue = Volley.newRequestQueue(this);
        // For a POST, Volley calls getParams and sends the map form-encoded in the body; both
        // listeners run on the main thread.
        final StringRequest request = new StringRequest(Request.Method.POST, "https://statsadmin.fantasyportal.example/api/token/register", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue is stopped first so its worker threads end whether or not the reply
                // parses.
                queue.stop();
                try {
                    // get and show response every time the request is made
                    JSONObject resObj = new JSONObject(response);
                    // The reply must be a JSON object with a "message" string; otherwise the
                    // JSONException is printed and the reply is discarded.
                    String message = resObj.getString("message");

                    Log.d(TAG, "onResponse: " + message);

                } catch (JSONException e) {
                    // print the stack trace of the exception
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // get and show error response message every time an error occurs in a request
                String errMsg = error.getMessage();
                Log.d(TAG, "onResponse: " + errMsg);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // put the data to be sent into a map object
                Map<String, String> data = new HashMap<>();
                // uid is a fixed literal, and only device_token changes from call to call.
                data.put("uid", "user_id");
                data.put("device_token", token);

                return data;
            }
        };
        // add the request to the queue

        queue.add(request);
    }

}
