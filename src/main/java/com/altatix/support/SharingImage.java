/*
 * Builds send intents that hand a video file to other apps. Each share method turns the file into
 * a content URI through FileProvider with one fixed authority, sets an MP4 MIME type and starts an
 * activity. The activity is either aimed at one app package, filtered through a chooser, or open
 * to any receiver. inilizeOnShare prepares the file first: it copies a cached file that has no
 * extension to a copy ending in .mp4, and stores the source in a field. All methods need the
 * Context given to the constructor, and errors are either dropped or only logged, so a failed
 * share mostly shows nothing.
 */
package com.altatix.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.altatix.model.ModelVideoList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharingImage {
    /**
     * Set by inilizeOnShare to the extensionless cached file it copies, and kept after that call
     * returns.
     */
    File source;
    String filenametext;
    /**
     * Used to resolve content URIs, query the package manager, start activities and show toasts.
     */
    Context context;

    public SharingImage(Context context) {
        this.context = context;
    }

    /**
     * Filters the installed send targets down to one app instead of fixing the package directly,
     * so no toast appears when that app is absent.
     */
    public void facebookShare(File file) {
        try {
            File newFile = new File(file.toString());
            // The file must lie under a path that the provider with this authority exposes;
            // otherwise getUriForFile throws IllegalArgumentException, which the outer catch
            // drops.
            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));
            List<Intent> targetedShareIntents = new ArrayList<>();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("video/mp4");
            // Lists every activity that accepts a video/mp4 send, so the loop can keep only those
            // whose package or activity name contains the fixed package string.
            List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!resInfo.isEmpty()) {

                for (ResolveInfo info : resInfo) {
                    Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShareIntent.setType("video/*");
                    if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana") || info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {

                        targetedShareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        targetedShareIntent.setPackage(info.activityInfo.packageName);
                        targetedShareIntents.add(targetedShareIntent);

                    }
                }
                // The first matching intent becomes the chooser's main target, and the rest go in
                // as extra initial intents. With no match the list is empty, remove(0) throws, and
                // the catch ends the call with nothing shown.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } catch (Exception e) {
        }
    }

    public void fbmessagnerShare(File file) {
        try {
            File newFile = new File(file.toString());
            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiver read access to the content URI, so the target app can open the
            // file.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.orca");
            // Only a missing target activity gets a message; any other error reaches the outer
            // catch and is dropped silently.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of file. Both streams are closed on
     * every path. Any exception is silently dropped.
     */
    public void fileCopy(File sourcePath, File destinationPath) {
        try (InputStream src = new FileInputStream(sourcePath);
             OutputStream dest = new FileOutputStream(destinationPath)) {
            byte[] buff = new byte[1024];
            int len;
            while ((len = src.read(buff)) > 0) {
                dest.write(buff, 0, len);
            }
        } catch (Exception ex) {
        }
    }

    public void generalShare(File file) {
        try {
            File newFile = new File(file.toString());
            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("video/mp4");
            // NEW_TASK lets startActivity run from a Context that is not an activity. No package
            // is set, so any app that accepts the type can receive the send, and no read grant
            // flag is set here, unlike the targeted methods.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void hikeShare(File file) {
        try {
            File newFile = new File(file.toString());
            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.setPackage("com.bsb.hike");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            try {
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Hike Messanger have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the .mp4 copy, or null when ImageStorage does not report the cached file. The name
     * is the video URL text before the last '.', with spaces turned to %20. For example, "my
     * clip.mp4" gives "my%20clip" and the copy "my%20clip.mp4" in image_catch. A URL without '.'
     * makes substring throw StringIndexOutOfBoundsException, which is not caught here.
     */
    public File inilizeOnShare(ModelVideoList videoList) {
        File destination = null;
        String filename = videoList.getVideourl();
        filename = filename.substring(0, filename.lastIndexOf('.'));
        filename = filename.replace(" ", "%20");
        if (ImageStorage.checkifImageExists(filename)) {
            source = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + filename);
            destination = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/image_catch/" + filename + ".mp4");
            // fileCopy drops its errors, so after a failed copy the returned destination may not
            // exist or may be partial.
            fileCopy(source, destination);
        }

        return destination;
    }

    public void instagramShare(File file) {
        try {
            File newFile = new File(file.toString());
            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            try {
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Failures are logged here and in whatsappShare; the other share methods drop them.
            e.printStackTrace();
        }
    }

    public void whatsappShare(File file) {
        try {
            File newFile = new File(file.toString());

            Uri contentUri = FileProvider.getUriForFile(context, "com.video.status.app" + ".provider", (newFile));
            Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.setType("video/mp4");

            whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
