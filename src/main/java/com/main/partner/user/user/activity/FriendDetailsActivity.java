package com.main.partner.user.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.user.user.model.UserInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Another user's card, started by Intent with the user's id ("target_user_id"): the face, name and
 * the public parts of the profile, loaded from the server (user_info).
 */
public class FriendDetailsActivity extends BaseActivity {

    /**
     * Opens the card of the user with this id.
     */
    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, FriendDetailsActivity.class);
        intent.putExtra("target_user_id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView faceView;
    private TextView nameText;
    private TextView infoText;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        faceView = new ImageView(this);
        content.addView(faceView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        nameText = new TextView(this);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(nameText);
        infoText = new TextView(this);
        content.addView(infoText);
        setContentView(content);

        String userId = getIntent().getStringExtra("target_user_id");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        subscription = new ProfileDataSourceImpl(this).loadUserInfo(userId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUser, e -> ToastUtils.showNetworkError(this));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showUser(UserInfo user) {
        if (!user.isState()) {
            ToastUtils.show(this, user.getMessage());
            return;
        }
        setTitle(user.getUserName());
        nameText.setText(user.getUserName());
        Glide.with(this).load(user.getUserFace()).into(faceView);
        StringBuilder info = new StringBuilder();
        appendLine(info, user.getGenderShow());
        appendLine(info, user.getLocationShow());
        appendLine(info, user.getVocation());
        appendLine(info, user.getHomepage());
        infoText.setText(info.toString());
    }

    private static void appendLine(StringBuilder builder, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
