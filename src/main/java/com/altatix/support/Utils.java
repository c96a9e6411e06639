/*
 * Static helpers for toggling favourites, measuring the screen, and locating or encoding video
 * files. The path helpers chain together: checkifVideoExistsInFolder takes the last URL segment
 * from getfilenameFromVideoURL, and getFilenameWithExtension renames it. getVideoFromStorage then
 * resolves that name under Video/VideoStatus on external storage. Each favourite helper opens a
 * new Database on the given Context per call.
 */
package com.altatix.support;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;

import java.io.File;

public class Utils {
    /**
     * Toggles the favourite state: an id already marked is removed, otherwise the whole item is
     * added, so two calls leave the state as it was.
     */
    public static void addToFav(ModelVideoList videoList,Context context){
        Database database=new Database(context);
        if(database.checkFavourite(videoList.getId())){
            database.deleteFavouriteStatus(videoList.getId());
        }else {
            database.addFavStatus(videoList);
        }
    }
    public static boolean  checkIfVideoAddedToFav(String id,Context context){
        Database database=new Database(context);
        return database.checkFavourite(id);
    }

    /**
     * Checks for "<folder><extension>" under Video/VideoStatus. For example, ".../a.mp4" with
     * folder "x" checks "/x.mp4"; a name without '.' has no extension. URLs of 4 characters or
     * fewer give "", which returns false.
     */
    public static boolean checkifVideoExistsInFolder(String url,String foldername) {
        String filename = getfilenameFromVideoURL(url);
        if(!filename.equals("")) {
            return getVideoFromStorage("/" + getFilenameWithExtension(url, foldername))
                    .exists();
        }else
            return false;
    }
    /**
     * Joins the folder name with the extension, e.g. "x" and ".../a.mp4" give "x.mp4". A name
     * without '.' has no extension, so ".../a" gives "x".
     */
    public static String getFilenameWithExtension(String url,String foldername) {
        String filename = getfilenameFromVideoURL(url);

        return foldername + filename.substring(filename.contains(".") ? filename.lastIndexOf(".") : filename.length());
    }

    /**
     * Splitting at the last '/' and joining the parts again returns the same string, so the result
     * is the URL with spaces encoded, e.g. "a b/c d" gives "a%20b/c%20d". An empty URL gives null.
     */
    public static String getImageUriFromPath(String url) {
        if (!url.equals("")) {
            url = url.replace(" ", "%20");
            String Name = "", MediaPath = "";

            try {
                MediaPath = url
                        .substring(0, url.lastIndexOf('/') + 1);
                Name = url.substring(url.lastIndexOf('/') + 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return MediaPath + Name;
        } else
            return null;
    }
    /**
     * Returns the height taken by system bars as real minus usable height, e.g. 1920 real and 1794
     * usable give 126. It returns 0 when the real height is not larger, or on API levels below 17.
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    public static File getVideoFromStorage(String filename) {

        File mediaFile = null;
        try {
            String file_path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(file_path);
            // A missing external storage root gives null; otherwise the File is returned whether
            // or not it exists.
            if (!dir.exists())
                return null;
            else
                mediaFile = new File(dir.getPath()
                        + "/Video/VideoStatus/" + filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaFile;
    }

    /**
     * getMetrics reports the usable height, the same value getSoftButtonsBarHeight subtracts from
     * the real height.
     */
    public static int getWndowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static Uri getVideoUrifromPath(String videoURl) {
        // Only spaces are encoded before parsing; all other characters pass through unchanged.
        Uri videoUri = Uri.parse(videoURl.replace(" ", "%20"));
        return videoUri;
    }

    public static String getfilenameFromVideoURL(String url) {
        if (url.length() > 4)
            try {
                return url.substring(url.lastIndexOf('/') + 1);
            } catch (Exception e) {
            }
        return "";
    }

}
