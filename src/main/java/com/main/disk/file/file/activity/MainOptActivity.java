/*
 * Shows a pop-up grid of create and upload options whose items depend on the entry mode passed in.
 * `launch` puts the mode and a sign into the intent. `onCreate` builds the item list, lays it out
 * in a five-column grid and adjusts the layout for two of the modes. Picking a real option posts
 * `IndexedNameEvent` with the item id and the sign. Picking an item, tapping outside and back post
 * `ToggleEvent(false)`; picking, tapping outside and cancel close the screen.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.adapter.FileOptAdapter;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.event.ToggleEvent;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.settings.activity.FeedbackActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.List;

public class MainOptActivity extends SwipeBackActivity {

    public static final String MODE = "currentMode";
    public static final String SIGN = "sign";
    /**
     * Compared by identity with `FileEntrySource` constants, so only those values match. Any other
     * value yields an empty grid and no layout change.
     */
    private Enum mode;
    /**
     * Handed back unchanged with `IndexedNameEvent`, alongside the chosen item id.
     */
    String sign;

    RecyclerView recyclerView;
    /**
     * Item ids, used both as `FileItem2` ids and as the cases in `trackOptClick`; `EMPTY_ITEM`
     * marks a blank cell that triggers no option.
     */
    public static final int MOOD = 0;
    public static final int MOMENT = 1;
    public static final int SCHEDULE = 2;
    public final static int DIARY = 3;
    public static final int NOTE = 4;
    public static final int PIC = 5;
    public static final int VIDEO = 6;
    public static final int FILE = 7;
    public static final int FOLDER = 8;
    public static final int LINK = 9;
    public static final int EMPTY_ITEM = -1;
    private FileOptAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_of_main_opt);
        recyclerView = (RecyclerView) findViewById(R.id.rcList);
        ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
        ImageView ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_content);
        findViewById(R.id.tv_feedback).setOnClickListener(this::onFeedbackClick);
        setSwipeBackEnable(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.mode = (Enum) getIntent().getSerializableExtra(MODE);
        this.sign = getIntent().getStringExtra(SIGN);
        // The adapter must exist before `disablePermanentMenuKey` runs, since that method fills it
        // through `replaceItems`.
        adapter = new FileOptAdapter(this);
        disablePermanentMenuKey();
        adapter.setListener(this::onOptSelected);
        // Every mode gets a 5-column grid, so the RecyclerView always has a layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);

        // `YYW_FILE` gives the cancel button 38dp right and 48dp bottom margins. `YYW_MAIN` pins
        // the list to the parent's bottom by editing its existing params in place before the first
        // layout.
        if (this.mode == FileEntrySource.YYW_FILE) {
            RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) ivCancel.getLayoutParams();
            lp0.rightMargin = DimensionUtils.dpToPx(this, 38.0F);
            lp0.bottomMargin = DimensionUtils.dpToPx(this, 48.0F);
            ivCancel.setLayoutParams(lp0);
        } else if (this.mode == FileEntrySource.YYW_MAIN) {
            RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            lp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ivCancel.setOnClickListener(this::onCancelClick);
        CommonUtils.setTransparentBackground(this, getWindow().getDecorView());
    }

    /**
     * The screen closes whether or not the feedback page opens.
     */
    private void onFeedbackClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            FeedbackActivity.launch(this, null);
        }
        finish();
    }

    /**
     * `ToggleEvent(false)` is posted first for every selection. The blank cell only closes the
     * screen. A real item removes this activity from `AppManager.activities`, posts its
     * `IndexedNameEvent`, then closes.
     */
    private void onOptSelected(FileItem2 data) {
        setupActionBar();
        if (data.getId() == EMPTY_ITEM) {
            initStatusBarConfig();
            return;
        }
        AppManager.activities.remove(this);
        IndexedNameEvent.post(data.getId(), this.sign);
        trackOptClick(data.getId());
        initStatusBarConfig();
    }

    /**
     * Cancel closes without posting `ToggleEvent`.
     */
    private void onCancelClick(View view) {

        initStatusBarConfig();
    }

    private void setupActionBar() {
        ToggleEvent.post(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setupActionBar();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setupActionBar();
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Derives an entry label from the mode and an action name from the item id; any mode or id not
     * listed leaves the matching string empty.
     */
    private void trackOptClick(int type) {
        String entry = "";
        if (this.mode == FileEntrySource.YYW_MAIN) {
            entry = "Nimbus首页";
        } else if (this.mode == FileEntrySource.LIFE_ALL) {
            entry = "一生首页";
        } else if (this.mode == FileEntrySource.LEGEND) {
            entry = "江湖首页";
        } else if (this.mode == FileEntrySource.YYW_FILE) {
            entry = "文件频道";
        }
        String action = "";
        switch (type) {
            case MOOD:
                action = "post_mood_click";
                break;
            case MOMENT:
                action = "post_moment_click";
                break;
            case SCHEDULE:
                action = "post_schedule_click";
                break;
            case DIARY:
                action = "post_diary_click";
                break;
            case NOTE:
                action = "post_note_click";
                break;
            case PIC:
                action = "upload_pic_click";
                break;
            case VIDEO:
                action = "upload_video_click";
                break;
            case FILE:
                action = "upload_file_click";
                break;
            case FOLDER:
                action = "create_folder_click";
                break;
            case LINK:
                action = "add_link_click";
                break;
        }
        if (!TextUtils.isEmpty(entry)) {
            TextUtils.isEmpty(action);
        }

    }


    /**
     * Builds the grid items for the mode. The three home modes get nine options plus a blank cell,
     * ten in all, which fills two rows of five. `YYW_FILE` gets five, one row; `LIFE_MOOD` and
     * `LIFE_TASK` get two each. The checks are separate ifs, but each mode matches at most one of
     * them.
     */
    private void disablePermanentMenuKey() {


        List<FileItem2> data = new ArrayList<>();

        if (this.mode == FileEntrySource.YYW_MAIN || this.mode == FileEntrySource.LIFE_ALL || this.mode == FileEntrySource.LEGEND) {

            data.add(new FileItem2(MainOptActivity.MOOD, getString(R.string.home_legend),
                    R.mipmap.release_legend));

            data.add(new FileItem2(MainOptActivity.MOMENT, getString(R.string.life_photo_title),
                    R.mipmap.release_camera));
            data.add(new FileItem2(MainOptActivity.SCHEDULE, getString(R.string.task_plan),
                    R.mipmap.release_time));
            data.add(new FileItem2(MainOptActivity.DIARY, getString(R.string.calendar_multi_mode_setting_diary),
                    R.mipmap.release_daily));
            data.add(new FileItem2(MainOptActivity.NOTE, getString(R.string.notepad),
                    R.mipmap.release_pen));
            data.add(new FileItem2(MainOptActivity.PIC, getString(R.string.file_cate_pic),
                    R.mipmap.release_photo));
            data.add(new FileItem2(MainOptActivity.VIDEO, getString(R.string.video),
                    R.mipmap.release_vedio));
            data.add(new FileItem2(MainOptActivity.FILE, getString(R.string.file),
                    R.mipmap.release_file));
            data.add(new FileItem2(MainOptActivity.FOLDER, getString(R.string.folder),
                    R.mipmap.release_folder));
            // Blank placeholder with icon -1; choosing it only closes the screen.
            data.add(new FileItem2(MainOptActivity.EMPTY_ITEM, "",
                    -1));

        }
        if (this.mode == FileEntrySource.YYW_FILE) {


            data.add(new FileItem2(MainOptActivity.PIC, getString(R.string.file_cate_pic),
                    R.mipmap.release_photo));
            data.add(new FileItem2(MainOptActivity.VIDEO, getString(R.string.video),
                    R.mipmap.release_vedio));
            data.add(new FileItem2(MainOptActivity.FILE, getString(R.string.file),
                    R.mipmap.release_file));
            data.add(new FileItem2(MainOptActivity.FOLDER, getString(R.string.folder),
                    R.mipmap.release_folder));
            data.add(new FileItem2(MainOptActivity.LINK, getString(R.string.link_title),
                    R.mipmap.release_link));

        }

        if (this.mode == FileEntrySource.LIFE_MOOD) {

            data.add(new FileItem2(MainOptActivity.MOOD, getString(R.string.home_legend),
                    R.mipmap.release_legend));
            data.add(new FileItem2(MainOptActivity.MOMENT, getString(R.string.life_photo_title),
                    R.mipmap.release_camera));
        }
        if (this.mode == FileEntrySource.LIFE_TASK) {

            data.add(new FileItem2(MainOptActivity.SCHEDULE, getString(R.string.task_plan),
                    R.mipmap.release_time));
            data.add(new FileItem2(MainOptActivity.DIARY, getString(R.string.calendar_multi_mode_setting_diary),
                    R.mipmap.release_daily));
        }
        adapter.replaceItems(data);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a finger release reacts. While `AppUtils.isWithinThrottleWindow(500L)` reports
        // true, the touch returns false and the screen stays open; otherwise it posts
        // `ToggleEvent(false)` and closes.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (AppUtils.isWithinThrottleWindow(500L)) {
                return false;
            }
            setupActionBar();
            initStatusBarConfig();

        }

        return super.onTouchEvent(event);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(ContextCompat.getColor(this, R.color.status_back_color));

    }

    /**
     * The fade pair is applied whenever the screen pauses, including right after `finish`.
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.main_opt_fade_in, R.anim.main_opt_fade_out);
    }


    /**
     * `context` must be an Activity, because the cast below throws `ClassCastException` otherwise.
     * The mode is stored as a `Serializable` extra, which every Java enum is.
     */
    public static void launch(Context context, Enum mode, String sign) {
        Intent intent = new Intent(context, MainOptActivity.class);
        intent.putExtra(MODE, mode);
        intent.putExtra(SIGN, sign);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.main_opt_fade_in, R.anim.main_opt_fade_out);

    }

    /**
     * Only closes the screen; cancel, item selection and outside taps all end here.
     */
    private void initStatusBarConfig() {
        finish();
     }

}
