/*
 * Resolves file paths under the external storage folder Video/VideoStatus and checks whether
 * images exist there. checkifImageExists looks in the image_catch subfolder and counts a file as
 * present only if BitmapFactory can decode it. checkifImageExistsInDownload only checks that the
 * file exists in VideoStatus itself. createDir creates the two folder levels one at a time.
 */
package com.altatix.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class ImageStorage {

    public static boolean checkifImageExists(String path) {
        Bitmap b = null;

        File file = getImage("/" + path);
        String p = file != null ? file.getAbsolutePath() : null;

        if (p != null) {
            try {
                // A missing or undecodable file makes decodeFile return null, and either case
                // returns false.
                b = BitmapFactory.decodeFile(p);
            } catch (Exception e) {
                b = null;
            }
        }

        if (b == null || b.equals("")) {
            return false;
        }
        return true;
    }

    public static boolean checkifImageExistsInDownload(String path) {
        File file = getDownloadedImage("/" + path);
        return file != null && file.exists();
    }

    public static void createDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsoluteFile(), "Video");
        // mkdir creates only one level, so the parent must be made before the subfolder; folders
        // that already exist are left as they are.
        folder.mkdir();
        File subfolder = new File(sdcard.getAbsoluteFile(), "Video/VideoStatus");
        subfolder.mkdir();
    }

    public static File getImage(String imagename) {

        File mediaImage = null;
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root);
            // A missing external storage root returns null, which checkifImageExists and
            // checkifImageExistsInDownload treat as the image not existing.
            if (!myDir.exists()) {
                return null;
            }

            mediaImage = new File(myDir.getPath() + "/Video/VideoStatus/image_catch/" + imagename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaImage;
    }

    public static File getDownloadedImage(String imagename) {

        File mediaImage = null;
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root);
            if (!myDir.exists()) {
                return null;
            }

            mediaImage = new File(myDir.getPath() + "/Video/VideoStatus/" + imagename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaImage;
    }

}
