// Stand-in for the file-upload SDK's upload task (com.alibaba.sdk.android.media): the cloud
// store can't be had, so the file goes to the stand-in server.
// Contract with the server: POST CommonConstants.SERVER + "/upload" with the file's bytes as the
// body; HTTP 200 answers {"url": "..."}, where the file is served back. Anything else fails.
package com.alibaba.sdk.android.media.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.media.utils.FailReason;
import com.melnovik.common.util.CommonConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadTask {
    public static final String UPLOAD_PATH = "/upload";

    private final File file;
    private final UploadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Result result;

    /** What the upload gave: the file's URL. */
    public static class Result {
        public String url;
    }

    public UploadTask(File file, UploadListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public File getFile() {
        return file;
    }

    /** The result once the upload is complete, else null. */
    public Result getResult() {
        return result;
    }

    /** Uploads on a background thread; the listener hears of it on the main thread. */
    public void start() {
        post(new Runnable() {
            public void run() {
                listener.onUploading(UploadTask.this);
            }
        });
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String url = upload();
                    post(new Runnable() {
                        public void run() {
                            if (cancelled) {
                                listener.onUploadCancelled(UploadTask.this);
                                return;
                            }
                            result = new Result();
                            result.url = url;
                            listener.onUploadComplete(UploadTask.this);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        public void run() {
                            if (cancelled) {
                                listener.onUploadCancelled(UploadTask.this);
                            } else {
                                listener.onUploadFailed(UploadTask.this, new FailReason(String.valueOf(e.getMessage())));
                            }
                        }
                    });
                }
            }
        }, "upload").start();
    }

    /**
     * Only sets a flag, so the request still runs to its end. The flag is read once the outcome
     * reaches the main thread, and then either a success or a failure becomes onUploadCancelled.
     * Once that post has run, the flag changes nothing.
     */
    public void cancel() {
        cancelled = true;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private String upload() throws Exception {
        // The whole file is held in memory before the connection opens.
        byte[] body = read(new FileInputStream(file));
        HttpURLConnection c = (HttpURLConnection) new URL(CommonConstants.SERVER + UPLOAD_PATH).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            // An answer with no url field, or an empty one, fails the same way a non-200 code
            // does.
            String url = new JSONObject(new String(read(c.getInputStream()), "UTF-8")).optString("url");
            if (url.length() == 0) {
                throw new Exception("no url in the answer");
            }
            return url;
        } finally {
            c.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
