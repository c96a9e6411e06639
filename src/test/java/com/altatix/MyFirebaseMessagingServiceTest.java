/*
 * Checks how MyFirebaseMessagingService turns a data push into a notification. push() starts the
 * service with an Intent whose "data" extra is a JSON object holding Title and Image, then polls
 * until the service reports that it stopped itself, which marks the message as handled. Each test
 * then reads posted notifications through the shadow of the NotificationManager fetched in setUp.
 * A reachable image must give one notification that opens MainActivity and shows the title in its
 * big view, and a missing image must give none. One test calls showNotificationMessage directly to
 * check that the small icon loads as a drawable.
 */
package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.video.status.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        // Every test counts and inspects notifications through the shadow of this manager.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Legacy graphics decode any bytes, even a 404 page, into a bitmap; a device gives null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** Delivers a push as the system does and waits until the service has handled it. */
    private void push(String title, String image) throws InterruptedException {
        // Title and image are spliced into the JSON unescaped, so callers must pass values without
        // double quotes or backslashes.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("data", "{\"Title\":\"" + title + "\",\"Image\":\"" + image + "\"}");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, intent)
                .create().startCommand(0, 1).get();
        // Polls every 20 ms for at most 500 rounds, about 10 seconds; the assert after it turns a
        // timeout into a failure instead of inspecting notifications too early.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(20);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void postsBigNotificationOpeningMain() throws Exception {
        push("New status", Backend.media("s1.png"));
        // Exactly one notification must exist, so one push posts a single notification.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // bigContentView is a RemoteViews, so it is applied into a throwaway FrameLayout to read
        // the text a user would actually see.
        TextView name = notification.bigContentView.apply(context, new FrameLayout(context)).findViewById(R.id.txtName);
        assertEquals("New status", name.getText().toString());
    }

    @Test
    public void webImageMessagePostsPictureWithADrawableIcon() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.mContext = context;
        // The test sets mContext itself before this direct call. Icon.loadDrawable returns null
        // when the icon cannot be loaded, so a non-null result proves the small icon resolves.
        service.showNotificationMessage("New status", "Watch it", "2026-12-17 10:00:00",
                new Intent(context, MainActivity.class), Backend.media("s1.png"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(notification.getSmallIcon().loadDrawable(context));
    }

    @Test
    public void postsNothingWhenImageIsMissing() throws Exception {
        // setUp makes undecodable bytes yield null as on a device, so a failed image fetch must
        // leave the manager empty; push still requires the service to stop itself.
        push("Gone", Backend.media("missing.png"));
        assertEquals(0, shadowOf(manager).size());
    }
}
