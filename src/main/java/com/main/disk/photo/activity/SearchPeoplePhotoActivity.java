/*
 * Lets the user pick or name a person album. A search box filters a list of person albums loaded
 * through EncryptPhotoListPresenter, and results arrive in getEncryptPhotoListFinish, which
 * refills PeopleSearchAdapter. Tapping a listed person opens SmartClassifyPhotoListActivity in
 * merge mode, while the create row opens it to create a new name from the current keyword.
 * searchKeyword is the shared state: the query callbacks set it, requests send it as the name
 * filter, and the result handler uses it to decide whether the create row shows.
 */
package com.main.disk.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.NewSearchView;
import com.main.disk.photo.adpter.PeopleSearchAdapter;
import com.main.disk.photo.backup.EncryptPhotoListPresenter;
import com.main.disk.photo.callback2.EncryptPhotoListView;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.model.PhotoMetaModel;
import com.main.disk.photo.model.PhotoModelContract;
import com.main.disk.smartalbum.activity.PhotoListIntentBuilder;
import com.main.disk.smartalbum.activity.SmartClassifyPhotoListActivity;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class SearchPeoplePhotoActivity extends BaseActivity implements SearchView.OnQueryTextListener, EncryptPhotoListView, PhotoModelContract {
    @BindView(R.id.photo_listview)
    ListViewExtensionFooter photoListview;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.create_title)
    TextView createTitle;
    @BindView(R.id.search_new_title)
    TextView searchNewTitle;
    @BindView(R.id.create_person_name)
    LinearLayout createPersonName;
    @BindView(R.id.search_view)
    NewSearchView searchView;
    @BindView(R.id.have_tag_person)
    TextView haveTagPerson;
    private EncryptPhotoListPresenter presenter;
    private PeopleSearchAdapter adapter;
    private String searchKeyword;
    private String albumName;
    private String albumId;
    private boolean isEditName;
    private String albumCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSwipeBackEnable(false);

        Intent intent = getIntent();
        albumId = intent.getStringExtra("album_id");
        albumName = intent.getStringExtra("album_name");
        isEditName = intent.getBooleanExtra("is_edit_name", false);
        albumCover = intent.getStringExtra("album_cover");

        // The presenter must be attached before requestPhotos runs, because requestPhotos does
        // nothing while presenter is null.
        resetToolbarFocus();

        // The initial load sends empty area, dim and name filters, unlike later searches, which
        // send "0" for area and dim.
        requestPhotos("2", "", "", "");

        adapter = new PeopleSearchAdapter(this);
        photoListview.setAdapter(adapter);
        // Input is capped at 15 characters, matching the length check in onQueryTextChange.
        searchView.setMaxLength(15);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.photo_personal_add_name));
        // A tapped person album is opened merged, with the current albumName as its title.
        adapter.setOnPeopleClickListener((mergeAlbumFid, mergeCoverFace) -> loadPeople(mergeAlbumFid, mergeCoverFace));

        // A non-empty albumName, or edit mode, replaces the default hint set above.
        if (!TextUtils.isEmpty(albumName) || isEditName) {
            searchView.setQueryHint(albumName);
        }

        scrollBackLayout.init();
    }

    private void loadPeople(String mergeAlbumFid, String mergeCoverFace) {
        launchSmartAlbum(false, true, mergeAlbumFid, albumName, mergeCoverFace);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_people_photo;
    }


    private void resetToolbarFocus() {
        presenter = new EncryptPhotoListPresenter();
        presenter.attachView(this);
    }

    /**
     * Every request targets the same albumId; only the type, area, dim and name differ between
     * calls.
     */
    private void requestPhotos(String photo_type, String area, String dim, String name) {
        if (presenter != null) {
            presenter.loadPhotoList(photo_type, 0, 1150, area, dim, name, 1, albumId);
        }
    }

    public static void launch(Context context, String albumId) {
        Intent intent = new Intent(context, SearchPeoplePhotoActivity.class);
        intent.putExtra("album_id", albumId);
        context.startActivity(intent);
    }

    /**
     * The other launch passes only albumId, so name and cover are null and edit mode is false.
     */
    public static void launch(Context context, String albumId, String albumName, boolean isEditName, String albumCover) {
        Intent intent = new Intent(context, SearchPeoplePhotoActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_name", albumName);
        intent.putExtra("is_edit_name", isEditName);
        intent.putExtra("album_cover", albumCover);
        context.startActivity(intent);
    }

    @OnClick(R.id.create_person_name)
    public void clickCreate() {
        // Uses the typed keyword as the new name. The create row is shown only after a result
        // arrives for a non-empty keyword.
        launchSmartAlbum(true, false, "", searchKeyword, "");
    }

    private void launchSmartAlbum(boolean createName, boolean isMerge, String mergeAlbumFid, String photoTitle, String mergeCoverFace) {
        // Without a network, a toast is shown and nothing is opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // Both the create and merge cases pass the album's own cover from the intent, along with
        // the merge fields, which are empty when creating.
        new PhotoListIntentBuilder(this)
                .setPhotoTitle(photoTitle)
                .setCoverFace(albumCover)
                .setMergeAlbumFid(mergeAlbumFid)
                .setMergePhoto(isMerge)
                .setCreateName(createName)
                .setAlbumId(albumId)
                .setMergeCoverFace(mergeCoverFace)
                .setPhotoType("2")
                .setTargetClass(SmartClassifyPhotoListActivity.class)
                .launch();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The trimmed text is stored first, so submitSearch and the later result handler see the
        // same keyword. Returning true marks the submit as handled.
        searchKeyword = query.trim();
        submitSearch();

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box, or leaving only whitespace, resets searchKeyword and reloads the
        // unfiltered list, so the create row hides on the next result.
        if (TextUtils.isEmpty(newText.trim())) {
            searchKeyword = "";
            requestPhotos("2", "0", "0", searchKeyword);
        } else {
            // Reaching the 15-character cap shows a hint but starts no search. Typing alone never
            // filters; only submitting does.
            if (newText.length() >= 15) {
                ToastUtils.show(this, getResources().getString(R.string.photo_name_must_count));
            }
        }

        // Returning false lets the SearchView apply its default handling.
        return false;
    }


    public void submitSearch() {
        if (isFinishing()) return;
        // An empty keyword is not sent, so submitting blank text keeps the current list.
        if (searchKeyword.isEmpty()) return;
        requestPhotos("2", "0", "0", searchKeyword);
    }

    @Override
    public void getEncryptPhotoListFinish(AlbumListModel data) {

        // A null or failed response leaves the current list and rows as they are.
        if (data == null || !data.isState()) return;
        // The adapter is cleared before items are added, so each response replaces the list
        // instead of appending to it.
        adapter.clear();

        if (!TextUtils.isEmpty(searchKeyword)) {
            createTitle.setVisibility(View.VISIBLE);
            createPersonName.setVisibility(View.VISIBLE);
            searchNewTitle.setText(searchKeyword);
        } else {
            createTitle.setVisibility(View.GONE);
            createPersonName.setVisibility(View.GONE);
        }
        // haveTagPerson shows only when at least one album came back.
        if (data.getAlbums().size() == 0) {
            haveTagPerson.setVisibility(View.GONE);
        } else {
            haveTagPerson.setVisibility(View.VISIBLE);
        }
        adapter.addItems(data.getAlbums());
    }

    @Override
    public void getSearchPeoplePhotoFinish(PhotoMetaModel data) {

    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
