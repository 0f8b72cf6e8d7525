/*
 * Turns the inherited upload-image grid into a picker for a chat message: tapping an image opens a
 * preview screen, and the preview's result becomes this screen's result. The gif preview or the
 * picture preview is chosen from the file name's extension. When the preview returns RESULT_OK,
 * its intent is passed back to this activity's caller and the screen closes. The inherited
 * list-edit control is hidden.
 */
package com.oblefen.androidclient.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.UploadFileDetailActivityPic;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class LocalImageForSendMessage extends UploadFileDetailActivityPic {
    private View listEditView;
    /**
     * Replaces the grid's click handling from the superclass when bindListeners installs it.
     */
    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            openPreview(position);
        }
    };

    // Opens the gif or picture preview for the selected image
    private void openPreview(int position) {
        UploadFileItem item = (UploadFileItem) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("name", item.getName());
        // The thumbnail extra reuses the full image URL.
        intent.putExtra("thumbUrl", item.getUrl());
        // Only a lowercase "gif" extension selects the gif preview; any other name opens the
        // picture preview.
        intent.setClass(this,
                NetworkUtils2.getExtension(item.getName()).equals("gif") ? MsgPreviewGiftActivity.class
                : MsgPreviewPicActivity.class);
        // onActivityResult matches this same request code.
        startActivityForResult(intent, 401224);
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        gridView.setOnItemClickListener(itemClickListener2);
        // listEditView is found in initViews, so this relies on initViews having already run.
        listEditView.setVisibility(View.GONE);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        showDetail = true;
        listEditView = findViewById(R.id.list_edit);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes and cancelled previews leave this screen open.
        if(requestCode == 401224 && resultCode== RESULT_OK){
            setResult(RESULT_OK,intent);
            this.finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start the analytics session
        com.flurry.android.FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
    
}
