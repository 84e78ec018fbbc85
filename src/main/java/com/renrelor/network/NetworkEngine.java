package com.renrelor.network;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;

/**
 * Process-wide engine that runs {@link AbstractHttpRequest}s through Apache HttpClient on
 * {@link #THREADS} threads, with at most {@link #QUEUE_SIZE} requests waiting.
 */
public class NetworkEngine {

    public static final int THREADS = 3;
    public static final int QUEUE_SIZE = 32;

    private static NetworkEngine instance;

    private final RequestExecutor executor;

    /**
     * The client is DefaultHttpClient, as android-async-http builds it: it leaves gzip bodies to
     * the handlers' parseGzip.
     */
    @SuppressWarnings("deprecation")
    private NetworkEngine() {
        PoolingClientConnectionManager connections =
                new PoolingClientConnectionManager(SchemeRegistryFactory.createDefault());
        connections.setMaxTotal(THREADS);
        connections.setDefaultMaxPerRoute(THREADS);
        executor = new RequestExecutor(new DefaultHttpClient(connections), THREADS, QUEUE_SIZE);
    }

    /**
     * Creates the engine on the first call; the engine keeps no Context.
     */
    public static synchronized void init(Context context) {
        if (instance == null)
            instance = new NetworkEngine();
    }

    public static synchronized NetworkEngine getInstance() {
        return instance;
    }

    public void execute(AbstractHttpRequest request) {
        executor.execute(request);
    }

    public void cancel(AbstractHttpRequest request) {
        request.cancel();
    }
}
