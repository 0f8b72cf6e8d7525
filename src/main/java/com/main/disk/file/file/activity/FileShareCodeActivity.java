/*
 * Shows a six-character share code and lets the user confirm it. `launch` first asks
 * `SharePresenterImpl.loadShareInfo` for the code. Only on a successful `DataStringModel` does it
 * start this screen, with the code and the `FileSendModel` as extras. `onCreate` puts one
 * character into each `TextView`. The OK button sends `model.getShareCode()` and the code to
 * `updateShareStatus`; a successful `ReceiveCodeModel` posts `PathEvent` with the code and closes
 * the screen, and a failed one shows its message. Closing plays the same slide transition that
 * `launch` uses when opening.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.event.PathEvent;
import com.main.disk.file.file.model.DataStringModel;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

public class FileShareCodeActivity extends SwipeBackActivity {

    /**
     * Intent extra keys shared by `launch` and `onCreate`: `DATA` carries the parcelable
     * `FileSendModel` and `CODE` carries the code string.
     */
    public static final String DATA = "data";
    public static final String CODE = "code";

    /**
     * Six character slots, filled from `tv_1` to `tv_6` in that order, so index i shows character
     * i of the code.
     */
    TextView[] codeViews = new TextView[6];

    View fakeBgView;
    View cancelView;
    View okView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_file_share_code);
        setSwipeBackEnable(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String code = getIntent().getStringExtra(CODE);

        fakeBgView = findViewById(R.id.fake_bg);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);

        findViewById(R.id.rl_buttom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks so they do not reach the background
            }
        });

        // The model is captured by the OK listener below; `launch` always sets this extra from its
        // `data` argument.
        final FileSendModel model = (FileSendModel) getIntent().getParcelableExtra(DATA);
        codeViews[0] = (TextView) findViewById(R.id.tv_1);
        codeViews[1] = (TextView) findViewById(R.id.tv_2);
        codeViews[2] = (TextView) findViewById(R.id.tv_3);
        codeViews[3] = (TextView) findViewById(R.id.tv_4);
        codeViews[4] = (TextView) findViewById(R.id.tv_5);
        codeViews[5] = (TextView) findViewById(R.id.tv_6);

        // Tapping `fake_bg` closes the screen exactly as cancel does.
        fakeBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new repository and presenter are built on every tap, so each tap sends its own
                // request.
                ShareRepository shareRepository = new ShareRepository(FileShareCodeActivity.this);
                SharePresenterImpl sharePresenter = new SharePresenterImpl(new FileTransferForwarder() {
                    @Override
                    public void onSendEvent(ReceiveCodeModel data) {
                        super.onSendEvent(data);
                        // Only a successful state closes the screen; on failure the screen stays
                        // open after the toast, so the user can press OK again.
                        if (data.isState()) {
                            PathEvent.post(code);
                            finish();
                        } else {
                            ToastUtils.show(FileShareCodeActivity.this, data.getMessage());
                        }
                    }
                }, shareRepository);
                // Sends the share code held by the model together with the displayed code; the
                // answer arrives in `onSendEvent` above.
                sharePresenter.updateShareStatus(model.getShareCode(), code, 0);
            }
        });

        // Characters past the sixth are dropped: for "AB12CD34" only "AB12CD" appears. A shorter
        // code such as "AB1" leaves slots 3 to 5 with their layout text. A null or empty code
        // leaves all six untouched.
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < code.length(); i++) {
                if (i < 6) {
                    codeViews[i].setText(code.charAt(i) + "");
                }
            }
        }
        CommonUtils.setTransparentBackground(this, getWindow().getDecorView());

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.status_back_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Overridden so every exit, including the listeners above, plays `pull_in_from_left` /
     * `pull_out_to_left`.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pull_in_from_left, R.anim.pull_out_to_left);
    }


    /**
     * No screen opens until the share info request succeeds; on failure only a toast appears.
     * `data` is forwarded unchanged as the `DATA` extra.
     */
    public static void launch(Activity activity, FileSendModel data) {
        ShareRepository shareRepository = new ShareRepository(activity);
        SharePresenterImpl sharePresenter = new SharePresenterImpl(new FileTransferForwarder() {
            @Override
            public void onSendEvent(DataStringModel dataString) {
                if (dataString.isState()) {
                    Intent intent = new Intent(activity, FileShareCodeActivity.class);
                    intent.putExtra(CODE, dataString.getData());
                    intent.putExtra(DATA, data);
                    activity.startActivity(intent);
                    // Same transition pair as `finish`, so opening and closing match.
                    activity.overridePendingTransition(R.anim.pull_in_from_left, R.anim.pull_out_to_left);
                } else {
                    ToastUtils.show(activity, dataString.getMessage());
                }
            }
        }, shareRepository);
        sharePresenter.loadShareInfo();

    }

}
