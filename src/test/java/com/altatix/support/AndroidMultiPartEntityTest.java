/*
 * Checks that AndroidMultiPartEntity reports write progress. A text field and a 10000-byte
 * zero-filled temporary file are written to memory, and the listener (totals::add) must receive
 * strictly increasing byte totals that end at the full body size.
 */
package com.altatix.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;

public class AndroidMultiPartEntityTest {
    @Test
    public void reportsRunningTotalWhileWriting() throws Exception {
        File file = File.createTempFile("status", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[10000]);
        List<Long> totals = new ArrayList<>();
        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(totals::add);
        entity.addPart("title", new StringBody("My status"));
        entity.addPart("video", new FileBody(file));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // The body is larger than 10000 bytes because multipart boundaries and part headers wrap
        // the file bytes.
        assertTrue(out.size() > 10000);
        assertEquals(out.size(), (long) totals.get(totals.size() - 1));
        // Strictly rising totals show that each report is the running count of bytes written so
        // far, never a repeat.
        for (int i = 1; i < totals.size(); i++) assertTrue(totals.get(i) > totals.get(i - 1));
    }
}
