/*
 * Minimal view contract that supplies a Context for requests started on its behalf.
 */
package com.oblefen.androidclient.UI.verify.view;

import android.content.Context;

public interface BaseView  {
    Context getContext();
}
