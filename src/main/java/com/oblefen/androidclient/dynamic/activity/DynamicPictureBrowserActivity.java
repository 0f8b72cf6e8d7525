/*
 * Shows a swipeable pager of post images, built either from a serialized image list or, when
 * upload attachments arrive in the intent, from those attachments converted one-to-one into images
 * with deletion enabled. onCreate reads the intent extras, fills pictureList and attaches a
 * PictureFragmentAdapter, and updateTitle keeps the "n/total" title and share visibility in step
 * with the shown page. The static uploadItems list is shared state: launch puts it into the
 * intent, onCreate overwrites it from the intent, deletion removes entries from it, and onDestroy
 * empties it. After a deletion the remaining uploadItems go back to the caller as "returnData".
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.BasePictureBrowserActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.dynamic.adapter.PictureFragmentAdapter;
import com.oblefen.androidclient.dynamic.event.DynamicErrorEvent2;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.settings.util.FileSizeFormatter;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.dynamic.helper.DynamicDataLoader;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

/**
 * 动态图片预览Activity
 */

public class DynamicPictureBrowserActivity extends BasePictureBrowserActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Source codes passed in the "from" extra; only FROM_MOMENTS, which is also the default, lets
     * showLongOptDialog reach the base dialog.
     */
    public static final int FROM_CIRCLE_ALBUM = 1;
    public static final int FROM_CIRCLE = 2;
    public static final int FROM_MOMENTS = 0;

    /**
     * Shared by every launch and instance, so the caller's list must be in place before launch
     * copies it into the intent.
     */
    public static ArrayList< AttachmentInfo > uploadItems = new ArrayList<AttachmentInfo>();

    /**
     * Built with handler2 so that messages it posts come back through BrowserHandler to
     * handleMessage.
     */
    private DynamicDataLoader pictureAdapter;
    private MenuItem shareMenuItem;
    private MenuItem deleteMenuItem;

    private ArrayList< DynamicModel.DynamicImage > pictureList = new ArrayList<DynamicModel.DynamicImage>();
    private int position = 0;
    private int fromSource = FROM_MOMENTS;
    private boolean deletable = false;
    /**
     * Set on the first deletion; finishWithResult uses it to decide whether to attach
     * "returnData".
     */
    private boolean deleted = false;
    private String fileId;
    /**
     * Set together with deletable, and only when the intent carried a non-empty upload list.
     */
    private boolean uploadMode = false;
    Handler handler2 = new BrowserHandler( this );

    /**
     * Forwards messages to the activity, which BaseHandler holds and passes back as the object
     * argument of handleMessageProcess.
     */
    private static class BrowserHandler extends BaseHandler
    {
        public BrowserHandler(DynamicPictureBrowserActivity osa)
        {
            super( osa );
        }

        @Override
        public void handleMessageProcess(Message msg, Object o)
        {
            dispatchMessage( msg, (DynamicPictureBrowserActivity) o );
        }

        public void dispatchMessage(Message msg, DynamicPictureBrowserActivity osa)
        {
            osa.handleMessage( msg );
        }
    }

    public void handleMessage(Message msg)
    {
        // Only what 170 is handled, and it toggles the toolbar; any other message is ignored.
        switch ( msg.what )
        {
            case 170:
                toggleToolBar();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        EventBusHelper.register(this);
        pictureAdapter = new DynamicDataLoader( this, handler2 );
        pictureList = (ArrayList< DynamicModel.DynamicImage >) getIntent()
                .getSerializableExtra( "multipleImages" );
        position = getIntent().getIntExtra( "showPosition", 0 );
        showShare = getIntent().getBooleanExtra( "show_share_action", false );
        fileId = getIntent().getStringExtra( "fid" );
        fromSource = getIntent().getIntExtra( "from", 0 );
        // Overwrites the shared static list with the value carried in the intent, which can be
        // null when the extra is absent.
        uploadItems = (ArrayList< AttachmentInfo >) getIntent().getSerializableExtra( "uploadItems" );
        // Each attachment becomes one image, so indexes in pictureList and uploadItems line up;
        // the preview uses the thumbnail path when it is non-null and falls back to the file path.
        if ( uploadItems != null && uploadItems.size() > 0 )
        {
            pictureList = new ArrayList< DynamicModel.DynamicImage >();
            pictureList.clear();
            for ( AttachmentInfo uploadItem : uploadItems )
            {
                DynamicModel.DynamicImage dyImage = new DynamicModel.DynamicImage();
                dyImage.setFileId( uploadItem.getFileId() );
                dyImage.setPickCode( uploadItem.getPickCode() );
                dyImage.setFileName( uploadItem.getFileName() );
                dyImage.setFileSize( uploadItem.getFileSize() );
                dyImage.setPreviewUrl( uploadItem.getThumbnailPath() != null ? uploadItem.getThumbnailPath() : uploadItem.getFilePath() );
                dyImage.setSourceUrl( uploadItem.getFilePath() );
                dyImage.setThumbUrl( uploadItem.getFilePath() );

                pictureList.add( dyImage );
            }
            deletable = true;
            uploadMode = true;
            // Makes the menu be rebuilt now that uploadMode is set, so the upload menu with its
            // delete item is inflated.
            supportInvalidateOptionsMenu();
        }
        pictureViewPager.addOnPageChangeListener( this );
        pictureViewPager.setAdapter( new PictureFragmentAdapter( pictureList, this,
                getSupportFragmentManager() ) );
        // Passing false jumps straight to the requested page without a scroll animation.
        pictureViewPager.setCurrentItem( position, false );
        showExifMenu( false );
        updateTitle( position );

        // The position comes from the caller, so it is bounds-checked; when it is in range, the
        // pick code of that image replaces the "show_share_action" extra.
        if ( position < pictureList.size() )
        {
            showShare = !TextUtils.isEmpty( pictureList.get( position ).getPickCode() );
        }

    }

    @Override
    protected void updateTitle(int position)
    {
        // A single page gets a blank title; otherwise the number is added before the string is
        // joined, e.g. index 2 of 5 pages gives "3/5".
        if ( getPageCount() == 1 )
        {
            setTitle( " " );
        }
        else
        {
            setTitle( position + 1 + "/" + getPageCount() );
        }
        DynamicModel.DynamicImage image = pictureList.get( position );
        if ( shareMenuItem != null )
        {
            shareMenuItem.setVisible( !TextUtils.isEmpty( image.getPickCode() ) );
        }
    }

    /**
     * A null list is ignored; otherwise the contents are replaced in place, so the same list
     * object remains shared.
     */
    public static void setUploadItems(ArrayList< AttachmentInfo > list)
    {
        if ( list != null )
        {
            uploadItems.clear();
            uploadItems.addAll( list );
        }
    }

    @Override
    protected int getPageCount()
    {
        return pictureList == null ? 0 : pictureList.size();
    }

    @Override
    protected void savePicture()
    {
        saveImage( this, getImageUrl() );
    }

    @Override
    protected void shareImage()
    {
        // The current item is read inside the callback, so the share uses the page showing when
        // the cache check returns, together with the gif flag from that check; errors are only
        // printed.
        isGifInImageLoaderCache( getImageUrl() ).b(Schedulers.io()).a(rx.a.b.a_2.a()).a(dycImageCacheCheckedForShare -> {
                    DynamicModel.DynamicImage image = pictureList.get(pictureViewPager.getCurrentItem());
                    ClickUtils.share(DynamicPictureBrowserActivity.this, image.getThumbUrl(), image.getFileId(), image.getFileName(), dycImageCacheCheckedForShare.isGif, image.getWidth(),
                            image.getHeight());
                } , (rx.c.b_2<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Removes the same index from both lists, which depends on them being aligned as onCreate
     * builds them. Removing the last page finishes with a result; otherwise the position is
     * clamped, e.g. deleting index 2 of 3 leaves size 2 and moves to index 1. The adapter is then
     * rebuilt and the result set right away, so it stays in place whenever the activity finishes.
     */
    private void deleteCurrentPicture()
    {
        deleted = true;
        pictureList.remove( pictureViewPager.getCurrentItem() );
        uploadItems.remove( pictureViewPager.getCurrentItem() );
        if ( pictureList.size() == 0 )
        {
            finishWithResult();
        }
        else
        {
            position = pictureViewPager.getCurrentItem() >= pictureList.size()
                    ? pictureList.size() - 1
                    : pictureViewPager.getCurrentItem();

            clearPager();
            pictureViewPager.setAdapter( new PictureFragmentAdapter( pictureList, this,
                    getSupportFragmentManager() ) );
            pictureViewPager.setCurrentItem( position );
            updateTitle( position );
            Intent i = new Intent();
            i.putExtra( "returnData", uploadItems );
            setResult( RESULT_OK, i );
        }
    }

    /**
     * 把结果返回给上一个Activity
     */

    void finishWithResult()
    {

        // Without a deletion no result is set here and the activity simply finishes.
        if ( deleted )
        {
            Intent i = new Intent();
            i.putExtra( "returnData", uploadItems );
            setResult( RESULT_OK, i );
        }

        finish();
    }

    @Override
    protected String getOriginalUrl()
    {
        // Returns an empty string when the prefixed thumbnail address is not a network URL, such
        // as a local file path.
        final String imgUrl = getThumbPrefixUrl(pictureList.get(pictureViewPager.getCurrentItem()).getThumbUrl());
        boolean isNetworkUrl = ClickUtils.isNetworkUrl(imgUrl);
        return !isNetworkUrl ? "" : imgUrl;
    }

    @Override
    protected String getImageUrl()
    {
        // Prefers the thumbnail address and switches to the source address when isExists reports
        // the thumbnail missing.
        String thumbUrl = pictureList.get( pictureViewPager.getCurrentItem() ).getThumbUrl();
        String imgUrl = getThumbPrefixUrl(thumbUrl);
        if ( !isExists( imgUrl ) )
        {
            imgUrl = getThumbPrefixUrl(pictureList.get( pictureViewPager.getCurrentItem() ).getSourceUrl());
        }
        return imgUrl;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // When options should be hidden nothing is inflated, yet true is still returned; upload
        // mode inflates the delete menu, and other modes use the base menu.
        boolean needNone = FileSizeFormatter.shouldHideOptions( this, getImageUrl() );
        if ( !needNone )
        {
            if ( uploadMode )
                getMenuInflater().inflate( R.menu.menu_dynamic_picture_options, menu );
            else
                return super.onCreateOptionsMenu( menu );
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu)
    {
        // Outside upload mode a gallery of zero or one page returns false, which keeps the menu
        // from being shown.
        if ( uploadMode )
        {
            deleteMenuItem = menu.findItem( R.id.op_action_delete );
            if ( deleteMenuItem != null )
                deleteMenuItem.setVisible( deletable );
        }
        else if ( getPageCount() <= 1 )
        {
            return false;
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if ( item.getItemId() == R.id.op_action_delete )
        {
            deleteCurrentPicture();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The shared list ends up empty after destruction, so a later launch sends an empty list
        // unless setUploadItems refills it.
        if ( uploadItems != null )
        {
            uploadItems.clear();
        }
    }

    @Override
    public void showLongOptDialog( final View view )
    {
        // The long-press dialog appears only for images viewed outside upload mode and opened from
        // FROM_MOMENTS.
        if ( !uploadMode && fromSource == FROM_MOMENTS )
        {
            super.showLongOptDialog( view );
        }

    }

    public void onEventMainThread(DynamicErrorEvent2 event)
    {
        // Only event types 6 and 7 produce a toast; other types are ignored.
        if (event.type == 6 || event.type == 7)
        {
            ToastUtils.show(this, event.message);
        }
    }

    /**
     * Both launch overloads send the static uploadItems; when that list is empty or null, onCreate
     * falls back to the "multipleImages" list.
     */
    public static void launch(Context c, ArrayList< DynamicModel.DynamicImage > list, int showPosition, boolean showShare, String file_id, int fromSource)
    {
        Intent i = new Intent( c, DynamicPictureBrowserActivity.class );
        i.putExtra( "multipleImages", list );
        i.putExtra( "uploadItems", uploadItems );
        i.putExtra( "showPosition", showPosition );
        i.putExtra( "show_share_action", showShare );
        i.putExtra( "fid", file_id );
        i.putExtra( "from", fromSource );
        c.startActivity( i );
    }

    /**
     * Starting for a result lets the caller receive "returnData" after deletions.
     */
    public static void launch(Activity c, ArrayList< DynamicModel.DynamicImage > list, int showPosition, boolean showShare, String file_id, int fromSource, int requestCode)
    {
        Intent i = new Intent( c, DynamicPictureBrowserActivity.class );
        i.putExtra( "multipleImages", list );
        i.putExtra( "uploadItems", uploadItems );
        i.putExtra( "showPosition", showPosition );
        i.putExtra( "show_share_action", showShare );
        i.putExtra( "fid", file_id );
        i.putExtra( "from", fromSource );
        c.startActivityForResult( i, requestCode );
    }

    @Override
    protected void updateArrowTheme()
    {
        // Replaces the up arrow with a white icon whenever an action bar exists.
        if ( getSupportActionBar() != null )
            getSupportActionBar().setHomeAsUpIndicator( R.mipmap.abc_ic_ab_back_mtrl_am_white );
    }

}
