/*
 * Runs network tasks on a four-thread pool and returns their results to the main thread, grouping
 * pending work by tag so it can be cancelled together. add wraps a task in a Request, records it
 * under its tag and submits it; when the task ends, finish drops it from the map. cancelAll marks
 * each Request cancelled and interrupts it, and post checks that flag on the main thread, so
 * results already queued for a cancelled request are discarded. The optional SSL socket factory
 * built from a raw certificate is read by the connection code.
 */
package com.melnovik.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 请求队列：后台线程执行请求，按标识取消，回调切回主线程
 */
public class RequestQueueHandler {

    private static RequestQueueHandler instance;

    /**
     * Created together with mainHandler, so a non-null executor means both are ready.
     */
    private ExecutorService executor;
    private Handler mainHandler;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Tag to requests still queued or running, guarded by this object's lock; lists are removed
     * once empty.
     */
    private final Map<String, List<Request>> requests = new HashMap<String, List<Request>>();

    public static synchronized RequestQueueHandler getInstance() {
        if (instance == null) {
            instance = new RequestQueueHandler();
        }
        return instance;
    }

    /**
     * @param certificate raw资源里的HTTPS证书，0为不使用
     */
    public synchronized void init(Context context, int certificate) {
        // Repeated init keeps the existing pool; only the certificate step can run again, and 0
        // leaves any earlier factory in place.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4);
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (certificate != 0) {
            sslSocketFactory = loadCertificate(context, certificate);
        }
    }

    public boolean isInited() {
        return executor != null;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * 加入队列；run在后台线程执行，可用isCancelled判断是否已取消
     */
    public synchronized Request add(String tag, Context context, RequestTask task) {
        // Callers that never called init get a pool with no pinned certificate.
        if (executor == null) {
            init(context, 0);
        }
        Request request = new Request(tag, task);
        List<Request> list = requests.get(tag);
        if (list == null) {
            list = new ArrayList<Request>();
            requests.put(tag, list);
        }
        list.add(request);
        // finish needs the same lock, so even a task that completes at once cannot remove itself
        // before it is recorded and its future set.
        request.future = executor.submit(request);
        return request;
    }

    /**
     * 取消该标识下所有未完成的请求，已取消的请求不再回调
     */
    public synchronized void cancelAll(String tag) {
        // Removing the list first means later finish calls for these requests find nothing to
        // remove.
        List<Request> list = requests.remove(tag);
        if (list == null) {
            return;
        }
        for (Request request : list) {
            request.cancelled = true;
            if (request.future != null) {
                // Interrupting may not stop a task blocked on socket I/O, so the cancelled flag is
                // what keeps its results from being delivered.
                request.future.cancel(true);
            }
        }
    }

    private synchronized void finish(Request request) {
        // A tag that was cancelled has no list left, so finishing its requests changes nothing.
        List<Request> list = requests.get(request.tag);
        if (list != null) {
            list.remove(request);
            if (list.isEmpty()) {
                requests.remove(request.tag);
            }
        }
    }

    private SSLSocketFactory loadCertificate(Context context, int certificate) {
        try {
            InputStream in = context.getResources().openRawResource(certificate);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // The keystore holds only this one certificate, so the factory accepts only servers
            // whose chain leads to it.
            keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
            in.close();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 后台执行的请求，结果用post交回主线程
     */
    public interface RequestTask {
        void run(Request request);
    }

    public class Request implements Runnable {
        private final String tag;
        private final RequestTask task;
        /**
         * Written under the queue lock on the cancelling thread and read on the main and worker
         * threads, hence volatile.
         */
        private volatile boolean cancelled;
        /**
         * Set only after submit returns, so cancelAll checks it for null.
         */
        private Future<?> future;

        Request(String tag, RequestTask task) {
            this.tag = tag;
            this.task = task;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * 在主线程执行，请求已取消时丢弃
         */
        public void post(final Runnable runnable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked when the runnable runs on the main thread, not when it
                    // was posted.
                    if (!cancelled) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void run() {
            try {
                task.run(this);
            } finally {
                finish(this);
            }
        }
    }
}
