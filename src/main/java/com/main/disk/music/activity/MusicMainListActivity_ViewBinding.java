/*
 * Binds the status bar view into MusicMainListActivity.mStatusBarView from the given source view,
 * and clears it again on unbind.
 */
package com.main.disk.music.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * A second unbind throws IllegalStateException, because the first one clears the target reference.
 */
public class MusicMainListActivity_ViewBinding implements Unbinder {private MusicMainListActivity target;@UiThread
public MusicMainListActivity_ViewBinding(MusicMainListActivity target, View source){this.target = target;target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");}@CallSuper
@Override
public void unbind(){MusicMainListActivity target = this.target;if (target == null) throw new IllegalStateException("Bindings already cleared.");this.target = null;target.mStatusBarView = null;}}
