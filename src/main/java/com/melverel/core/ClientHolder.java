/*
 * Holds one process-wide HttpApi. It is built lazily by the first getClient call, or eagerly by
 * init, which also stores the application context and the debug flag that the client reads when it
 * is built.
 */
package com.melverel.core;

import android.content.Context;

import com.melverel.core.api.HttpApi;
import com.melverel.core.http.HttpClientImpl;

public class ClientHolder{
    private static HttpApi client = null;
    private static Context context = null;
    public static boolean debug = false;

    private static HttpApi createClient() {
        HttpApi api;
        api = new HttpClientImpl();
        return api;
    }


    public static HttpApi getClient() {
        if (client == null) {
            synchronized (ClientHolder.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }
        return client;
    }

    //初始化，要求debug必须初始化
    public static void init(Context context, boolean debug) {
        ClientHolder.context = context.getApplicationContext();
        ClientHolder.debug = debug;
        // Always replaces any existing client, so the new one is built with the debug value just
        // set; a client made earlier by getClient used whatever debug held at that time.
        client = createClient();
    }

}
