/*
 * Wraps an Apache HttpMime multipart entity so that writing the body reports upload progress.
 * writeTo routes the body through CountingOutputStream, which forwards each write to the real
 * stream and then passes the running byte total to the ProgressListener given at construction.
 * CommanMemoryInterface is a separate, lazily created singleton that holds two static strings and
 * plays no part in the upload path.
 */
package com.altatix.support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {
    private final ProgressListener listener;
    public AndroidMultiPartEntity(final ProgressListener listener){
        super();
        this.listener=listener;
    }

    public AndroidMultiPartEntity(HttpMultipartMode mode, final ProgressListener listener){
        super(mode);
        this.listener=listener;
    }

    public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener){
        super(mode,boundary,charset);
        this.listener=listener;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // A new counting stream is made for each writeTo call, so the count starts at zero every
        // time the body is written.
        super.writeTo(new CountingOutputStream(outputStream,this.listener));
    }

    public static class CommanMemoryInterface {
        private static volatile CommanMemoryInterface Instance = null;

        private static String state_id_fooder = "";
        private static String city_id_fooder = "";

        /**
         * Double-checked locking: the volatile field lets the unlocked first read see a fully
         * built instance, and the second read inside the lock stops two threads from each creating
         * one.
         */
        public static CommanMemoryInterface getInstance() {
            CommanMemoryInterface localInstance = Instance;
            if (localInstance == null) {
                synchronized (CommanMemoryInterface.class) {
                    localInstance = Instance;
                    if (localInstance == null) {
                        Instance = localInstance = new CommanMemoryInterface();
                    }
                }
            }
            return localInstance;
        }
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener ;
        private long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;

        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            // The count rises only after the underlying write returns, so a write that throws is
            // not counted.
            this.transferred++;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // Totals are cumulative; for example, chunks of 4096 and 1024 bytes report 4096 and
            // then 5120.
            this.transferred += len ;
            this.listener.transferred(this.transferred);
        }
    }

    public interface ProgressListener {
        public void transferred(long num);
    }

}
