/*
 * Drives VideoDescActivity, the screen for one status, through its title and related list, the
 * offline notice, the favourite toggle, downloading with progress, notification, cancel and
 * failure, file naming, sharing and playback. open() passes a one-item list of ModelVideoList plus
 * position 0 as the intent extras, and status() builds those items with media URLs from Backend.
 * setUp grants storage write permission and clears FileProvider's static root cache so that each
 * test's fresh storage is used. A Sunrise download is expected at Video/VideoStatus/Sunrise.mp4 on
 * external storage, held in the video field.
 */
package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;
import com.altatix.support.Utils;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.video.status.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDescActivityTest {
    private Application app;
    private ModelVideoList sunrise;
    /**
     * Every Sunrise download or share is checked against this path; it sits inside each test's own
     * external storage.
     */
    private final File video = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Sunrise.mp4");

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted by default so download clicks proceed at once; the permission test denies it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sunrise = status("1", "Sunrise", "clip.mp4");
        // FileProvider caches its roots statically, but Robolectric gives each test its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, and it must be cleared before any activity in the test asks the
        // provider for a URI.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Builds a status whose image is always s1.png and whose video is the given media file; tags
     * default to "happy,life", which the first test overrides.
     */
    static ModelVideoList status(String id, String name, String file) {
        ModelVideoList m = new ModelVideoList();
        m.setId(id);
        m.setName(name);
        m.setImgurl(Backend.media("s1.png"));
        m.setVideourl(Backend.media(file));
        m.setTag("happy,life");
        return m;
    }

    /**
     * The intent carries the list under "data" and the index under "position"; setup() brings the
     * activity to resumed so its views and click handlers are live.
     */
    static VideoDescActivity open(ModelVideoList m) {
        ArrayList<ModelVideoList> data = new ArrayList<>();
        data.add(m);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDescActivity.class)
                .putExtra("data", data).putExtra("position", 0);
        return Robolectric.buildActivity(VideoDescActivity.class, intent).setup().get();
    }

    /**
     * Every notification posted in this test's application, in the order the shadow keeps them.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The resource id the ImageView's drawable was created from, used to tell the icon states
     * apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsStatusWithRelatedOnesAndOfflineNotice() throws Exception {
        // A status with id 13 and tags "night,music"; its related list must settle at 9 items.
        ModelVideoList city = status("13", "City Lights", "clip.mp4");
        city.setTag("night,music");
        VideoDescActivity activity = open(city);
        assertEquals("City Lights", activity.txtVideoTitleDetails.getText().toString());
        // While the device is online, textView2 stays hidden.
        assertEquals(View.GONE, activity.textView2.getVisibility());
        Backend.idleUntil(() -> activity.recyclerViewRelated.getAdapter().getItemCount() == 9);

        // Clearing the active network makes the device look offline, and a newly opened screen
        // must then show textView2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, open(city).textView2.getVisibility());
    }

    @Test
    public void heartTogglesFavouriteShownInFavouritesList() throws Exception {
        VideoDescActivity activity = open(sunrise);
        // The first click marks the status as a favourite: the heart turns filled and the
        // favourites list, opened with "2", shows Sunrise as its first row.
        activity.findViewById(R.id.imgFavourite).performClick();
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(activity.imgFavourite));
        DownloadedListActivity favourites = DownloadedListActivityTest.open("2");
        RecyclerView list = favourites.findViewById(R.id.download_recycler_view);
        assertEquals("Sunrise", ((TextView) list.getChildAt(0).findViewById(R.id.txtVideoTitle)).getText().toString());

        // The second click unmarks it: the heart returns to its border form and the favourites
        // list shows its empty-state layout.
        activity.findViewById(R.id.imgFavourite).performClick();
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(activity.imgFavourite));
        assertEquals(View.VISIBLE, DownloadedListActivityTest.open("2").findViewById(R.id.relNoFavouriteRecode).getVisibility());
    }

    @Test
    public void fileNameIsTitlePlusVideoExtension() {
        // The file name is the title plus the extension of the video URL. A title holding a path
        // part such as "../Sunrise" yields an empty name, a URL with no extension yields the bare
        // title, and checkifVideoExistsInFolder then reports false.
        assertEquals("Sunrise.mp4", Utils.getFilenameWithExtension(Backend.media("clip.mp4"), "Sunrise"));
        assertEquals("Sunrise.mp4", open(sunrise).downloadImageFileName);
        assertEquals("", open(status("1", "../Sunrise", "clip.mp4")).downloadImageFileName);
        assertEquals("Sunrise", open(status("1", "Sunrise", "clip")).downloadImageFileName);
        assertFalse(Utils.checkifVideoExistsInFolder(Backend.media("clip"), "Sunrise"));
    }

    @Test
    public void downloadSavesVideoAndNotifies() throws Exception {
        VideoDescActivity activity = open(sunrise);
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        // The progress layout appears as soon as the click happens, before any bytes arrive.
        assertEquals(View.VISIBLE, activity.layoutProgress.getVisibility());

        // Waits for both signals together: a posted notification and the complete icon on the
        // download button.
        Backend.idleUntil(() -> !notifications().isEmpty() && icon(activity.imgDownloadVideoDetails) == R.mipmap.ic_download_complete);
        assertEquals(View.GONE, activity.layoutProgress.getVisibility());
        // The saved file must equal the served clip byte for byte, and the database must list
        // status id 1 as downloaded.
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/media/clip.mp4")), Files.readAllBytes(video.toPath())));
        assertEquals("1", new Database(app).getAllDownloadedStatus().get(0).getId());
        Notification done = notifications().get(0);
        assertEquals("Download complete", done.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the completion notification must open VideoViewActivity with the status in its
        // "data" extra.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", ((ModelVideoList) open.getSerializableExtra("data")).getId());
    }

    @Test
    public void downloadAsksForStoragePermissionFirst() {
        // With storage write denied, the click must request that permission and must not write the
        // file.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDescActivity activity = open(sunrise);
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(video.exists());
    }

    @Test
    public void cancelStopsDownloadAndLeavesNoFile() throws Exception {
        // The video's server answers only after the cancel, so the download can't finish first.
        try (ServerSocket server = new ServerSocket(0)) {
            // accept() throws after 5 seconds, so a download that never connects fails the test
            // instead of hanging.
            server.setSoTimeout(5000);
            // Port 0 picked a free local port, and the video URL now points at this socket.
            sunrise.setVideourl("http://127.0.0.1:" + server.getLocalPort() + "/clip.mp4");
            VideoDescActivity activity = open(sunrise);
            activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
            try (Socket download = server.accept()) {
                // Cancel is clicked while the request waits for its reply, before any byte of the
                // body is sent.
                activity.findViewById(R.id.imgCancelDownload).performClick();
                byte[] clip = Files.readAllBytes(Paths.get("stubs/server/media/clip.mp4"));
                // A minimal HTTP/1.0 reply that carries the real clip, so a download that ignored
                // the cancel would save a complete file.
                download.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + clip.length + "\r\n\r\n").getBytes());
                download.getOutputStream().write(clip);
                // The download closes its connection when it stops.
                download.setSoTimeout(5000);
                // Reads until the client closes its side and -1 arrives; the 5 second read timeout
                // throws if it never closes.
                while (download.getInputStream().read() != -1) {
                }
            }
            // After the connection ends, the test waits until the file is gone, then runs 200 ms
            // more of main-looper time so that a late write or UI update would still be caught.
            Backend.idleUntil(() -> !video.exists());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(video.exists());
            assertEquals(View.GONE, activity.layoutProgress.getVisibility());
            // The button must return to its idle download icon.
            assertEquals(R.mipmap.ic_download_1, icon(activity.imgDownloadVideoDetails));
        }
    }

    @Test
    public void missingVideoFailsAndRemovesNotification() throws Exception {
        // Status id 7 with a video the server cannot supply; the notification posted next uses the
        // same id 7.
        VideoDescActivity activity = open(status("7", "Sunrise", "missing.mp4"));
        // Stands for the status's progress notification, which a failed download must remove.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(7, new Notification());
        activity.findViewById(R.id.imgDownloadVideoDetails).performClick();
        // The list can only become empty once the id 7 notification is cancelled; after that no
        // file and no database row may remain.
        Backend.idleUntil(() -> notifications().isEmpty());
        assertFalse(video.exists());
        assertTrue(new Database(app).getAllDownloadedStatus().isEmpty());
    }

    /** The share started last (unwrapped from a chooser) sends Sunrise.mp4 through the FileProvider. */
    private static void assertShared(VideoDescActivity activity, String target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the real send intent in EXTRA_INTENT, while shares aimed at one app
        // arrive unwrapped.
        Intent share = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(target, share.getPackage());
        // The URI is built from the provider authority, the video_status path and the download
        // file name.
        assertEquals(Uri.parse("content://com.video.status.app.provider/video_status/Sunrise.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesDownloadedFileThroughProvider() throws Exception {
        // A one-byte file at the download path makes Sunrise count as downloaded, so each share is
        // sent at once.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1});
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = facebook.activityInfo.name = "com.facebook.katana";
        // Registers an activity that answers video/mp4 sends, so the Facebook share finds a
        // target.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), facebook);
        VideoDescActivity activity = open(sunrise);
        activity.findViewById(R.id.imgShareWhatsandroid).performClick();
        assertShared(activity, "com.whatsapp");
        activity.findViewById(R.id.imgInstragramAction).performClick();
        assertShared(activity, "com.instagram.android");
        activity.findViewById(R.id.imgSharefbandroid).performClick();
        assertShared(activity, "com.facebook.katana");
        activity.findViewById(R.id.imgShareAction).performClick();
        // The generic share names no package.
        assertShared(activity, null);
    }

    @Test
    public void whatsappShareDownloadsFirst() throws Exception {
        VideoDescActivity activity = open(sunrise);
        activity.findViewById(R.id.imgShareWhatsandroid).performClick();
        // Nothing starts at once: the file is absent, so it is downloaded first and the share
        // follows only after it exists.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(video.exists());
        assertShared(activity, "com.whatsapp");
    }

    @Test
    public void playOpensPlayerWithStatusVideo() {
        VideoDescActivity activity = open(sunrise);
        activity.findViewById(R.id.imgPlayIco).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the player from the captured intent checks which URI actually reaches playback.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        // This VideoView holds a platform VideoView as child 0, whose shadow records the URI that
        // was set.
        assertEquals(Backend.media("clip.mp4"), shadowOf((android.widget.VideoView) videoView.getChildAt(0)).getVideoURIString());
    }
}
