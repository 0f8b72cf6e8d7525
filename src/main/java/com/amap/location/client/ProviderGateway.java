/*
 * Keeps an ordered queue of entries in packageNames, which are resolved as content-provider
 * authorities, and uses the first that resolves to a provider outside the calling package. The
 * queue comes from the policy's packages, or from the config's providerPackages when the policy
 * gives none. selectProvider picks and caches the head; query2 and update2 reach it through the
 * ContentResolver. On failure, removeCurrentProvider drops the head so the next entry is tried.
 * Dropped entries are not restored, so once the queue is empty every call fails until a new
 * gateway is built.
 */
package com.amap.location.client;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.amap.gps.cj;
import com.amap.gps.ck;
import com.amap.location.device.model.LocationRequest;
import com.amap.location.device.model.LocationResult;

import java.util.LinkedList;
import java.util.List;

public class ProviderGateway {
    private List<String> packageNames;
    private ProviderInfo provider;
    private Context context;
    private LocationPolicy policy;
    /**
     * One ContentValues instance is sent as the values of every update call.
     */
    private ContentValues values;

    public ProviderGateway(Context context, ClientConfig clientConfig, LocationPolicy policy) {
        this.packageNames = new LinkedList<>();
        this.values = new ContentValues();
        this.context = context;
        this.policy = policy;
        this.loadProviders(clientConfig, policy);
    }

    /**
     * While a provider is cached, the queue head is the entry it was resolved from, so dropping
     * both keeps them in step.
     */
    private void removeCurrentProvider() {
        provider = null;
        if (!packageNames.isEmpty()) {
            packageNames.remove(0);
        }
    }

    private void loadProviders(ClientConfig config, LocationPolicy policy) {
        packageNames.clear();
        // Policy packages take precedence: an empty policy array gives an empty queue, and the
        // config list is read only when the policy or its list is null.
        if (policy != null && policy.getPackages() != null) {
            String[] packages = policy.getPackages();
            int length = packages.length;
            for (int i = 0; i < length; ++i) {
                String packageName = packages[i];
                packageNames.add(packageName);
            }
        } else if (config != null && config.providerPackages != null) {
            String[] configPackages = config.providerPackages;
            int length = configPackages.length;
            for (int i = 0; i < length; ++i) {
                String packageName = configPackages[i];
                packageNames.add(packageName);
            }
        }
    }

    /**
     * Tries providers in queue order until one returns a result with its a flag set; an exception
     * or an unset flag drops that provider. For example, with [P1, P2] where P1 throws, P1 is
     * removed and P2 is queried. Returns a newly constructed ck when the queue runs out.
     */
    public ck query2(LocationRequest request, int type, String packageName) {
        ck result;
        while (selectProvider(packageName)) {
            Cursor cursor = null;
            result = null;
            try {
                Uri data = Uri.parse("content://" + provider.authority);
                String[] selectionArgs = cj.a(packageName, request, null, type);
                cursor = context.getContentResolver().query(data, null, null, selectionArgs, null);
                result = cj.a(cursor);
            } catch (Exception e) {
            } finally {
                // Close failures are caught on their own so they cannot skip the removal step
                // below.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (result != null && result.a) {
                return result;
            }
            removeCurrentProvider();
        }
        return new ck();
    }

    /**
     * Succeeds only when the provider reports exactly one updated row. On failure the head is
     * dropped, and the return value only says whether another provider can now be selected.
     */
    public boolean update2(LocationRequest request, LocationResult result, String packageName) {
        if (selectProvider(packageName)) {
            boolean flag = false;
            try {
                Uri data = Uri.parse("content://" + provider.authority);
                String[] selectionArgs = cj.a(packageName, request, result, 0);
                int rowCount = context.getContentResolver().update(data, values, null, selectionArgs);
                if (rowCount == 1) {
                    flag = true;
                }
            } catch (Exception ignored) {
            }
            if (flag) {
                return true;
            }
            removeCurrentProvider();
            return this.selectProvider(packageName);
        }
        return false;
    }

    // Picks the first resolvable provider that does not belong to the given package.
    public boolean selectProvider(String packageName) {
        ProviderInfo info1;
        // A cached provider is reused unless it belongs to the caller's package, in which case it
        // is dropped and the search goes on; a null packageName matches no package, so any
        // provider qualifies.
        if (provider != null) {
            if (packageName == null || !packageName.equals(provider.packageName)) {
                return true;
            }
            removeCurrentProvider();
        }
        while (!packageNames.isEmpty()) {
            String packageName1 = packageNames.get(0);
            try {
                // Entries that fail to resolve, resolve to the caller's own package or throw are
                // removed for good.
                info1 = context.getPackageManager().resolveContentProvider(packageName1, 0);
                if (info1 != null && (packageName == null || !packageName.equals(info1.packageName))) {
                    provider = info1;
                    return true;
                }
            } catch (Exception ignored) {
            }
            packageNames.remove(0);
        }
        return false;
    }
}
