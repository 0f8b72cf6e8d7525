/*
 * Static entry points that forward to Glide and cast each returned request manager to
 * GlideRequests. The casts succeed only when Glide's request managers are GlideRequests instances;
 * otherwise each call throws ClassCastException. The with overloads tie request lifetimes to
 * whatever they are given: a context, an activity, a fragment or a view.
 */
package com.melverel.config.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideApp {
    @NonNull
    public static Glide get(@NonNull Context context) {
        // Returns the Glide singleton, for example to reach its caches, rather than a request
        // manager.
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    /** Same as {@link #with(Context)}. */
    public static GlideRequests with2(@NonNull Context context) {
        return with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
