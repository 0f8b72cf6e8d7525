/*
 * Shows certificate pictures from a list of upload models in a pager and offers a single more-menu
 * action that saves the current picture. Saving downloads the image at full size through Glide on
 * an IO thread, then hands the file to FileUtils.saveImageToCamera on the main thread. The list
 * travels under the key picture_url in both the launch intent and the saved state.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.main.common.component.base.BasePictureBrowserActivity;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.certificate.adapter.CertPictureBrowserAdapter;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CertPictureBrowserActivity extends BasePictureBrowserActivity {

    private ArrayList<CertUploadSuccessResult.CertUploadModel> pictureUrls;
    private CertPictureBrowserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        // The list is read from the intent only on first creation; after recreation it comes from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            pictureUrls = getIntent().getParcelableArrayListExtra("picture_url");
        } else {
            pictureUrls = savedInstanceState.getParcelableArrayList("picture_url");
        }

        adapter = new CertPictureBrowserAdapter(this, pictureUrls, getSupportFragmentManager());
        pictureViewPager.setAdapter(adapter);
        // Swiping is turned off only when the pager is a DiskViewPager; any other pager type keeps
        // its default scrolling.
        if (pictureViewPager instanceof DiskViewPager) {
            ((DiskViewPager) pictureViewPager).setCanScroll(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("picture_url", pictureUrls);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cert_picture_browser;
    }

    @Override
    protected int getPageCount() {
        return pictureUrls.size();
    }

    @Override
    protected String getImageUrl() {
        return adapter.getSourceUrl(pictureViewPager.getCurrentItem());
    }

    @Override
    protected String getOriginalUrl() {
        return null;
    }

    @Override
    protected void savePicture() {
        Observable.just(getImageUrl()).map(
                (String url) -> prepareAndShowOptions(url)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (File file) -> decodeImageSize(file));
    }

    /**
     * Loads through the application context and CacheKeyGlideUrl, and waits on get() for the file
     * at original size. Any failure is printed and null is returned, and that null is passed on to
     * decodeImageSize.
     */
    private static File prepareAndShowOptions(String url) {
        File file = null;
        try {
            file = Glide.with(DiskApplication.getInstance().getApplicationContext())
                    .load(CacheKeyGlideUrl.from(url))
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Saves the downloaded file through FileUtils.saveImageToCamera with the flags shown.
     */
    private void decodeImageSize(File file) {
        FileUtils.saveImageToCamera(this, file, "", false, true);
    }

    @Override
    protected void updateTitle(int position) {

    }

    @Override
    protected void shareImage() {
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picture_browser, menu);
        menu.findItem(R.id.action_more).setVisible(moreMenuVisible);
        final MenuItem more = menu.findItem(R.id.action_more);
        TextView menuMoreView = (TextView) View.inflate(this,
                R.layout.menu_image_blue_more_layout, null);
        menuMoreView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                TintUtils.tintResMutable(this, R.mipmap.ic_menu_action_more_white,
                        R.color.white), null);
        menuMoreView.setOnClickListener(v -> showMoreMenu(more, v));

        more.setActionView(menuMoreView);

        return true;
    }

    /**
     * The popup has a single entry, which runs savePicture for the page currently shown.
     */
    private void showMoreMenu(MenuItem moreMenu, View parent) {
        new PopupMenuBuilder(this).
                setAnchor(moreMenu.getActionView()).

                addItem(getString(R.string.cert_save_picture),
                                R.mipmap.menu_save, () -> savePicture()).
                build().show();
    }

    @Override
    public void showLongOptDialog(View view) {

    }

    /**
     * Checks the network first and shows a toast instead of starting the screen when it is
     * unavailable; otherwise the list goes into the intent under picture_url, the key that
     * onCreate reads.
     */
    public static void launch(Context context, ArrayList<CertUploadSuccessResult.CertUploadModel> certCard) {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        Intent intent = new Intent(context, CertPictureBrowserActivity.class);
        intent.putExtra("picture_url", certCard);
        context.startActivity(intent);
    }
}
