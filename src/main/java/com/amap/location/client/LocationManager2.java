/*
 * Singleton entry point that sends location requests either to an external content provider chosen
 * by ProviderGateway or to a locally created serviceClient. init must run first: it fills config,
 * a FallbackLocationPolicy wrapping the caller's policy, the dataStore, the application context
 * and the gateway. If no provider resolves, init creates the local client at once. Once
 * serviceClient exists, later locate and registerListener calls go to it and the gateway is no
 * longer consulted. The public and protected instance methods are synchronized on the instance,
 * and release clears the state so isAvailable is false until init runs again.
 */
package com.amap.location.client;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amap.gps.bb;
import com.amap.gps.bd;
import com.amap.gps.ck;
import com.amap.location.client.stats.StatsReporter;
import com.amap.location.device.model.LocationRequest;
import com.amap.location.device.model.LocationResult;

public class LocationManager2 {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile LocationManager2 instance;
    private ClientConfig config;
    private FallbackLocationPolicy policy;
    private ProviderGateway providerGateway;
    private bd serviceClient;
    private Context context;
    private bb dataStore;

    private LocationManager2() {
    }

    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Callers reach this only while serviceClient is null, so an existing client is never
     * replaced.
     */
    private void initServiceClient() {
        serviceClient = new bd(context, config, policy);
        serviceClient.a();
    }

    /**
     * Returns null when isAvailable is false. A provider result is used only when its a flag is
     * set; otherwise the local client is started and answers, receiving b, which the provider
     * query does not get.
     */
    protected synchronized LocationResult locate(@NonNull LocationRequest request, int type, boolean b, String packageName) {
        if (!isAvailable()) {
            return null;
        } else if (serviceClient == null) {
            // Try an external content provider first; fall back to the local client.
            ck result = providerGateway.query2(request, type, packageName);
            if (result.a) {
                return result.b;
            }
            initServiceClient();
        }
        return serviceClient.a(request, type, b);
    }

    public synchronized LocationResult getLocation(@NonNull LocationRequest request, boolean b) {
        // type is the policy's max count only when b is true, else 0; with no delegate policy and
        // b true that gives 8.
        int type = b && policy != null ? policy.getMaxCount() : 0;
        if (b) {
            StatsReporter.recordEvent(100033);
        } else {
            StatsReporter.recordEvent(100034);
        }
        return locate(request, type, false, context.getPackageName());
    }

    public synchronized void init(@NonNull Context context, @NonNull ClientConfig configx, @NonNull LocationPolicy locationPolicy) {
        // Each part is built only while still null, so repeated init calls keep the first config
        // and policy; a null configx yields a default ClientConfig.
        if (config == null) {
            config = configx == null ? new ClientConfig() : configx;
        }
        if (policy == null) {
            policy = new FallbackLocationPolicy();
            if (locationPolicy != null) {
                policy.delegate = locationPolicy;
            }
        }
        if (dataStore == null) {
            dataStore = new bb(context, config, policy);
            dataStore.a();
        }
        if (providerGateway == null) {
            // The stored context is the application context, taken only when the gateway is first
            // built.
            this.context = context.getApplicationContext();
            StatsReporter.start(this.context, config, policy);
            providerGateway = new ProviderGateway(context, config, policy);
            // The local client starts immediately when no provider outside this app's own package
            // resolves.
            if (!providerGateway.selectProvider(this.context.getPackageName()) && serviceClient == null) {
                this.initServiceClient();
            }
        }
    }

    public synchronized void startLocating(@NonNull LocationRequest request) {
        // The result of locate is discarded here.
        this.locate(request, 0, true, this.context.getPackageName());
    }

    public synchronized void addListener(@NonNull LocationRequest request, LocationResult result) {
        this.registerListener(request, result, this.context.getPackageName());
    }

    /**
     * When a provider is used and its update fails, the local client is started and this call's
     * request is sent to it.
     */
    protected synchronized void registerListener(@NonNull LocationRequest request, LocationResult result, String packageName) {
        if (!this.isAvailable()) {
            return;
        }
        if (this.serviceClient == null) {
            if (!this.providerGateway.update2(request, result, packageName)) {
                this.initServiceClient();
                this.serviceClient.a(request, result);
            }
        } else {
            this.serviceClient.a(request, result);
        }
    }

    public synchronized void release() {
        // The old config is kept because StatsReporter.stop needs its mode after the field is
        // cleared.
        ClientConfig config1 = this.config;
        this.config = null;
        this.policy = null;
        this.providerGateway = null;
        if (this.dataStore != null) {
            this.dataStore.b();
            this.dataStore = null;
        }
        if (this.serviceClient != null) {
            this.serviceClient.b();
            this.serviceClient = null;
        }
        StatsReporter.stop(config1);
    }

    public synchronized boolean isAvailable() {
        // True only after init has set gateway, config and policy, and when both the config's
        // enabled flag and the policy's isEnabled are true.
        return this.providerGateway != null && this.config != null && this.config.enabled && this.policy != null && this.policy.isEnabled();
    }
}
