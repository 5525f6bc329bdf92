/*
 * Plays both ends of push messaging: it sends broadcasts to MyBackendlessReceiver as if they came
 * from Google's push service, and reads what the app sent to the test server. Login comes before
 * the REGISTRATION broadcast, and the device is then expected on the server under that token with
 * both channels. A RECEIVE broadcast must post exactly one notification, and announcing a new
 * question must publish one message on News.
 */
package com.meldazo.asmagravidanza;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meldazo.asmagravidanza.mypush.MyBackendlessReceiver;
import com.meldazo.asmagravidanza.mypush.MyPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: push registration and delivery; the test plays Google's push service. */
public class PushTest extends AppTest {

    /**
     * Builds an explicit broadcast for the receiver carrying the given extra plus ticker, title
     * and text extras. It then idles the main looper so the receiver has run before this method
     * returns.
     */
    private static void fromGoogle(String action, String key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setClass(context, MyBackendlessReceiver.class).putExtra(key, value);
        intent.putExtra("android-ticker-text", "Nuova domanda");
        intent.putExtra("android-content-title", "Asma in Gravidanza");
        intent.putExtra("android-content-text", "Nuova domanda disponibile");
        context.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRegistersTheDeviceOnItsChannelsAndAPushIsShown() throws Exception {
        addUser(PATIENT, PASSWORD, "Maria", "Rossi");
        login(PATIENT, PASSWORD);
        fromGoogle("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "device-token-1");
        // Registration with the server is asynchronous, so the test waits for the token to appear
        // among the server's devices.
        waitUntil(() -> server.devices.containsKey("device-token-1"));
        Map<String, Object> device = server.devices.get("device-token-1");
        // The channels are compared as sets, so their order in the stored list does not matter.
        assertEquals(new HashSet<>(Arrays.asList("News", "default")), new HashSet<>((List<?>) device.get("channels")));

        fromGoogle("com.google.android.c2dm.intent.RECEIVE", "message", "Info");
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());

        // a new question goes out on the channel the devices register
        waitForCompletion(MyPushManager.adapter::sendPushNewQuestion);
        // Exactly one message must reach the News channel, the same channel the device registered
        // on.
        assertEquals(1, server.published.get("News").size());
    }
}
