/*
 * Abstract presenter base that builds strings from Android string resources while holding a
 * per-instance ReentrantLock. It can insert a name supplied by the three-argument constructor or
 * by decorateName. getFullString starts from a base prefix passed through appendName and then
 * appends each resource's text. getPlainString appends the resource texts without calling
 * appendName.
 */
package com.main.world.message.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import java.util.concurrent.locks.ReentrantLock;

public abstract class StringResolver<T extends BaseResponse> extends TaggedPresenter<T> {

    /**
     * Held for the entire build in both string methods; decorateName does not acquire it.
     */
    private final ReentrantLock lock;

    /**
     * Optional; when it is null or empty, appendName returns its input unchanged.
     */
    protected String name;

    public StringResolver(Context context) {
        super(context);
        lock = new ReentrantLock();
    }

    public StringResolver(RequestParams params, Context context) {
        super(params, context);
        lock = new ReentrantLock();
    }

    /**
     * Chains to the two-argument constructor first, so the lock exists before name is stored.
     */
    public StringResolver(RequestParams params, Context context, String name) {
        this(params, context);
        this.name = name;
    }

    /** Sets the name the request is made for (what the three-argument constructor takes). */
    public void decorateName(String name) {
        this.name = name;
    }

    /**
     * Each int is looked up through the application instance's getString, so it must be a valid
     * string resource id or the lookup throws. With no ids, the result is the prefix alone.
     */
    public String getFullString(int... indexes) {
        StringBuffer string = new StringBuffer();
        lock.lock();
        try {
            if (SettingUtil.getInstance().isFeatureDisabledTwo()) {
                if (useEncryption) {
                    string.append(appendName(""));
                } else {
                    string.append(appendName(""));
                }
            } else {
                if (useEncryption) {
                    string.append(appendName(""));
                } else {
                    string.append(appendName(""));
                }
            }
            // Texts are appended in argument order; for example, ids A then B give prefix +
            // text(A) + text(B).
            for (int index : indexes) {
                string.append(DiskApplication.getInstance().getString(index));
            }
        } finally {
            // Releasing the lock in finally frees it even when a resource lookup throws.
            lock.unlock();
        }
        return string.toString();
    }

    /**
     * Only a non-empty name changes the result: domain is cut just after the position lastIndexOf
     * reports, and name is appended. A null or empty name returns domain as passed.
     */
    private String appendName(String domain) {
        if (!TextUtils.isEmpty(name)) {
            domain = domain.substring(0, domain.lastIndexOf("") + 1);
            domain = domain + name;
        }
        return domain;
    }

    /**
     * Skips both the settings check and appendName, so name never affects this result.
     */
    public String getPlainString(int...indexes) {
        StringBuffer string = new StringBuffer();
        lock.lock();
        try {
            string.append("");
            for (int index : indexes) {
                string.append(DiskApplication.getInstance().getString(index));
            }
        } finally {
            lock.unlock();
        }
        return string.toString();
    }
}
