/*
 * Shows a transparent layout and finishes itself 100 ms after creation. The helper methods cache
 * findViewById results in a lazily created map keyed by view id.
 */
package com.oblefen.androidclient.Base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;

import com.oblefen.androidclient.R;

import java.util.HashMap;

public final class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // The Handler is created in onCreate on the main thread, so the finish call runs on that
        // thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                TransparentActivity.this.finish();
            }
        }, 100L);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup is stored but treated as a miss, so missing views are looked up again on
        // every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private HashMap viewCache;
}
