/*
 * Shows one emoji pack's details and drives its download button. onCreate binds the views, then
 * initData registers on EventBus, asks EmojiDownloadService for the pack's current progress and
 * requests the detail through EmojiRequester, whose result comes back through the handler to
 * handleMessage. Download state is kept in the flags detailLoaded, downloaded, downloading and
 * canceling and in progress. Button clicks, EmojiRecord events and the detail result each update
 * these fields and then call refreshButton, which turns them into the button's enabled, clickable
 * and text state.
 */
package com.main.common.component.emoji.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.emoji.adapter.EmojiDetailAdapter;
import com.main.common.component.emoji.data.EmojiRequester;
import com.main.common.component.emoji.model.EmojiDetail;
import com.main.common.component.emoji.model.EmojiGroup;
import com.main.common.component.emoji.model.EmojiRecord;
import com.main.common.component.emoji.service.EmojiDownloadService;
import com.main.common.component.emoji.view.EmojiGridView;
import com.main.common.component.emoji.view.EmojiPreviewWindow;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 表情详情页面
 *
 */
public class EmojiInfoDetailActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Results from EmojiRequester arrive through this handler, which passes them to handleMessage.
     */
    private Handler mHandler = new EmojiInfoDetailHandler(this);
    /**
     * Intent extra keys: EMOJI_ID picks the pack to load and to match events against, and
     * EMOJI_TITLE becomes the screen title.
     */
    public static final String EMOJI_ID = "emoji_id";
    public static final String EMOJI_TITLE = "emoji_title";

    private ImageView descImage;        //描述信息图片
    private TextView titleText;        //标题
    private TextView limitText;        //限制信息
    private TextView descText;         //详细描述
    private EmojiGridView gridView;        //表情展示列表
    private Button downloadButton;

    private LoadDialogFragment loadDialog;
    private String emojiId;
    private EmojiGroup emojiDetail;         //表情详情
    private EmojiRequester repository;
    private EmojiDetailAdapter adapter;
    private EmojiPreviewWindow popup;

    /**
     * Read by refreshButton; downloaded comes from the loaded detail and is also set once progress
     * reaches 100.
     */
    private boolean detailLoaded;
    private boolean downloaded;
    private boolean downloading;
    private boolean canceling;
    /**
     * Last size value taken from an EmojiRecord event and passed into the progress text; it is
     * reset to 0 on start or cancel.
     */
    private int progress;              //下载进度

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_emoji_info_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be looked up first, because initData attaches listeners and adapters to them.
        resetToolbarFocus();
        initPopup();
        initData();
    }

    private void resetToolbarFocus() {
        descImage = (ImageView) findViewById(R.id.emoji_desc_imageview);
        titleText = (TextView) findViewById(R.id.emoji_title);
        limitText = (TextView) findViewById(R.id.emoji_limit_desc);
        descText = (TextView) findViewById(R.id.emoji_desc);
        gridView = (EmojiGridView) findViewById(R.id.gridview);
        downloadButton = (Button) findViewById(R.id.emoji_download);
    }

    private void initData() {
        EventBus.getDefault().register(this);

        downloadButton.setOnClickListener(this);
        // The button stays unclickable until the detail has loaded and refreshButton enables it.
        downloadButton.setClickable(false);
        // The same column count goes to both the grid and the adapter.
        int columns = 4;
        gridView.setNumColumns(columns);
        adapter = new EmojiDetailAdapter(this, columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(this);
        // Lets onGlobalLayout size the description image once its width is known.
        descImage.getViewTreeObserver().addOnGlobalLayoutListener(this);
        loadDialog = new LoadDialogBuilder(this).build();
        repository = new EmojiRequester(mHandler);

        setTitle(getIntent().getStringExtra(EMOJI_TITLE));
        emojiId = getIntent().getStringExtra(EMOJI_ID);
        // Asks the service for this pack's progress; EmojiRecord events for this id are handled in
        // onEventMainThread, so the EventBus registration above comes first.
        EmojiDownloadService.queryProgress(this, emojiId);
        loadDetail();
    }

    private void initPopup() {
        popup = new EmojiPreviewWindow(this);
    }

    /**
     * 加载表情详情
     */
    private void loadDetail() {
        // The dialog is dismissed in handleMessage on both success (3) and failure (4).
        loadDialog.showInActivity(this);
        repository.fetchFaceDetail(emojiId);
    }


    /**
     * The rules are checked in order. Before the detail loads, the button is enabled but not
     * clickable. A downloaded pack shows the manage text and is disabled. While downloading, it
     * shows the canceling text (not clickable) or the progress text. Otherwise it shows the plain
     * download text. For example, downloading, not canceling, with progress 100 sets downloaded
     * and recurses once into the downloaded branch.
     */
    private void refreshButton() {
        setButtonState(true, detailLoaded);

        if (!detailLoaded) {
            return;
        }

        if (downloaded) {
            setButtonState(false, false);
            setButtonText(R.string.transfer_download_manage);
            return;
        }

        if (downloading) {
            if (canceling) {
                setButtonState(true, false);
                setButtonText(R.string.emoji_download_canceling);
            } else {
                setButtonState(true, true);
                setButtonText(R.string.emoji_download_progress_tip, progress);
                downloaded = progress == 100;
                if (downloaded) {
                    refreshButton();
                }
            }
            return;
        }

        setButtonState(true, true);
        setButtonText(R.string.download);
    }

    private void setButtonState(boolean enable, boolean clickable) {
        downloadButton.setEnabled(enable);
        downloadButton.setClickable(clickable);
    }

    private void setButtonText(int resource, Object... args) {
        downloadButton.setText(getString(resource, args));
    }

    /**
     * 控制描述图片显示比例为2:1
     */
    @Override
    public void onGlobalLayout() {
        // Removed at once so the height is set only on the first layout pass.
        descImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descImage.getLayoutParams();
        // Height is half the width; for example, a width of 720 gives a height of 360.
        params.height = descImage.getWidth() * 1 / 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 响应下载状态事件
     */
    public void onEventMainThread(EmojiRecord event) {
        // Only events whose name equals this pack's id are handled.
        if (event == null || !event.name.equals(emojiId)) {
            return;
        }

        // A size of EmojiRecord.NONE ends the download, and a non-empty path is shown as a toast.
        // Any other size means a download is running. In both cases progress takes event.size.
        if (event.size == EmojiRecord.NONE) {
            downloading = false;
            canceling = false;

            if (!TextUtils.isEmpty(event.path)) {
                ToastUtils.show(this, event.path);
            }
        } else {
            downloading = true;
            canceling = false;
        }
        progress = event.size;

        refreshButton();
    }

    /**
     * 处理表情项长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative top means the item is partly scrolled above the grid, and the hidden height
        // is passed to the popup as an offset; otherwise the offset is 0. For example, a top of
        // -30 gives 30.
        int top = view.getTop();
        if (top < 0) {
            top = -top;
        } else {
            top = 0;
        }
        popup.show(view, ((EmojiDetail) adapter.getItem(position)).imgUrl, top);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.emoji_download) {
            // The same button starts or cancels, depending on downloading.
            if (downloading) {
                cancelDownload();
            } else {
                startDownload();
            }
        }
    }

    private void startDownload() {
        if (!downloading) {
            // The button becomes clickable only after bindDetail has set emojiDetail.
            EmojiDownloadService.addTask(this, emojiDetail);
            downloading = true;
            canceling = false;
            progress = 0;
            refreshButton();
        }
    }

    private void cancelDownload() {
        if (downloading) {
            EmojiDownloadService.cancelTask(this, emojiDetail.faceId);
            // downloading stays true until an event with size NONE arrives; in the meantime
            // canceling only changes the button text.
            canceling = true;
            progress = 0;
            refreshButton();
        }
    }

    /**
     * 将表情详情显示在界面上
     */
    private void bindDetail(EmojiGroup face) {
        emojiDetail = face;
        titleText.setText(face.title);
        // A fee of 1 means charge; any other value means free.
        String fee = getString(face.fee == 1 ? R.string.charge : R.string.free);
        String date;
        // An fdate of 0 means no time limit. Otherwise fdate is treated as seconds and multiplied
        // by 1000 for Date.
        if (face.fdate == 0) {
            date = getString(R.string.no_limit);
        } else {
            date = DATE_FORMAT.format(new Date(face.fdate * 1000));
        }
        limitText.setText(getString(R.string.emoji_info_format, fee, date));
        descText.setText(face.desc);

        detailLoaded = true;
        // Download state comes from the group itself; detailLoaded must be true before the
        // refresh, or the button stays unclickable.
        downloaded = emojiDetail.isDownloaded();
        refreshButton();

        GlideApp.with(this)
                .load(face.imgUrl)
                .into(descImage);

        adapter.replaceItems(face.getDetails());
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Case 3 carries an EmojiGroup in obj; case 4 carries an error whose text is shown as
            // a toast.
            case 3: // 表情详情加载成功
                loadDialog.dismiss();
                bindDetail((EmojiGroup) msg.obj);
                break;

            case 4: // 表情详情加载失败
                loadDialog.dismiss();

                // With detailLoaded false, the button stays enabled but unclickable.
                detailLoaded = false;
                refreshButton();
                ToastUtils.show(this, msg.obj.toString());
                break;
        }
    }
}
