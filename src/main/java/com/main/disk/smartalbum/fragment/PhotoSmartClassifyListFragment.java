/*
 * Drives the smart album screen, which has four RecyclerView sections (cloud albums, auto-sorted
 * encrypt items, classification groups, and personal albums in a two-column grid) above a
 * VIP/analysis banner. onActivityCreated sets up every adapter, then builds a SmartAlbumPresenter
 * that starts loading at once and reports back through dataCallback; onClassifyDataLoaded fills
 * each section and hides any section whose data is empty. The attached PhotoActionPresenter feeds
 * analysis status into onCloudPhotoListLoaded and onCloudPhotoListChanged, which toggle the banner
 * rows. Most EventBus events schedule a reload 800 ms later, while FlagEvent and RefreshListEvent
 * rebuild the presenters directly. sortItems keeps the latest cloud albums so isSortItemVisible
 * can flag them when an album list is launched.
 */
package com.main.disk.smartalbum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.shot.mvp.view.CloudPhotoListView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.photo.activity.EncryptActivityBuilder;
import com.main.disk.photo.activity.EncryptPhotoCreateActivity;
import com.main.disk.photo.activity.EncryptPhotoListActivity;
import com.main.disk.photo.callback2.PhotoEmptyView;
import com.main.disk.photo.event.CountEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.PathEvent;
import com.main.disk.photo.event.ProgressEvent;
import com.main.disk.photo.event.RefreshEvent;
import com.main.disk.photo.event.RefreshListEvent;
import com.main.disk.photo.event.SelectedPhotosEvent;
import com.main.disk.photo.fragment.AutoPhotoBaseFragment;
import com.main.disk.photo.view.SpaceItemLocationDecoration;
import com.main.disk.photo.view.SpaceItemSortViewDecoration;
import com.main.disk.smartalbum.activity.OtherPhotoListActivity;
import com.main.disk.smartalbum.activity.PhotoListIntentBuilder;
import com.main.disk.smartalbum.activity.SmartClassifyPhotoListActivity;
import com.main.disk.smartalbum.adapter.CommonSortListAdapter;
import com.main.disk.smartalbum.adapter.PhotoAutoSortListAdapter;
import com.main.disk.smartalbum.adapter.PhotoNormalSortListAdapter;
import com.main.disk.smartalbum.adapter.PhotoPersonalListAdapter;
import com.main.disk.smartalbum.dialog.OpenSmartAlbumDialog;
import com.main.disk.smartalbum.event.SmartAlbumCreateEvent;
import com.main.disk.smartalbum.event.SmartAlbumDeleteEvent;
import com.main.disk.smartalbum.event.SmartAlbumRefreshEvent;
import com.main.disk.smartalbum.event.SmartAlbumSearchEvent;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.Album;
import com.main.disk.smartalbum.model.AlbumGroups;
import com.main.disk.smartalbum.model.AnalysisStatus;
import com.main.disk.smartalbum.model.EncryptAlbumItem;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.oblefen.androidclient.R;
import com.melverel.greenDao.DaoManager;
import com.melverel.greenDao.PersonPhotoEntityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 智能相册分类列表
 */
public class PhotoSmartClassifyListFragment extends AutoPhotoBaseFragment implements CloudPhotoListView, PhotoEmptyView {

