/*
 * Checks DownloadedListActivity in both modes against a real Database. "from" set to "1" lists
 * downloads and "2" lists favourites. setUp writes a file whose name matches the status title
 * "Sunrise" before any record is added, so the tests can check disk effects. deleteFirstRow taps
 * the first row's delete icon, confirms the AlertDialog and idles the main looper so posted work
 * finishes before the assertions run.
 */
package com.altatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altatix.database.Database;
import com.altatix.model.ModelVideoList;
import com.video.status.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadedListActivityTest {
    private Database database;
    /**
     * Under external storage in Video/VideoStatus. The downloads test expects deleting the Sunrise
     * row to remove this file.
     */
    private final File video = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/Sunrise.mp4");

    @Before
    public void setUp() throws Exception {
        Backend.start();
        database = new Database(RuntimeEnvironment.getApplication());
        video.getParentFile().mkdirs();
        // One byte is enough, because only the file's existence is checked.
        Files.write(video.toPath(), new byte[]{1});
    }

    static DownloadedListActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedListActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(DownloadedListActivity.class, intent).setup().get();
    }

    private static void deleteFirstRow(DownloadedListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.download_recycler_view);
        list.getChildAt(0).findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling, the removal may not have run when the assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsListDeletesRowRecordAndFile() {
        // VideoDescActivityTest.status builds a status from an id, a title and a video file name.
        ModelVideoList sunrise = VideoDescActivityTest.status("1", "Sunrise", "clip.mp4");
        database.addDownloadedStatus(sunrise);
        DownloadedListActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.download_recycler_view);
        assertEquals("Sunrise", ((TextView) list.getChildAt(0).findViewById(R.id.txtVideoTitle)).getText().toString());
        // The empty-state view is hidden while the list has a row.
        assertEquals(View.GONE, activity.findViewById(R.id.relNoFavouriteRecode).getVisibility());

        deleteFirstRow(activity);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relNoFavouriteRecode).getVisibility());
        assertTrue(database.getAllDownloadedStatus().isEmpty());
        // Deleting a download removes its row, its database record and its file.
        assertFalse(video.exists());
    }

    @Test
    public void favouritesDeleteRemovesFavouriteAndKeepsDownload() {
        ModelVideoList sunrise = VideoDescActivityTest.status("1", "Sunrise", "clip.mp4");
        database.addDownloadedStatus(sunrise);
        database.addFavStatus(sunrise);
        // Deletes from the favourites mode only.
        deleteFirstRow(open("2"));

        // A fresh activity reads from the database, which proves the favourite is gone there too.
        assertEquals(View.VISIBLE, open("2").findViewById(R.id.relNoFavouriteRecode).getVisibility());
        // The downloads mode still lists the status, and its file stays on disk.
        assertEquals(1, open("1").downloadRecyclerView.getAdapter().getItemCount());
        assertTrue(video.exists());
    }
}
