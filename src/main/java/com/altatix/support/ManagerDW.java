/*
 * Downloads videos into the external Video/VideoStatus folder through one shared
 * ThinDownloadManager and shows their progress as notifications. getInstance must run before
 * callDownload or the cancel methods, because it creates the static download manager and retry
 * policy those methods use. callDownload creates the folders, builds a request through the inner
 * DownloadFile, queues it, and stores the returned download id in preferences under the video id.
 * Progress and completion go to the registered DownloadStatusIndication. The notification with the
 * model's id is updated with progress, replaced on completion by a tappable "Download complete"
 * notice that opens VideoViewActivity, and removed on failure.
 */
package com.altatix.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;
import com.video.status.app.R;
import com.altatix.VideoViewActivity;
import com.altatix.model.ModelVideoList;

import java.io.File;
import java.io.IOException;

public class ManagerDW {

    private static volatile ManagerDW Instance = null;
    public static ThinDownloadManager downloadManager = null;
    public static RetryPolicy retryPolicy = null;
    public static DownloadStatusIndication downloadStatusIndicationInterface;
    public int downloadId1;

    public static ManagerDW getInstance() {
        ManagerDW localInstance = Instance;
        if (localInstance == null) {
            synchronized (ManagerDW.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new ManagerDW();
                    // The manager and retry policy are created only together with the first
                    // instance, so they stay null until getInstance has run once; 10 is the
                    // manager's thread pool size.
                    downloadManager = new ThinDownloadManager(10);
                    retryPolicy = new DefaultRetryPolicy();

                }
            }
        }
        return localInstance;
    }

    //Downloads Interface
    public static void setDownloadStatusIndicationInterface(DownloadStatusIndication indication) {
        // A single static listener is kept: setting a new one replaces the old one, and null stops
        // forwarding.
        downloadStatusIndicationInterface = indication;
    }
    //Downloads Interface End

    //Download Manager
    public void callDownload(Context context, String id, String url, String title, ModelVideoList pathModel) {
        ImageStorage.createDir();
        DownloadFile downloadFile = new DownloadFile();
        DownloadRequest downloadRequest = downloadFile.buildRequest(context, id, url, title, pathModel);
        // add queues the request and returns its download id, which is saved under the video id.
        Preferance.saveDownloadFileValue(context, id, downloadManager.add(downloadRequest));
    }

    void cancelAllDownloadProcess() {
        // Does nothing if getInstance has never run.
        if (downloadManager != null) {
            downloadManager.cancelAll();
        }
    }

    public void cancleSpecifiedFile(int downloadId) {
        if (downloadManager != null) {
            downloadManager.cancel(downloadId);
        }
    }

    /**
     * Canonical paths resolve ".." segments and links, so a name such as "../x" that lands outside
     * the folder is refused. The trailing separator stops a sibling folder like "VideoStatusX"
     * from matching the prefix.
     */
    private static void requireInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) {
                throw new IllegalArgumentException("Invalid file name: " + file.getName());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public interface DownloadStatusIndication {
        public void onDownloadComplete(String id, String downloadId);

        public void onDownloadUpdate(String id, String downloadId, int progress);
    }

    public class DownloadFile {

        public DownloadRequest buildRequest(final Context context, final String id, String sourcePath, final String title, final ModelVideoList pathModel) {

            final NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel id "1" must match the channel created below on Android O and later.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"1");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                CharSequence name = context.getString(R.string.app_name);

                NotificationChannel mChannel = new NotificationChannel("1", name, NotificationManager.IMPORTANCE_HIGH);
                // From Android O on, the channel's sound and vibration settings govern its
                // notifications, so both are switched off here as well as on the builder.
                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                notifyManager.createNotificationChannel(mChannel);
            }

            builder.setContentTitle(title)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.image_roteate);

            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/");

            // Titles that would put the file outside the folder are rejected before any request is
            // built, and the exception propagates out of callDownload.
            requireInsideFolder(path, new File(path, title));

            Uri downloadUri = Uri.parse(sourcePath);
            Uri destinationUri = Uri.parse(path + "/" + title);

            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri)
                    .setPriority(DownloadRequest.Priority.LOW)
                    .setRetryPolicy(ManagerDW.retryPolicy)
                    .setDownloadContext("Download1" + id)    //Optional
                    .setDownloadListener(new DownloadStatusListener() {

                        @Override
                        public void onDownloadComplete(int i) {
                            if (ManagerDW.downloadStatusIndicationInterface != null) {
                                // The video id is passed as both arguments; the manager's own
                                // download id i is not forwarded.
                                ManagerDW.downloadStatusIndicationInterface.onDownloadComplete(id, id);
                            }

                            long millis = System.currentTimeMillis();
                            Intent notificationIntent = new Intent(context, VideoViewActivity.class);
                            // A data Uri that differs on each completion keeps this Intent from
                            // matching an earlier one, so each completion gets its own
                            // PendingIntent.
                            notificationIntent.setData(Uri.parse("mystring" + millis));


                            notificationIntent.putExtra("data", pathModel);
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The progress notification is keyed by the model id parsed as an int,
                            // so a non-numeric id throws NumberFormatException here.
                            notifyManager.cancel(Integer.parseInt(pathModel.getId()));
                            // The request code is the millisecond time cast to int, and
                            // FLAG_UPDATE_CURRENT replaces the extras of any matching
                            // PendingIntent.
                            PendingIntent pendingnotifyIntent = PendingIntent.getActivity(context, (int) millis, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"1");
                            Notification fnotification = builder
                                    .setContentTitle("" + title)
                                    .setContentText("Download complete")
                                    .setSound(null)
                                    .setVibrate(null)
                                    .setSmallIcon(R.drawable.ic_notication)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))

                                    .setContentIntent(pendingnotifyIntent)
                                    .setProgress(0, 0, false)
                                    .setAutoCancel(true)
                                    .build();
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Posting under the same id replaces the progress notification with
                            // the completion notice.
                            notificationManager.notify(Integer.parseInt(pathModel.getId()), fnotification);
                        }

                        @Override
                        public void onDownloadFailed(int i, int errorCode, String errorMessage) {
                            // On failure, only the progress notification is removed; the
                            // registered listener is not told.
                            notifyManager.cancel(Integer.parseInt(pathModel.getId()));
                        }

                        @Override
                        public void onProgress(int downloadId, final long totalBytes, final long downlodedBytes, int progress) {
                            if (ManagerDW.downloadStatusIndicationInterface != null) {
                                ManagerDW.downloadStatusIndicationInterface.onDownloadUpdate(id, id, progress);
                            }
                            // The builder from buildRequest is reused, so each update reposts the
                            // same notification id with the new percentage; for example, progress
                            // 45 shows 45 of 100.
                            builder.setProgress(100, progress, false);
                            notifyManager.notify(Integer.parseInt(pathModel.getId()), builder.build());
                        }
                    });
            return downloadRequest;
        }
    }
}