    /**
     * The view fields below are assigned by PhotoSmartClassifyListFragment_ViewBinding when the
     * layout is bound, and are set back to null by its unbind().
     */
    @BindView(R.id.recycler_view_auto_sort)
    RecyclerView autoSortRecyclerView;
    @BindView(R.id.recycler_view_normal_sort)
    RecyclerView normalSortRecyclerView;
    @BindView(R.id.recycler_view_personal)
    RecyclerView personalSortRecyclerView;
    @BindView(R.id.common_sort_layout)
    LinearLayout commonSortLayout;
    @BindView(R.id.recycler_view_common_sort)
    RecyclerView commonSortRecyclerView;
    @BindView(R.id.tv_vip_desc)
    TextView tvVipDesc;
    @BindView(R.id.tv_vip_experience)
    TextView tvVipExperience;
    @BindView(R.id.ll_smart_photo)
    LinearLayout llSmartPhoto;
    @BindView(R.id.ll_vip_analyze)
    LinearLayout llVipAnalyze;
    @BindView(R.id.ll_smart_photo_top)
    LinearLayout llSmartPhotoTop;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    //相册体分类布局
    @BindView(R.id.ll_classify_photo)
    LinearLayout llClassifyPhoto;
    //个人相册布局
    @BindView(R.id.ll_personal_photo)
    LinearLayout llPersonalPhoto;

    /**
     * One adapter per section; onClassifyDataLoaded pushes data into each of them, so they must
     * exist before the first load result arrives.
     */
    private CommonSortListAdapter commonSortAdapter;
    private PhotoAutoSortListAdapter autoSortAdapter;
    private PhotoNormalSortListAdapter normalSortAdapter;
    private PhotoPersonalListAdapter personalSortAdapter;

    /**
     * The callback receives an Integer, and only the value 2 opens the encrypted album; both click
     * handlers call verifyAlbum(2) for group key "6".
     */
    private FileSecurityVerifier<Integer> selectDialogHelper;
    //加密相册
    private EncryptAlbumItem encryptAlbum;
    /**
     * Created with the fragment and attached with this fragment in onActivityCreated;
     * loadPhotos(false/true) is called when no smart sections exist or after the open dialog
     * returns.
     */
    private com.main.disk.smartalbum.mvp.presenter.PhotoActionPresenter vipPresenter = new com.main.disk.smartalbum.mvp.presenter.PhotoActionPresenter();
    private SmartAlbumPresenter classifyPresenter;
    /**
     * Cloud albums from the most recent load, cleared and refilled in onClassifyDataLoaded and
     * searched by isSortItemVisible.
     */
    private List<Album> sortItems = new ArrayList<>();

    public static PhotoSmartClassifyListFragment newInstance() {
        return new PhotoSmartClassifyListFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragment_smart_classify;
    }

    /**
     * Sets the banner texts from string resources by VIP flag, then replaces the click listener;
     * the lambda captures vipEnabled, so a click uses the flag passed in this call.
     */
    public void updateVipState(boolean vipEnabled) {
        if (!vipEnabled) {
            tvVipDesc.setText(getString(R.string.smart_album_not_vip_tips));
            tvVipExperience.setText(getString(R.string.vip_experience));
        } else {
            tvVipDesc.setText(getString(R.string.smart_album_vip_tips));
            tvVipExperience.setText(getString(R.string.vip_open_experience));
        }
        tvVipExperience.setOnClickListener(v -> {
            // Without a network the click only shows a toast and neither the VIP screen nor the
            // open dialog appears.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            openSmartAlbum(vipEnabled);
        });
    }

