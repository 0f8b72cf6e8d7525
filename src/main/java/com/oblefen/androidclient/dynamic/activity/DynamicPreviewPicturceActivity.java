/*
 * Shows a single image full screen. It first draws the optional thumbnail, then loads the full
 * "url" image through DynamicFileChecker.loadGif while a progress circle fills. A successful full
 * load sets pictureLoaded, which lets the long-press "save to phone" option copy the cached file
 * into an external-storage folder; the other option hands the file to DynamicDataLoader. Tapping
 * the image, pressing back and confirming the delete button all end in finishWithResult, which
 * reports the shown position only after a confirmed delete.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.d.a.b.c_2;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent2;
import com.oblefen.androidclient.dynamic.helper.DynamicDataLoader;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.service.DownloadHelper;
import com.oblefen.androidclient.view.LoadingCircleView;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class DynamicPreviewPicturceActivity extends BaseActivity
{

    private View loadingView;
    private LoadingCircleView loadingCircle;
    private GifImageView pictureView;
    /**
     * Only onLoadComplete sets this, and saveToPhone does nothing while it is false.
     */
    private boolean pictureLoaded = false;
    /**
     * Full-image address used by loadPicture and saveToPhone; the thumbnail address is read into a
     * separate local in onCreate.
     */
    private String url = "";
    private String fileName = "";
    private int position = 0;
    /**
     * Set only by the delete confirmation dialog; finishWithResult reads it to decide whether to
     * return a result.
     */
    private boolean deleteConfirmed = false;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        EventBusHelper.register(this);
        boolean showDeleteBtn = getIntent().getBooleanExtra( "isFriendWrite", false );
        // Defaults to -1 when the caller omits it; it is only echoed back in the delete result.
        position = getIntent().getIntExtra( "showPosition", -1 );

        Button deleteBtn = (Button) findViewById( R.id.pic_delete );
        // The delete button exists in the layout but is shown only when "isFriendWrite" is true.
        deleteBtn.setVisibility( showDeleteBtn? View.VISIBLE:View.GONE );
        deleteBtn.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmDelete();
            }
        } );

        loadingView = findViewById(R.id.picture_browser_loading_layout);
        loadingCircle = (LoadingCircleView) findViewById( R.id.loading_cirle_view );

        url = getIntent().getStringExtra( "url" );
        if ( getIntent().hasExtra( "name" ) )
        {
            // Without a "name" extra fileName stays empty; saveToPhone uses its extension to pick
            // the cache source.
            fileName = getIntent().getStringExtra( "name" );
        }

        findViewById( R.id.picture_browser_title_goback ).setOnClickListener(
                new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                } );

        // Options for the thumbnail request; Bitmap.Config.RGB_565 uses two bytes per pixel and
        // keeps no alpha.
        c_2 options = new c_2.a_2().b( true ).c(true).a(Bitmap.Config.RGB_565).a();

        pictureView = (GifImageView) findViewById( R.id.dynamic_detail_pic );
        pictureView.setOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A tap on the image ends the preview the same way as back.
                finishWithResult();
            }
        } );

        // Read once and captured by the long-press listener for the save-to-disk option.
        final String fileId = getIntent().getStringExtra( "fid" );
        final String pickCode = getIntent().getStringExtra( "pick_code" );
        final Account2 account = (Account2) getIntent().getSerializableExtra( "account" );

        pictureView.setOnLongClickListener( new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                showSaveDialog(fileId, pickCode, account);
                return true;
            }
        } );

        // This local shadows the url field and holds the thumbnail address.
        String url = getIntent().getStringExtra( "thumbUrl" );

        // With a thumbnail, loadPicture runs from the completion callback, so the full image is
        // requested after the thumbnail has been drawn; without one it starts at once.
        if ( !TextUtils.isEmpty( url )) {
            com.d.a.b.d_2.a().a( url, pictureView, options,
                    new com.d.a.b.f.c_2()
                    {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            super.onLoadingComplete( imageUri, view, loadedImage );
                            loadPicture();
                        }
                    } );
        } else {
            loadPicture();
        }

    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.layout_dynamic_preview;
    }

    public void onEventMainThread(DynamicErrorEvent2 event)
    {
        if (event.type == 6 || event.type == 7)
        {
            ToastUtils.show(this, event.message);
        }

    }

    private void showSaveDialog(final String fileId, final String pickCode, final Account2 account)
    {
        // The item order must match the switch below, where 0 saves to the phone and 1 saves to
        // disk.
        String[ ] array = { getString( R.string.dynamic_save_picture_to_phone ),
                getString( R.string.dynamic_save_picture_to_disk ) };
        final AlertDialog dialog = new AlertDialog.Builder( this )
                .setItems( array, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch ( which )
                        {
                            case 0:
                                saveToPhone();
                                break;
                            case 1:
                                // A new loader is created on each choice, using the activity's
                                // plain handler and an empty third argument.
                                new DynamicDataLoader(DynamicPreviewPicturceActivity.this, handler).saveToDisk(fileId, pickCode, "", account);
                                break;
                        }
                    }
                } ).show();
        // These are applied after show() has already displayed the dialog.
        dialog.setCancelable( true );
        dialog.setCanceledOnTouchOutside( true );
    }

    private void loadPicture() {
        // Both outcomes hide the loading layout, but only success sets pictureLoaded, so after a
        // failure saving to the phone stays a no-op.
        DynamicFileChecker.loadGif(url, pictureView , new DynamicFileChecker.GifLoadListener() {
            @Override
            public void onLoadComplete(File gifFile, boolean isGif) {
                loadingView.setVisibility(View.GONE);
                pictureLoaded = true;
            }
            @Override
            public void onLoadFailed() {
                loadingView.setVisibility(View.GONE);
            }
            @Override
            public void onProgress(int cur, int total) {
                // Progress is skipped while the total is unknown (zero or less); otherwise it is a
                // clamped percentage, e.g. 512 of 2048 gives 0.25 and then 25.
                if (total > 0) {
                    double percent = cur * 1.0 / total;
                    int progress = (int) (percent * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                    if (progress < 0) {
                        progress = 0;
                    }
                    loadingCircle.setProgress(progress);
                }
            }

        });
    }

    private void saveToPhone()
    {
        if ( pictureLoaded )
        {
            new AsyncTask< Void, Void, String >()
            {
                @Override
                protected void onPreExecute()
                {
                    loadingView.setVisibility( View.VISIBLE );
                }

                @Override
                protected String doInBackground( Void... params )
                {
                    File file;
                    // Names with a non-gif extension take the file from the com.d.a.b.d_2 chain
                    // for url; gif names use DynamicFileChecker.getCacheFile(url).
                    if ( !NetworkUtils3.getFileExtension( fileName ).equals( "gif" ) ) {
                        file = com.d.a.b.d_2.a()
                                .e().a( url );

                    } else {
                        file = DynamicFileChecker.getCacheFile(url);
                    }
                    // If the cached file is missing, "" is returned and onPostExecute shows the
                    // save_fail toast.
                    if ( file.exists() )
                    {
                        File dic = Environment.getExternalStorageDirectory();
                        // The target is the "photoapp/download" folder under the external storage
                        // root, created together with any missing parent folders.
                        String path = dic.getPath() + "/photoapp/download";
                        File targetPath = new File( path );

                        if ( !targetPath.exists() )
                        {
                            targetPath.mkdirs();
                        }
                        try
                        {
                            // The copy is named by the current time in milliseconds and always
                            // gets a .gif extension, whatever the source type.
                            File f = new File( targetPath.getPath() + "/"
                                    + System.currentTimeMillis() + ".gif" );
                            DownloadHelper.copyFile(DynamicPreviewPicturceActivity.this, file, f);
                            return f.getAbsolutePath();
                        }
                        catch ( IOException e )
                        {
                            // A failed copy is only printed, then the method falls through and
                            // returns "" as a failure.
                            e.printStackTrace();
                        }
                    }

                    return "";
                }

                @Override
                protected void onPostExecute( String s )
                {
                    showResult( s );
                }

                // Runs on the main thread after the background work; it hides the loading layout
                // and shows either save_fail or the success text with the saved path.
                protected void showResult(String path)
                {
                    loadingView.setVisibility( View.GONE );
                    if ( TextUtils.isEmpty( path ) )
                    {
                        ToastUtils.showFormatted(DynamicPreviewPicturceActivity.this, R.string.save_fail);
                    }
                    else
                    {
                        ToastUtils.showFormatted(DynamicPreviewPicturceActivity.this, R.string.dynamic_save_picture_success, path);
                    }
                }
            }.execute();
        }

    }

    @Override
    public void onBackPressed()
    {
        // Back goes through finishWithResult, so a confirmed delete is reported the same way as a
        // tap.
        finishWithResult();
    }

    public void confirmDelete()
    {
        new AlertDialog.Builder( this ).setMessage( R.string.dynamic_delete_picture_confirm_tip )
                .setPositiveButton( R.string.delete, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The flag must be set before finishWithResult, which reads it to attach
                        // the result.
                        deleteConfirmed = true;
                        finishWithResult();
                    }
                } )
                .setNegativeButton( R.string.cancel, null )
                .show();
    }

    private void finishWithResult()
    {
        // Only a confirmed delete sets RESULT_OK, echoing the launch position, e.g. launched with
        // showPosition 3, the result carries showPosition 3; otherwise no result is set here.
        if ( deleteConfirmed )
        {
            Intent i = new Intent();
            i.putExtra( "showPosition", position );
            setResult( RESULT_OK, i );
        }
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Balances the registration made in onCreate, so events stop reaching this instance once
        // it is destroyed.
        EventBusHelper.unregister(this);
    }

}
