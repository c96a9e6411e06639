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
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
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
    public static final int ID_SMALL_NOTIFICATION = 235;
    static final String TAG = "notification";
    Context mContext;
    private int uniqueId;

    String CHANNEL_ID = "vid";// The id of the channel.
    CharSequence name = "Event Notifications";// The user-visible name of the channel.
    int importance = NotificationManager.IMPORTANCE_HIGH;

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. An unparseable string gives
     * 0 instead of throwing.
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
    private void handleDataMessage(JSONObject jSONObject) {
        new StringBuilder("push json: ").append(jSONObject.toString());
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            String string = jSONObject2.getString("Title");
            // Spaces in the image URL are percent-encoded before the request, so "my pic.jpg"
            // becomes "my%20pic.jpg". Other characters pass through unchanged.
            String replace = jSONObject2.getString("Image").replace(" ", "%20");
            jSONObject2.getString("Image").replace(" ", "%20");
            jSONObject2.getString("Image").replace(" ", "%20");
            Long valueOf = Long.valueOf(System.currentTimeMillis() / 1000);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            Bitmap bitmapFromURL = getBitmapFromURL(replace);
            Bitmap bitmapFromURL2 = getBitmapFromURL(replace);
            long currentTimeMillis = System.currentTimeMillis();
            // A notification is posted only when the image downloaded and decoded. Otherwise the
            // message is dropped silently.
            if (bitmapFromURL != null) {
                showBigNotification(getApplicationContext(), bitmapFromURL, bitmapFromURL2, string, "message", intent, currentTimeMillis);
            }
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder("Json Exception: ");
            Log.e(TAG, sb.append(e.getMessage()).toString());
        } catch (Exception e2) {
            StringBuilder sb2 = new StringBuilder("Exception: ");
            Log.e(TAG, sb2.append(e2.getMessage()).toString());
        }
    }

    /**
     * Does nothing below API 26, where channels don't exist. Creating a channel whose id already
     * exists only updates its name and description, so calling this on every post is harmless.
     */
    private static void initChannels(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        NotificationChannel channel = new NotificationChannel("main", "Video Notification", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Video Notification");
        channel.enableVibration(false);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns false when this package is in a running process with importance 100, or below API 21
     * owns the top task. Returns true otherwise.
     */
    public static boolean isAppIsInBackground(Context context) {
        boolean z = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo next : activityManager.getRunningAppProcesses()) {
                if (next.importance == 100) {
                    for (String equals : next.pkgList) {
                        if (equals.equals(context.getPackageName())) {
                            z = false;
                        }
                    }
                }
            }
        } else if (((ActivityManager.RunningTaskInfo) activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName().equals(context.getPackageName())) {
            z = false;
        }
        return z;
    }

    /**
     * Draws the source into a fresh ARGB_8888 bitmap of the same size, so the remote view always
     * gets that config whatever the source used.
     */
    private void setBitmap(RemoteViews remoteViews, int i, Bitmap bitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawBitmap(bitmap, new Matrix(), null);
        remoteViews.setImageViewBitmap(i, createBitmap);
    }

    private void showBigNotification(Context context, Bitmap bitmap, Bitmap bitmap2, String str, String str2, Intent intent, long j) {
        RemoteViews remoteViews;
        if (Build.VERSION.SDK_INT >= 26) {
            PendingIntent activity = PendingIntent.getActivity(this, ID_SMALL_NOTIFICATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.notification_large);

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder style = new Notification.Builder(context, "main").setContentIntent(activity);
            style.setSmallIcon(R.drawable.ic_notication);
            style.setCustomBigContentView(remoteViews2);
            setBitmap(remoteViews2, R.id.imageView_large, bitmap);
            setBitmap(remoteViews2, R.id.imageView, bitmap2);
            remoteViews2.setTextViewText(R.id.txtName, str);
            // Overrides the "main" channel given to the builder, so this posts on the "vid"
            // channel created below. On API 26 and later that channel must exist before notify, or
            // the system drops the notification.
            style.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
            initChannels(notificationManager);
            Notification build = style.build();
            build.flags |= 16;
            // uniqueId is never assigned, so it stays 0. Each post under this tag replaces the
            // previous one.
            notificationManager.notify("Heyooooo", this.uniqueId, build);

        } else {
            PendingIntent activity2 = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_large);
            RemoteViews remoteViews3 = new RemoteViews(context.getPackageName(), R.layout.notification_small);
            Notification build2 = new Notification.Builder(context).setContentIntent(activity2).setContentText("").setSmallIcon(R.drawable.ic_notication).build();
            build2.bigContentView = remoteViews;
            build2.contentView = remoteViews3;

            setBitmap(remoteViews, R.id.imageView_large, bitmap);
            setBitmap(remoteViews, R.id.imageView, bitmap2);
            remoteViews.setTextViewText(R.id.txtName, str);

            remoteViews3.setTextViewText(R.id.txtName, str);
            setBitmap(remoteViews3, R.id.imageView, bitmap2);
            build2.flags = 16 + build2.flags;
            build2.defaults |= 1;
            Random random = new Random();
            NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            initChannels(notificationManager2);
            // A random id from 0 to 9999 lets notifications stack instead of replacing each other,
            // though two can collide by chance.
            notificationManager2.notify(random.nextInt(10000), build2);
        }


    }

    /**
     * Reads this.mContext, so onMessageReceived must have set it first.
     */
    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder builder, int i, String str, String str2, String str3, PendingIntent pendingIntent, Uri uri) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(str);
        bigPictureStyle.setSummaryText(Html.fromHtml(str2).toString());
        bigPictureStyle.bigPicture(bitmap);
        Notification build = builder.setSmallIcon(i).setTicker(str).setWhen(0).setAutoCancel(true).setContentTitle(str).setContentIntent(pendingIntent).setSound(uri).setStyle(bigPictureStyle).setWhen(getTimeMilliSec(str3)).setSmallIcon(R.drawable.ic_notication).setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), i)).setContentText(str2).build();

        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        initChannels(notificationManager);
        build.flags |= 16;
        // Id 1 is shared with showSmallNotification, so either style replaces whichever was shown
        // last.
        notificationManager.notify(1, build);
    }

    private void showNotificationMessage(Context context, String str, String str2, String str3, Intent intent) {
        // setFlags replaces the whole flag set, and the called method sets its own flags, so this
        // value does not survive.
        intent.setFlags(268468224);
        showNotificationMessage(str, str2, str3, intent, null);
    }

    private void showNotificationMessageWithBigImage(Context context, String str, String str2, String str3, Intent intent, String str4) {
        intent.setFlags(268468224);
        showNotificationMessage(str, str2, str3, intent, str4);
    }

    private void showSmallNotification(NotificationCompat.Builder builder, int i, String str, String str2, String str3, PendingIntent pendingIntent, Uri uri) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(str2);
        Notification build = builder.setSmallIcon(i).setTicker(str).setWhen(0).setAutoCancel(true).setContentTitle(str).setContentIntent(pendingIntent).setSound(uri).setStyle(inboxStyle).setWhen(getTimeMilliSec(str3)).setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), i)).setContentText(str2).build();
        NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        initChannels(notificationManager);
        build.flags |= 16;
        notificationManager.notify(1, build);
    }

    /**
     * This is a blocking request, and Android rejects network I/O on the main thread, so call it
     * only from a worker thread such as onMessageReceived. The whole body is buffered in memory
     * before decoding. Returns null on protocol or I/O errors, and also when the body is not a
     * decodable image.
     */
    public Bitmap getBitmapFromURL(String str) {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(str);
        try {
            HttpEntity entity = defaultHttpClient.execute(httpGet).getEntity();
            HttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
            return BitmapFactory.decodeStream(bufferedHttpEntity.getContent());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Set before anything else because the notification helpers read mContext.
        this.mContext = getApplicationContext();
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.getData().size() > 0) {
            new StringBuilder("Data Payload: ").append(remoteMessage.getData().toString());
            try {
                // Parses the string form of the data map. Any failure is swallowed and no
                // notification is shown.
                JSONObject jSONObject = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(jSONObject);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder("Exception: ");
                sb.append(e.getMessage());
            }
        }
    }

    public void playNotificationSound() {
        try {
            RingtoneManager.getRingtone(this.mContext, Uri.parse("android.resource://" + this.mContext.getPackageName() + "/raw/notification")).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message posts nothing. An empty image posts the text notification with sound. An
     * image that looks like a web URL posts the picture, falling back to text if the download
     * fails. Any other image value posts nothing.
     */
    public void showNotificationMessage(String str, String str2, String str3, Intent intent, String str4) {

        if (TextUtils.isEmpty(str2)) {
            return;
        }
        intent.setFlags(603979776);
        PendingIntent activity = PendingIntent.getActivity(this.mContext, 0, intent, 268435456);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext, "main");
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        if (TextUtils.isEmpty(str4)) {
            showSmallNotification(builder, R.mipmap.ic_launcher, str, str2, str3, activity, defaultUri);
            playNotificationSound();
        } else if (str4 != null && str4.length() > 4 && Patterns.WEB_URL.matcher(str4).matches()) {
            Bitmap bitmapFromURL = getBitmapFromURL(str4);
            if (bitmapFromURL != null) {
                showBigNotification(bitmapFromURL, builder, R.mipmap.ic_launcher, str, str2, str3, activity, defaultUri);
            } else {
                showSmallNotification(builder, R.mipmap.ic_launcher, str, str2, str3, activity, defaultUri);
            }
        }
    }
}