    /**
     * Same as updateVipState, but the description comes from the server status message and a null
     * message is shown as empty text.
     */
    public void updateVipDesc(boolean vipEnabled, String vipDesc) {
        if (!vipEnabled) {
            tvVipDesc.setText(vipDesc == null ? "" : vipDesc);
            tvVipExperience.setText(getString(R.string.vip_experience));
        } else {
            tvVipDesc.setText(vipDesc == null ? "" : vipDesc);
            tvVipExperience.setText(getString(R.string.vip_open_experience));
        }
        tvVipExperience.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            openSmartAlbum(vipEnabled);
        });
    }

    /**
     * Adapters are built before initPresenters starts the first load, because the load result is
     * written straight into them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vipPresenter != null) {
            // Lets the VIP presenter deliver analysis status to this fragment's CloudPhotoListView
            // methods.
            vipPresenter.attach(this);
        }
        //普通相册
        initCommonSortList();
        //自动相册
        initAutoSortList();
        //相册类型
        initNormalSortList();
        //个人相册
        initPersonalList();

        initPresenters();

        // registerIfAbsent avoids registering twice if this runs again on the same instance.
        EventBusUtils.registerIfAbsent(this);

        // The loading view is hidden by dataCallback on both success and error.
        showLoading12();
    }

    /**
     * Builds the presenter over a repository that combines remote requests with a local data
     * source, then loads immediately; the verifier is recreated here as well. FlagEvent and
     * RefreshListEvent call this again, which replaces both objects.
     */
    private void initPresenters() {
        classifyPresenter = new SmartAlbumPresenter(dataCallback,
                new SmartAlbumRepository(new SmartAlbumRequests(getActivity()),
                        new SmartAlbumLocalDataSource(getActivity())));
        loadClassifyData();
        selectDialogHelper = new FileSecurityVerifier<>(getActivity(), integer -> {
            //打开加密相册
            encryptAlbum = new EncryptAlbumItem("加密相册", "6", null);
            if (integer == 2) {
                openEncryptAlbum(encryptAlbum);
            }
        });
    }

    /**
     * The null check covers calls made before initPresenters has created the presenter.
     */
    private void loadClassifyData() {
        if (classifyPresenter != null) {
            classifyPresenter.loadSmartAlbumSummary();
        }
    }

    /**
     * Horizontal strip of cloud albums. Each item gets half the spacing on each side, so two
     * neighbours are separated by the full spacing (for example, 16 px becomes 8 + 8). Nested
     * scrolling is turned off so the strip does not take scroll from the enclosing layout.
     */
    private void initCommonSortList() {
        int space = getResources().getDimensionPixelSize(R.dimen.image_sort_sets_space);
        commonSortRecyclerView.addItemDecoration(new SpaceItemLocationDecoration(space / 2, space / 2));
        commonSortRecyclerView.setNestedScrollingEnabled(false);
        commonSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        commonSortAdapter = new CommonSortListAdapter(getActivity());
        // Dispatch by group key: "115" is the create placeholder added at the end of
        // onClassifyDataLoaded, "6" goes through security verification, and anything else needs a
        // network before the album list opens.
        commonSortAdapter.setClickListener(photoAlbum -> {
            if ("115".equals(photoAlbum.getGroupKey())) {
                EncryptPhotoCreateActivity.launch(getActivity(), "1", getString(R.string.create_photo_title));
            } else if (TextUtils.equals(photoAlbum.getGroupKey(), "6")) {
                selectDialogHelper.verifyAlbum(2);
            } else {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                    return;
                }
                new PhotoListIntentBuilder(getActivity())
                        .setAlbumId(photoAlbum.getAlbumId())
                        .setPhotoTitle(photoAlbum.getAlbumName())
                        .setLocalPath(photoAlbum.getLabel())
                        .setPhotoType(!TextUtils.isEmpty(photoAlbum.getAlbumType()) ?
                                photoAlbum.getAlbumType() : photoAlbum.getGroupKey())
                        .setCommonType(isSortItemVisible(photoAlbum))
                        .setTargetClass(SmartClassifyPhotoListActivity.class).launch();
            }
        });
        commonSortRecyclerView.setAdapter(commonSortAdapter);
    }

    /**
     * Horizontal strip of auto-sorted items; a click goes straight to openEncryptAlbum, which
     * still checks the network.
     */
    private void initAutoSortList() {
        int space = getResources().getDimensionPixelSize(R.dimen.image_sort_sets_space);
        autoSortRecyclerView.addItemDecoration(new SpaceItemSortViewDecoration(space / 2, space / 2));
        autoSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        autoSortRecyclerView.setNestedScrollingEnabled(false);
        autoSortAdapter = new PhotoAutoSortListAdapter(getActivity());
        autoSortAdapter.setClickListener(albumItem -> openEncryptAlbum(albumItem));

        autoSortRecyclerView.setAdapter(autoSortAdapter);
    }

    private void initNormalSortList() {
        int space = getResources().getDimensionPixelSize(R.dimen.image_sort_sets_space);
        // Spacing is applied only on one side of the pair (0, space), unlike the half/half split
        // used by the other strips.
        SpaceItemSortViewDecoration spaceItemDecoration = new SpaceItemSortViewDecoration(0, space);
        normalSortRecyclerView.addItemDecoration(spaceItemDecoration);
        normalSortRecyclerView.setNestedScrollingEnabled(false);
        normalSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        normalSortAdapter = new PhotoNormalSortListAdapter(getActivity());
        // The click passes a string id. The localized "other" label opens OtherPhotoListActivity,
        // and every other id opens the generic list with photo type "5" and the id as title.
        normalSortAdapter.setClickListener(id -> {
            if (id.equals(getString(R.string.other))) {
                OtherPhotoListActivity.launch(getContext(), "其他相册", id);
            } else {
                new PhotoListIntentBuilder(getActivity())
                        .setPhotoType("5")
                        .setPhotoTitle(id)
                        .setCommonType(SmartAlbumNavigator.containsPath(id))
                        .setTargetClass(SmartClassifyPhotoListActivity.class).launch();
            }
        });
        normalSortRecyclerView.setAdapter(normalSortAdapter);
    }

    /**
     * Two-column grid of personal albums with the same click routing as the cloud strip, including
     * the "115" create placeholder appended after each load.
     */
    private void initPersonalList() {
        int space = getResources().getDimensionPixelSize(R.dimen.image_sort_sets_space);
        personalSortRecyclerView.addItemDecoration(new SpaceItemLocationDecoration(space / 2, space / 2));
        personalSortRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        personalSortRecyclerView.setNestedScrollingEnabled(false);
        personalSortAdapter = new PhotoPersonalListAdapter(getActivity());
        //个人相册
        personalSortAdapter.setClickListener(photoAlbum -> {
            if ("115".equals(photoAlbum.getGroupKey())) {
                EncryptPhotoCreateActivity.launch(getActivity(), "1", getString(R.string.create_photo_title));
            } else if (TextUtils.equals(photoAlbum.getGroupKey(), "6")) {
                selectDialogHelper.verifyAlbum(2);
            } else {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                    return;
                }
                new PhotoListIntentBuilder(getActivity())
                        .setAlbumId(photoAlbum.getAlbumId())
                        .setPhotoTitle(photoAlbum.getAlbumName())
                        .setLocalPath(photoAlbum.getLabel())
                        .setPhotoType(!TextUtils.isEmpty(photoAlbum.getAlbumType()) ? photoAlbum.getAlbumType() : photoAlbum.getGroupKey())
                        .setCommonType(isSortItemVisible(photoAlbum))
                        .setTargetClass(SmartClassifyPhotoListActivity.class).launch();
            }
        });

        personalSortRecyclerView.setAdapter(personalSortAdapter);
    }


    @Override
    public Context getPresenterContext() {
        // Uses the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * Rebuilds the presenters and reloads only when a network is available; otherwise the event is
     * ignored.
     */
    public void onEventMainThread(FlagEvent event) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            initPresenters();
        }
    }

    /**
     * Rebuilds and reloads for any non-null RefreshListEvent, without the 800 ms delay.
     */
    public void onEventMainThread(RefreshListEvent event) {
        if (event != null) {
            initPresenters();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any verification in progress when the fragment pauses.
        if (selectDialogHelper != null) {
            selectDialogHelper.stopVerify();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing anything, so no bus event reaches a presenter that has
        // already been released.
        EventBusUtils.unregisterIfRegistered(this);
        if (selectDialogHelper != null) {
            selectDialogHelper.release();
        }
        if (vipPresenter != null) {
            vipPresenter.detach(this);
        }
        if (classifyPresenter != null) {
            classifyPresenter.release();
        }
        super.onDestroy();
    }


    /**
     * Requires a network. The target list is flagged as an encrypted photo album only when the
     * item type is "6": the verifier's item gives true, and auto-sort items with another type give
     * false.
     */
    private void openEncryptAlbum(EncryptAlbumItem encryptAlbum) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        new EncryptActivityBuilder(getActivity())
                .setEncryptPhoto(TextUtils.equals(encryptAlbum.getType(), "6"))
                .setEncryptTitle(encryptAlbum.getTitle())
                .setEncryptType(encryptAlbum.getType())
                .setTargetClass(EncryptPhotoListActivity.class).launch();
    }

    /**
     * false sends the user to the VIP screen; true shows the open-album dialog, whose result
     * triggers a status reload.
     */
    public void openSmartAlbum(boolean status) {
        if (!status) {
            VipMainActivity.launch(getActivity(), "Android_vip", 1);
        } else {
            new OpenSmartAlbumDialog(getActivity(), result -> onSmartAlbumOpened(result));
        }
    }

    /**
     * The result string is not used; any result makes the VIP presenter reload with true.
     */
    private void onSmartAlbumOpened(String result) {
        if (vipPresenter != null) {
            vipPresenter.loadPhotos(true);
        }
    }

    /**
     * Starts from banner shown and smart list hidden, then adjusts by progress. -1 hides the
     * banner when canUpgrade is 0, and otherwise shows the open row with non-VIP text. 0 shows the
     * open row with VIP text. 1 and -2 hide the banner. 2 and -10 show the analysing row. Any
     * other value keeps the starting state.
     */
    @Override
    public void onCloudPhotoListLoaded(AnalysisStatus serverAnalysis) {
        llSmartPhotoTop.setVisibility(View.VISIBLE);
        llSmartPhoto.setVisibility(View.GONE);

        switch (serverAnalysis.getProgress()) {
            case -1:
                if (serverAnalysis.getCanUpgrade() == 0) {
                    llSmartPhotoTop.setVisibility(View.GONE);
                } else {
                    rlOpen.setVisibility(View.VISIBLE);
                    llVipAnalyze.setVisibility(View.GONE);
                    // The server tip message replaces the resource text here, and the click leads
                    // to the VIP screen.
                    updateVipDesc(false, serverAnalysis.getTipMsg());
                }
                break;
            case 0:
                rlOpen.setVisibility(View.VISIBLE);
                llVipAnalyze.setVisibility(View.GONE);
                updateVipDesc(true, serverAnalysis.getTipMsg());
                break;
            case 1:
            case -2:
                llSmartPhotoTop.setVisibility(View.GONE);
                break;
            case 2:
            case -10:
                rlOpen.setVisibility(View.GONE);
                llVipAnalyze.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onCloudPhotoListChanged(AnalysisStatus serverAnalysis) {
        // Only error code 200212 changes the banner (open row shown with non-VIP resource texts);
        // any other error just toasts the server message.
        if (serverAnalysis.getErrorCode() == 200212) {
            llVipAnalyze.setVisibility(View.GONE);
            rlOpen.setVisibility(View.VISIBLE);
            updateVipState(false);
        } else {
            ToastUtils.show(getActivity(), serverAnalysis.getMessage(), 2);
        }
    }

    /**
     * Fills all four sections from one AlbumGroups result. Each section is shown only when its
     * data is non-empty, and the create placeholder is appended last.
     */
    private void onClassifyDataLoaded(AlbumGroups data) {
        // Non-empty sections hide the banner and show the smart list. Empty sections ask the VIP
        // presenter for status, and its callback then decides what the banner shows.
        if (!data.getSections().isEmpty()) {
            llSmartPhotoTop.setVisibility(View.GONE);
            llSmartPhoto.setVisibility(View.VISIBLE);
            autoSortAdapter.setData(data.getSections());
        } else {
            if (vipPresenter != null) {
                vipPresenter.loadPhotos(false);
            }
            llSmartPhoto.setVisibility(View.GONE);
        }


        //相册类型
        if (!data.getPhotoGroups().isEmpty() &&!data.getDateKeys().isEmpty()) {
            llClassifyPhoto.setVisibility(View.VISIBLE);
            normalSortAdapter.setData(data.getPhotoGroups(), data.getDateKeys());
        } else {
            llClassifyPhoto.setVisibility(View.GONE);
        }

        //个人相册
        List<Album> localItems = data.getLocalItems();
        // Adds the number of person-photo rows stored locally under the same album id to each
        // album's count; for example, a count of 10 with 3 matching rows becomes 13, with the long
        // sum cast back to int.
        for (Album list : localItems){
            long personCount = DaoManager.getInstance().queryPersonPhotos()
                    .where(PersonPhotoEntityDao.Properties.AlbumId.eq(list.getAlbumId()))
                    .count();
            list.setPhotoCount((int) (list.getPhotoCount() + personCount));
        }
        if (!localItems.isEmpty()) {
            llPersonalPhoto.setVisibility(View.VISIBLE);
            personalSortAdapter.setData(localItems);
        } else {
            llPersonalPhoto.setVisibility(View.GONE);
        }

        //普通相册
        sortItems.clear();
        if (!data.getCloudItems().isEmpty()) {
            //...有数据
            commonSortAdapter.setItems(data.getCloudItems());
            commonSortLayout.setVisibility(View.VISIBLE);
            sortItems.addAll(data.getCloudItems());
        } else {
            //...无数据
            if (commonSortAdapter != null) {
                commonSortLayout.setVisibility(View.GONE);
            }
        }
        //个人相册 -- 创建相册
        Album createAlbum = new Album();
        createAlbum.setGroupKey("115");
        personalSortAdapter.addAlbum(createAlbum);
    }

    /**
     * 判断是普通相册or个人相册
     *
     * @param photoItem 相册实体
     */
    public boolean isSortItemVisible(Album photoItem) {
        if (TextUtils.equals("7", photoItem.getGroupKey()) || TextUtils.equals("7", photoItem.getAlbumType())) {
            return true;
        }
        if (sortItems.isEmpty()) {
            return false;
        }
        for (Album item : sortItems) {
            if (TextUtils.equals(photoItem.getAlbumId(), item.getAlbumId())) {
                return true;
            }
        }
        return false;
    }

    //结果回调
    private SmartAlbumView dataCallback = new SmartAlbumEmptyView() {
        @Override
        public void showCreateResult(AlbumGroups data) {
            hideLoading();
            onClassifyDataLoaded(data);
        }

        @Override
        public void showError(String msg) {
            hideLoading();
            ToastUtils.show(getActivity(), msg, 2);
        }
    };


    /**
     * Only position 1 reloads immediately and shows the success toast; events with other positions
     * are ignored.
     */
    public void onEventMainThread(ProgressEvent event) {
        if (event == null) {
            return;
        }
        if (event.getPosition() == 1) {
            if (classifyPresenter != null) {
                //刷新分类数据
                loadClassifyData();
            }
            ToastUtils.show(getActivity(), getString(R.string.category_add_success), 1);
        }
    }

    /**
     * 刷新 --  通用
     *
     * @param event
     */
    public void onEventMainThread(CountEvent event) {
        // This and the following handlers all use the same delayed reload, whatever the event
        // carries.
        refreshDataDelayed();
    }

    public void onEventMainThread(PathEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(SmartAlbumRefreshEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(SmartAlbumDeleteEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(SmartAlbumCreateEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(RefreshEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(ToggleEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(SmartAlbumSearchEvent event) {
        refreshDataDelayed();
    }

    public void onEventMainThread(SelectedPhotosEvent event) {
        refreshDataDelayed();
    }

    //延时刷新
    private void refreshDataDelayed() {
        rx.Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribe(num -> loadClassifyData(), Throwable::printStackTrace);
    }
}
