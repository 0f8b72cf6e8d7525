package com.oblefen.androidclient.yywHome.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The share sheet: offers the page (title and link) to the apps that take shared text. The
 * picture is kept for share targets that show one; plain text carries none.
 */
public class ActionSheetDialog {

    private final Context context;
    private final String title;
    private final String url;
    private final String imageUrl;

    private ActionSheetDialog(Builder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
    }

    public void show() {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static class Builder {
        private final Context context;
        /** What is shared (6: a circle). */
        private final int type;
        private boolean cancelable = true;
        private String title;
        private String url;
        private String imageUrl;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ActionSheetDialog build() {
            return new ActionSheetDialog(this);
        }
    }
}
