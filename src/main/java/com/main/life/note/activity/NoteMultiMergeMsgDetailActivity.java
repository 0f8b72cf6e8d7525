/*
 * Shows a merged chat-log note as a list. The JSON content from the intent or saved state is
 * parsed into messages, and a header with the time span of the first and last message is added.
 * The adapter's click listeners then open web cards, map locations and a picture browser. The
 * toolbar's more button opens a popup with a delete item, which asks for confirmation, checks the
 * network, shows progress and calls the presenter; DeleteNoteCallback handles the result. initView
 * and restoreState read the fields set by parseIntent, and restoreState creates the adapter and
 * presenter that later clicks rely on.
 */
package com.main.life.note.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.life.calendar.activity.CalendarDetailWebActivity;
import com.main.life.note.adapter.GroupClickListener;
import com.main.life.note.adapter.LocationCardClickListener;
import com.main.life.note.adapter.NoteMultiMergeMsgDetailListAdapter;
import com.main.life.note.adapter.WebCardClickListener;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.life.note.model.ChatCollectParser;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgPic;
import com.main.push.activity.JobOfferDetailsActivity;
import com.main.world.message.activity.MsgPictureBrowserActivity;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoteMultiMergeMsgDetailActivity extends BaseCommonActivity {

    @BindView(R.id.list_view)
    ListView listView;
    private NoteMultiMergeMsgDetailListAdapter adapter;
    private TextView moreButton;
    private NotePresenterImpl deletePresenter;
    public String uid;
    protected String noteId;
    private String title;
    private String content;
    /**
     * Created during field initialisation with a reference to this activity; restoreState hands it
     * to the presenter so deletion results reach DeleteNoteCallback.
     */
    private NotePresenter deleteCallback = new DeleteNoteCallback(this);


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

        // Saved state is preferred over the intent; onSaveInstanceState writes back the same four
        // keys, so the note survives recreation.
        if (savedInstanceState != null) {
            noteId = savedInstanceState.getString("key_nid_extra_nid");
            uid = savedInstanceState.getString("key_uid_extra_uid");
            title = savedInstanceState.getString("key_note_chat_log_title");
            content = savedInstanceState.getString("key_note_chat_log_content");
        } else if (getIntent() != null) {
            noteId = getIntent().getStringExtra("key_nid_extra_nid");
            uid = getIntent().getStringExtra("key_uid_extra_uid");
            title = getIntent().getStringExtra("key_note_chat_log_title");
            content = getIntent().getStringExtra("key_note_chat_log_content");
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_nid_extra_nid",noteId);
        outState.putString("key_uid_extra_uid",uid);
        outState.putString("key_note_chat_log_title",title);
        outState.putString("key_note_chat_log_content",content);
    }

    @Override
    protected void initView() {
        setTitle(title);
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_merge_msg_detail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The adapter must exist before loadChatLog fills it and sets its listeners, and the
        // presenter is bound to deleteCallback for onDeleteConfirmed to use.
        adapter = new NoteMultiMergeMsgDetailListAdapter(this);
        listView.setAdapter(adapter);
        NoteApiImpl noteApi = new NoteApiImpl(this);
        deletePresenter = new NotePresenterImpl(noteApi, deleteCallback);
        loadChatLog(content);
    }

    private void loadChatLog(String content) {
        ChatCollectParser parser = new ChatCollectParser();
        parser.setJson(content);
        // If parsing yields no contact info or no messages, no header or items are added, but the
        // click listeners below are still set.
        if (parser.getContactInfo() != null) {
            List<ChatCollectMessageModel> messageModelList = parser.getContactInfo().getMessages();
            if (messageModelList != null && !messageModelList.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(this);
                TextView header = (TextView) inflater.inflate(R.layout.header_layout_module_note_multi_merge_msg_detail, null, false);
                // send times are in seconds
                Date startDate = new Date(messageModelList.get(0).getSendTime() * 1000L);
                // With one message only its time is shown. With several, the header reads
                // start~end from the first and last entries; for example, send times 1700000000
                // and 1700003600 give two times one hour apart.
                Date endDate = null;
                if (messageModelList.size() > 1) {
                    endDate = new Date(messageModelList.get(messageModelList.size() - 1).getSendTime() * 1000L);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(TimeFormatter.getInstance().formatTimeSpan(startDate));
                if (endDate != null) {
                    sb.append("~").append(TimeFormatter.getInstance().formatTimeSpan(endDate));
                }
                header.setText(sb.toString());
                listView.addHeaderView(header);
                adapter.replaceItems(messageModelList);
            }
        }
        adapter.setWebCardClickListener((WebCardClickListener) (view, position, model) -> handleCardClick(view, position, model));
        adapter.setLocationClickListener((LocationCardClickListener) (view, position, model) -> handleMapClick(view, position, model));
        adapter.setGroupClickListener((GroupClickListener) (view, position, model) -> handleItemAction(view, position, model));
        adapter.setPicClickListener((pics, position, itemView, index, model) ->
                NoteMultiMergeMsgDetailActivity.this.handlePicItemClick(pics, position, itemView, index, model)
        );
    }

    private void handleCardClick(View view, int position, ChatCollectMessageModel model) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (model != null && model.getCard() != null) {
            MsgCard msgCard = model.getCard();

            // Type 0 cards open a calendar detail page only when fromType is 3, and otherwise do
            // nothing. Type 13 opens a job offer, and every other type opens the card URL in a web
            // view.
            if (msgCard.getType() == 0) {
                if (msgCard.getFromType() == 3) {
                    CalendarDetailWebActivity.launch(this, msgCard.getUrlLife());
                }
            } else {
                if (msgCard.getType() == 13) {
                    JobOfferDetailsActivity.launch(this, msgCard.getUrl(), msgCard.getDesc());
                } else {
                    String cardUrl = msgCard.getUrl();
                    // When the message has a gid, it is added as a query parameter, using & if the
                    // URL already has a query. For example, a/b?x=1 with gid 5 becomes
                    // a/b?x=1&gid=5, and a/b becomes a/b?gid=5.
                    if (!TextUtils.isEmpty(model.getGid())) {
                        if (cardUrl.contains("?")) {
                            cardUrl += "&";
                        } else {
                            cardUrl += "?";
                        }
                        cardUrl += ("gid=" + model.getGid());
                    }
                    WebViewUtils.openUrl(this, cardUrl);
                }
            }
        }
    }

    private void handleMapClick(View view, int position, ChatCollectMessageModel model) {
        try {
            MsgCard msgCard = model.getCard();
            if (!TextUtils.isEmpty(msgCard.getUrl())) {
                // The card URL holds two comma-separated numbers, and the second is passed before
                // the first; for example, "116.3,39.9" gives 39.9 then 116.3. Any other count of
                // parts opens nothing. Parse errors, and a null card, are caught and printed.
                String[] pos = msgCard.getUrl().split(",");
                if (pos.length == 2) {
                    DynamicShowMapViewActivity.launch(this, msgCard.getTitle(), msgCard.getTitle(),
                            Double.parseDouble(pos[1]), Double.parseDouble(pos[0]), msgCard.getDesc());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void handlePicItemClick(List<MsgPic> msgPics,
                                    int position, View view, int index, ChatCollectMessageModel model) {
        // The same list is passed as both msgPics and images; only msgPics and the position are
        // used to open the browser.
        handlerPicItemClick(msgPics, msgPics, position, view, index, model);
    }


    public void handlerPicItemClick(List<MsgPic> msgPics, List<MsgPic> images, int top, View view,
                                     int index, ChatCollectMessageModel model) {
        // The cast requires the adapter to supply an ArrayList, and top is the clicked position,
        // which picks the picture shown first.
        MsgPictureBrowserActivity.launch(this, (ArrayList<MsgPic>) msgPics, top);
    }

    private static void handleItemAction(View view, int position, ChatCollectMessageModel msgModel) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_note_viewer, menu);

        MenuItem item = menu.findItem(R.id.action_more);
        // The more item gets a custom action view whose TextView shows a tinted icon on its right.
        // setBounds is needed because setCompoundDrawables draws with the bounds as given.
        MenuItemCompat.setActionView(item, R.layout.menu_image_more_layout);
        moreButton = (TextView) item.getActionView().findViewById(R.id.menu_more);
        Drawable drawable = TintUtils.getTintedDrawable(this, R.mipmap.nav_bar_more);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        moreButton.setCompoundDrawables(null, null, drawable, null);
        // throttleFirst keeps only the first click in each one-second window, so quick repeated
        // taps open one popup. Clicks are delivered on the main thread, and errors are printed.
        com.jakewharton.rxbinding.view.RxView.clicks(moreButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((o) -> onCloseClicked(o), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
        return true;
    }

    private void onCloseClicked(Void o) {
        showMoreMenu();
    }

    private void showMoreMenu(){
        new PopupMenuBuilder(this)
                .setAnchor(moreButton)
                .addItem(getString(R.string.delete),R.mipmap.menu_delete_black, () -> showDeleteConfirm())
                .build()
                .show();
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.notepad_delete_tip)
                .setPositiveButton(R.string.ok, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgressLoading(getString(R.string.notepad_dialog_deleting_note));
            // The progress shown above is hidden by DeleteNoteCallback.deleteNoteFinish on both
            // success and failure; without a network, nothing is sent and only an error toast
            // appears.
            deletePresenter.deleteNote(noteId, uid);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }
}
