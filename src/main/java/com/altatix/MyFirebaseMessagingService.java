/*
 * Turns incoming Firebase data messages into image notifications. onMessageReceived stores the
 * application context in mContext and passes the payload to handleDataMessage. That method
 * downloads the image with getBitmapFromURL and, if it succeeds, posts a custom RemoteViews
 * notification through the context-taking showBigNotification. A second path,
 * showNotificationMessage, chooses between a BigPictureStyle and an InboxStyle notification built
 * with NotificationCompat; it and its helpers read mContext, so onMessageReceived must run first.
 * initChannels is called before each notify so that the "main" channel exists on Android O and
 * later.
 */
package com.altatix;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.HttpGet;
import com.video.status.app.R;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.entity.BufferedHttpEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Request code for the PendingIntent on the Android O path of showBigNotification; with
     * FLAG_UPDATE_CURRENT, each such post reuses one PendingIntent and refreshes its extras.
     */
    public static final int ID_SMALL_NOTIFICATION = 235;
    static final String TAG = "notification";
    /**
     * Set at the start of onMessageReceived and read by showNotificationMessage,
     * showSmallNotification, the builder-based showBigNotification and playNotificationSound;
     * while it is null those methods throw NullPointerException.
     */
    Context mContext;
    private int uniqueId;

    /**
     * Id, user-visible name and importance of the channel that showBigNotification creates on
     * Android O and later.
     */
    String CHANNEL_ID = "vid";// The id of the channel.
    CharSequence name = "Event Notifications";// The user-visible name of the channel.
    int importance = NotificationManager.IMPORTANCE_HIGH;

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Parses the pattern in the device's default time zone into epoch milliseconds; text that
     * fails to parse yields 0 after the stack trace is printed.
     */
    public static long getTimeMilliSec(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(timeStamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Expects an object under "data" with "Title" and "Image" keys. A missing key throws
     * JSONException, which is logged, and nothing is posted.
     */
    private void handleDataMessage(JSONObject json) {
        try {
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("Title");
            String imageUrl = data.getString("Image").replace(" ", "%20");
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            Bitmap image = getBitmapFromURL(imageUrl);
            long currentTimeMillis = System.currentTimeMillis();
            // A notification is posted only when the image downloaded and decoded. Otherwise the
            // message is dropped silently. The one image fills both the large and the small view;
            // setBitmap draws each its own copy.
            if (image != null) {
                showBigNotification(getApplicationContext(), image, image, title, "message", intent, currentTimeMillis);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Registers the low-importance, non-vibrating "main" channel used by the NotificationCompat
     * builders; creating a channel id that already exists adds no duplicate, so calling this
     * before every notify is allowed. Below Android O it returns at once.
     */
    private static void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel("main", "Video Notification", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Video Notification");
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns false only when this package is in the foreground. Above KITKAT_WATCH it looks for a
     * running process with foreground importance whose package list holds this package; on older
     * levels it checks the package of the top activity in the most recent task.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else if (activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            isInBackground = false;
        }
        return isInBackground;
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size with an identity matrix, so
     * each RemoteViews slot is given its own Bitmap object.
     */
    private void setBitmap(RemoteViews remoteViews, int viewId, Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(copy).drawBitmap(bitmap, new Matrix(), null);
        remoteViews.setImageViewBitmap(viewId, copy);
    }

    private void showBigNotification(Context context, Bitmap largeImage, Bitmap smallImage, String title, String message, Intent intent, long when) {
        RemoteViews remoteViews;
        // Android O and later: only the expanded view is custom, holding both images and the
        // title. The post uses a fixed tag with uniqueId, so a later post with the same tag and id
        // replaces it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent pendingIntent = PendingIntent.getActivity(this, ID_SMALL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews largeView = new RemoteViews(context.getPackageName(), R.layout.notification_large);

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(context, "main").setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.ic_notication);
            builder.setCustomBigContentView(largeView);
            setBitmap(largeView, R.id.imageView_large, largeImage);
            setBitmap(largeView, R.id.imageView, smallImage);
            largeView.setTextViewText(R.id.txtName, title);
            // Overrides the "main" id passed to the Builder constructor; the CHANNEL_ID channel is
            // created on the next line, before notify, as the system requires.
            builder.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
            initChannels(notificationManager);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify("Heyooooo", this.uniqueId, notification);

        } else {
            // Before Android O: collapsed and expanded custom views are assigned straight to the
            // Notification fields, and the default sound is added.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);
            RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.notification_small);
            Notification notification = new Notification.Builder(context).setContentIntent(pendingIntent).setContentText("").setSmallIcon(R.drawable.ic_notication).build();
            notification.bigContentView = remoteViews;
            notification.contentView = smallView;

            setBitmap(remoteViews, R.id.imageView_large, largeImage);
            setBitmap(remoteViews, R.id.imageView, smallImage);
            remoteViews.setTextViewText(R.id.txtName, title);

            smallView.setTextViewText(R.id.txtName, title);
            setBitmap(smallView, R.id.imageView, smallImage);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            // A random id from 0 to 9999 lets successive posts stand side by side; two posts that
            // draw the same id replace one another.
            Random random = new Random();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            initChannels(notificationManager);
            notificationManager.notify(random.nextInt(10000), notification);
        }


    }

    /**
     * The summary is the message with HTML tags stripped by Html.fromHtml. setWhen(0) is
     * overridden by the parsed timeStamp because the last call wins. Id 1 is shared with
     * showSmallNotification, so each post replaces the previous one.
     */
    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent pendingIntent, Uri soundUri) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        Notification notification = builder.setSmallIcon(icon).setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentIntent(pendingIntent).setSound(soundUri).setStyle(bigPictureStyle).setWhen(getTimeMilliSec(timeStamp)).setSmallIcon(R.drawable.ic_notication).setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), icon)).setContentText(message).build();

        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        initChannels(notificationManager);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1, notification);
    }

    /**
     * The flags set here are replaced, not merged, by setFlags inside the five-argument
     * showNotificationMessage.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

    /**
     * InboxStyle with the message as its single line; the time comes from timeStamp, and id 1
     * replaces any earlier post from either builder-based method.
     */
    private void showSmallNotification(NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent pendingIntent, Uri soundUri) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        Notification notification = builder.setSmallIcon(icon).setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentIntent(pendingIntent).setSound(soundUri).setStyle(inboxStyle).setWhen(getTimeMilliSec(timeStamp)).setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), icon)).setContentText(message).build();
        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        initChannels(notificationManager);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1, notification);
    }

    /**
     * Blocks the calling thread for the download. BufferedHttpEntity reads the whole body into
     * memory before decoding. Protocol and I/O errors give null, and so do bytes that
     * BitmapFactory cannot decode. The finally block shuts down the connection manager, so each
     * call uses a new client.
     */
    public Bitmap getBitmapFromURL(String url) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpEntity entity = httpClient.execute(httpGet).getEntity();
            HttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
            return BitmapFactory.decodeStream(bufferedHttpEntity.getContent());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Set before the null check so that mContext is ready for every helper that reads it.
        this.mContext = getApplicationContext();
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.getData().size() > 0) {
            try {
                // The data map becomes JSON through its string form; handleDataMessage then needs
                // an entry named "data" in it that parses as an object. Any exception is
                // swallowed, so a malformed payload posts nothing.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            } catch (Exception e) {
            }
        }
    }

    public void playNotificationSound() {
        try {
            // Plays the raw resource named notification through an android.resource URI; a
            // failure, such as a missing resource, is only logged.
            RingtoneManager.getRingtone(this.mContext, Uri.parse("android.resource://" + this.mContext.getPackageName() + "/raw/notification")).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null message posts nothing. An empty or null imageUrl gives the InboxStyle
     * notification plus the custom sound. A URL longer than four characters that matches
     * Patterns.WEB_URL is downloaded: a decoded bitmap gives BigPictureStyle, and a failed
     * download falls back to InboxStyle. A non-empty URL that fails the check posts nothing.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier PendingIntent for an equal
        // intent is cancelled before the new one is made.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext, "main");
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (TextUtils.isEmpty(imageUrl)) {
            showSmallNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, pendingIntent, defaultUri);
            playNotificationSound();
        } else if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            Bitmap bitmap = getBitmapFromURL(imageUrl);
            if (bitmap != null) {
                showBigNotification(bitmap, builder, R.mipmap.ic_launcher, title, message, timeStamp, pendingIntent, defaultUri);
            } else {
                showSmallNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, pendingIntent, defaultUri);
            }
        }
    }
}
