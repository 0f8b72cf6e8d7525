/*
 * Binds the voice search screen's close icon, chat list and talk button into
 * FindJobVoiceSearchActivity, and routes taps on the close icon to onIvCloseClick. The close view
 * is kept in a field so unbind can remove its listener. unbind nulls the target first and throws
 * on a second call.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.job.aiui.view.TalkButton;
import com.oblefen.androidclient.R;

public class FindJobVoiceSearchActivity_ViewBinding implements Unbinder {
    private FindJobVoiceSearchActivity target;

    private View ivCloseView;

    @UiThread
    public FindJobVoiceSearchActivity_ViewBinding(final FindJobVoiceSearchActivity target, View source) {
        this.target = target;

        View view;
        // The close view is looked up once and serves both as the field value and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The listener passes clicks to onIvCloseClick, which finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCloseClick();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source,
                                                       R.id.list_view, "field 'listView'", ListView.class);
        target.talkButton = Utils.findRequiredViewAsType(source,
                                                         R.id.talk_button, "field 'talkButton'", TalkButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindJobVoiceSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.listView = null;
        target.talkButton = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
