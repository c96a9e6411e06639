// Stand-in for the ThinDownloadManager library, because that library isn't served here. A small
// working download manager: each request's URL is copied with URLConnection on a pooled worker
// thread into the destination file, and the listener is called on the main thread. No retries,
// no priority ordering, no resuming; a failed or cancelled download leaves no file behind.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    /** threadPoolSize downloads run at once; later ones wait their turn. */
    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Queues the download and returns its id; ids count up from 1. */
    public int add(DownloadRequest request) {
        Task task = new Task(lastId.incrementAndGet(), request);
        tasks.put(task.id, task);
        task.future = executor.submit(() -> download(task));
        return task.id;
    }

    /** Stops the download and deletes its partial file; its listener hears nothing more. */
    public void cancel(int id) {
        Task task = tasks.remove(id);
        if (task != null) {
            task.cancelled = true;
            if (task.future != null) {
                task.future.cancel(true);
            }
            task.destination.delete();
        }
    }

    public void cancelAll() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
    }

    private void download(Task task) {
        DownloadRequest request = task.request;
        int timeout = request.retryPolicy != null
                ? request.retryPolicy.getCurrentTimeout() : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        try {
            URLConnection connection = new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status >= 400) {
                    ((HttpURLConnection) connection).disconnect();
                    deliver(task, l -> l.onDownloadFailed(task.id, status, "HTTP status " + status));
                    return;
                }
            }
            long total = connection.getContentLength();
            long done = 0;
            File parent = task.destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(task.destination)) {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int n;
                while (!task.cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : -1;
                    if (percent != lastPercent && percent >= 0) {
                        lastPercent = percent;
                        long downloaded = done;
                        deliver(task, l -> l.onProgress(task.id, total, downloaded, percent));
                    }
                }
            }
            if (task.cancelled) {
                task.destination.delete();
                return;
            }
            if (total > 0 && done != total) {
                throw new IOException("Expected " + total + " bytes, got " + done);
            }
            deliver(task, l -> l.onDownloadComplete(task.id));
        } catch (IOException e) {
            task.destination.delete();
            deliver(task, l -> l.onDownloadFailed(task.id, -1, String.valueOf(e.getMessage())));
        } finally {
            tasks.remove(task.id);
        }
    }

    /** Runs the call on the main thread unless the download was cancelled by then. */
    private void deliver(Task task, Callback callback) {
        mainHandler.post(() -> {
            if (!task.cancelled && task.request.listener != null) {
                callback.call(task.request.listener);
            }
        });
    }

    private interface Callback {
        void call(DownloadStatusListener listener);
    }

    private static class Task {
        final int id;
        final DownloadRequest request;
        final File destination;
        volatile boolean cancelled;
        volatile Future<?> future;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
            this.destination = new File(request.destinationUri.getPath());
        }
    }
}
