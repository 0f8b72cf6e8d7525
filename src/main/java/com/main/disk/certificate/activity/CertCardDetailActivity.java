/*
 * Shows one saved certificate record and lets the user download, edit or delete it. launch passes
 * a type number and a record id. onCreate reads them before the base setup, picks a view holder
 * whose class matches the type's layout, and asks CertPresenterImpl for the record. Presenter
 * results come back through certCallback: a loaded record is kept in certModel and drawn by
 * showTopCard and the per-type bind method chosen in showCertDetail, while delete and
 * download-info results close the page or open the save dialog. Saving either writes images to the
 * gallery through Glide or queues items with the download manager, fetching a size first when only
 * a combined image is queued. A CertRefreshEvent reloads the record.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.adapter.CertPhotoActionListener;
import com.main.disk.certificate.adapter.CertPhotoAdapter;
import com.main.disk.certificate.event.CertRefreshEvent;
import com.main.disk.certificate.event.CertUpdateEvent;
import com.main.disk.certificate.model.CertCardInfo;
import com.main.disk.certificate.model.CertImage;
import com.main.disk.certificate.model.CertModel;
import com.main.disk.certificate.model.CertPassportPinyin;
import com.main.disk.certificate.model.CertPinyinIdCard;
import com.main.disk.certificate.model.CertRecord;
import com.main.disk.certificate.model.CertResidencePermit;
import com.main.disk.certificate.model.CertSocialSecurityCard;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.disk.certificate.model.CertUrlItem;
import com.main.disk.certificate.model.CertUrlListModel;
import com.main.disk.certificate.model.CertVehicleLicense;
import com.main.disk.certificate.model.DrivingCert;
import com.main.disk.certificate.model.EducationCert;
import com.main.disk.certificate.model.ResidenceBookletCert;
import com.main.disk.certificate.presenter.CertPresenterImpl;
import com.main.disk.certificate.presenter.CertRemoteSource;
import com.main.disk.certificate.util.CertUtils;
import com.main.disk.certificate.view.CertTopCardItemView;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.main.disk.certificate.view2.CertView;
import com.main.disk.certificate.view2.CertViewStub;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.net.model.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 证件 - 资料详情页
 */
public class CertCardDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the type number that selects the layout, the view holder and the bind
     * method.
     */
    public static final String ARG_TYPE = "arg_type";

    public static final String ARG_ID = "arg_id";

    /**
     * Record id from the intent, used for loading, download info and delete. It stays -1 when no
     * id was passed, and then no load is made.
     */
    int certId;

    /**
     * Anchor for the popup menu. It is null until onCreateOptionsMenu has run.
     */
    private TextView menuMoreView;

    @BindView(R.id.itemTopCard)
    CertTopCardItemView itemTopCard;

    /**
     * The window's content frame. It is passed to the chosen holder, so the holder's views are
     * searched across the whole page.
     */
    @BindView(android.R.id.content)
    View rootView;

    CertPresenterImpl certPresenter;

    /**
     * The last record that loaded with a true state, and null before that. editCert requires it,
     * and the combined image's file name is built from its card name.
     */
    CertRecord certModel;

    /**
     * Type-specific holder created in initCardViewHolder. showCertDetail checks its class before
     * casting and binding.
     */
    private BaseCertCardViewHolder cardViewHolder;

    /**
     * Type number from the intent. The values 1 to 8 select dedicated layouts and holders, and any
     * other value selects the other-card ones. Some values also change how files are named, saved
     * and queued.
     */
    private int certType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that certType is already set if the base class asks
        // getLayoutResource for the layout. Left at its initial 0, the type would select the
        // other-card layout.
        readIntentArgs();

        super.onCreate(savedInstanceState);

        EventBusUtils.registerIfAbsent(this);

        // certCallback is a field initializer, so it is already assigned by the time onCreate
        // runs. Every presenter result comes back through it.
        certPresenter = new CertPresenterImpl(certCallback, new CertRemoteSource(this));

        // These calls use the bound views itemTopCard and rootView, so they stay after the base
        // onCreate.
        hideTopCardIfNeeded();

        initCardViewHolder();

        // Loading comes last because its result is bound into cardViewHolder, so the holder is
        // created first.
        loadCertDetail();
    }

    private void hideTopCardIfNeeded() {
        // Types 0, 7 and 8 have no top card. showTopCard skips the same three types, so the two
        // checks must stay in step.
        if (certType == 0 || certType == 7 || certType == 8) {
            itemTopCard.setVisibility(View.GONE);
        }
    }

    private void loadCertDetail() {
        // Without an id, nothing is requested and no spinner is shown.
        if (certId != -1) {
            showProgressLoading();
            certPresenter.loadDetail(certId);
        }
    }

    private void readIntentArgs() {
        closeDisabled = true;

        // Both values default to -1 when the extra is missing. Type -1 falls into the default
        // branches and is treated as an other-card record.
        certType = getIntent().getIntExtra(ARG_TYPE, -1);
        certId = getIntent().getIntExtra(ARG_ID, -1);
    }

    @Override
    public int getLayoutResource() {
        // Types 1 to 8 each have a dedicated layout, and any other value, including 0 and -1, uses
        // the other-card layout. initCardViewHolder must follow the same mapping, because each
        // holder's bindings need ids that only its own layout provides.
        switch (certType) {
            case 1:
                return R.layout.activity_cert_action_id_card;
            case 2:
                return R.layout.activity_cert_action_driving_card;
            case 3:
                return R.layout.activity_cert_action_vehicle_card;
            case 4:
                return R.layout.activity_cert_action_security_card;
            case 5:
                return R.layout.activity_cert_action_hkp_card;
            case 6:
                return R.layout.activity_cert_action_passport_card;
            case 7:
                return R.layout.activity_cert_action_education_card;
            case 8:
                return R.layout.activity_cert_action_booklet_card;
            default:
                return R.layout.activity_cert_action_other_card;
        }
    }

    private void initCardViewHolder() {
        // Mirrors getLayoutResource case for case. A holder whose class does not match the
        // inflated layout would fail on its first required id that the layout lacks.
        switch (certType) {
            case 1:
                cardViewHolder = new IdCardViewHolder(rootView);
                break;
            case 2:
                cardViewHolder = new DrivingCardViewHolder(rootView);
                break;
            case 3:
                cardViewHolder = new VehicleCardViewHolder(rootView);
                break;
            case 4:
                cardViewHolder = new SecurityCardViewHolder(rootView);
                break;
            case 5:
                cardViewHolder = new HKPCardViewHolder(rootView);
                break;
            case 6:
                cardViewHolder = new PassportCardViewHolder(rootView);
                break;
            case 7:
                cardViewHolder = new EducationCardViewHolder(rootView);
                break;
            case 8:
                cardViewHolder = new BookletCardViewHolder(rootView);
                break;
            default:
                cardViewHolder = new OtherCardViewHolder(rootView);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cert_detail, menu);

        // The more item gets a custom action view. Its menu_more child is kept as the anchor for
        // the popup opened by onMenuClick.
        View view = menu.findItem(R.id.action_more).setActionView(R.layout.menu_image_more_layout).getActionView();
        menuMoreView = view.findViewById(R.id.menu_more);
        return true;
    }

    public void onMenuClick(View v) {
        // Builds a new popup on each click, anchored to menuMoreView, with entries for download,
        // edit and delete in that order.
        new PopupMenuBuilder(this)
                .setAnchor(menuMoreView)
                .addItem(getString(R.string.cert_detail_download), R.mipmap.menu_download_black, () -> {
                    downloadCert();

                })
                .addItem(getString(R.string.edit), R.mipmap.new_menu_edit, () -> {
                    editCert();
                })
                .addItem(getString(R.string.delete), R.mipmap.menu_delete_black, () -> {
                    deleteCert();
                })
                .build()
                .show();
    }

    private void downloadCert() {
        // The spinner is hidden in certCallback.showCertInfo, where the returned URL list opens
        // the save dialog.
        showProgressLoading();
        if (certPresenter != null) {
            certPresenter.loadInfo(certId);
        }
    }

    private void editCert() {
        // Editing happens only after a record has loaded with a true state; before that the tap
        // does nothing. certType is converted with CertUtils.typeFromIndex, and the edit screen
        // also gets the record's rebuilt cert.
        if (certModel != null && certModel.isState()) {
            BackupCertificationActionActivity.launchEdit(CertCardDetailActivity.this, CertUtils.typeFromIndex(certType), certId, certModel.buildCert());
        }
    }

    private void deleteCert() {
        // Deletion runs only after the user confirms. The outcome arrives in showDeleteResult,
        // which hides the spinner and closes the page on success.
        DialogUtils.showConfirmDialog(this, getString(R.string.cert_tip_delete), new ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                if (certPresenter != null) {
                    showProgressLoading();
                    certPresenter.deleteCert(certId);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showSaveOptions(CertUrlListModel dataModel) {
        // The order of the items fixes the meaning of which in onSaveOptionChosen: index 0 saves
        // pictures to the gallery and index 1 queues them for download.
        CharSequence[] items = {getString(R.string.cert_save_picture), getString(R.string.cert_add_to_download_list)};

        new AlertDialog.Builder(this, R.style.PhotoDialogTheme)
                .setItems(items, (dialog, which) -> onSaveOptionChosen(dataModel, dialog, which)).create().show();
    }

    private void onSaveOptionChosen(CertUrlListModel dataModel, DialogInterface dialog, int which) {
        final List<CertUrlItem> urlItemList = dataModel.getUrls();
        // A null or empty URL list only shows a toast asking the user to add a picture.
        if (urlItemList != null && !urlItemList.isEmpty()) {
            if (which == 0) {// 保存
                saveImages(urlItemList);
            } else {// 添加到下载列表，需要获取一个合成的图片
                saveOrDownloadList(urlItemList);
            }
        } else {
            ToastUtils.show(CertCardDetailActivity.this, getString(R.string.cert_please_add_picture));
        }
    }

    private void saveOrDownloadList(List<CertUrlItem> list) {
        boolean hasCombine = false;
        CertUrlItem image = null;

        List<CertUrlItem> downloads = new ArrayList<>();

        for (CertUrlItem item : list) {
            // Checks whether any item is named combine; the first match is enough.
            if (item.getName().equals("combine")) {
                hasCombine = true;
                break;
            }
        }

        // For types 0, 4, 5, 6 and 8, or when no combined item exists, every item with a URL is
        // renamed and queued, including a combine item if one is present. In every other case only
        // the combined item is queued. For example, type 2 with items named 0, 1 and combine
        // queues just the combine item, after its size has been fetched.
        if (certType == 0 || certType == 8 || certType == 6
                || certType == 4
                || certType == 5 || !hasCombine) {

            for (CertUrlItem item : list) {
                // Items with an empty URL are skipped, but the size passed to prepareFileName
                // still counts them.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    prepareFileName(item, list.size());
                    downloads.add(item);
                }
            }

            downloadWithDialog(downloads);
        } else {
            // Takes the first item named combine. downloads is still empty here, so the combined
            // image ends up as the only queued item.
            for (CertUrlItem item : list) {
                if (item.getName().equals("combine")) {
                    image = item;
                    break;
                }
            }

            CertUrlItem finalImage = image;
            // The size lookup is an HTTP request that returns its body directly, so it runs on a
            // new thread. Its JSON is then handled on the main thread by onCombineInfoLoaded.
            Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                writeCombinedImage(finalImage, subscriber);
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> {
                onCombineInfoLoaded(finalImage, downloads, json);
            });
        }
    }

    private static void writeCombinedImage(CertUrlItem image, Subscriber<? super String> subscriber) {
        // Being static, this method touches no activity state. It sends one GET to the item's size
        // URL with empty parameters, then emits the response text once and completes.
        RequestParams requestParams = new RequestParams();

        String json = HttpRequestHelper.getRequest(image.getSizeUrl(), requestParams);

        subscriber.onNext(json);
        subscriber.onCompleted();
    }

    private void onCombineInfoLoaded(CertUrlItem image, List<CertUrlItem> downloads, String json) {
        try {
            // The combined item is saved as a JPEG named after the record's card name, so a card
            // name X gives X.jpg. Unlike prepareFileName, this adds no type-name prefix.
            image.setThumb("jpg");
            image.setName(certModel.getCardName() + "." + image.getThumb());
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // A missing data object gives size 0 instead of failing.
            image.setSize(data == null ? 0 : data.optLong("size"));
            downloads.add(image);

            downloadWithDialog(downloads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void downloadWithDialog(List<CertUrlItem> list) {
        // The action dialog appears only when the device is off Wi-Fi and the mobile-data setting
        // allows loading. In every other case the list goes straight to the download manager,
        // together with the type name from getSavePath.
        if (!NetworkUtils.isWifi(CertCardDetailActivity.this) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog actionDialog = new ActionDialog(this);

            actionDialog.setup(DialogType.download, DialogButtonStyle.ALL,
                    (dialog, which) -> downloadAll(list, dialog, which),
                    (dialog, which) -> downloadAllAsOriginal(list, dialog, which));

            actionDialog.show();
        } else {
            DiskApplication.getInstance().getDownloadManager().addCertificates(list, getSavePath());
        }
    }

    /**
     * The dialog and which arguments are unused, and the list is queued unchanged.
     */
    private void downloadAll(List list, DialogInterface dialog, int which) {
        DiskApplication.getInstance().getDownloadManager().addCertificates(list, getSavePath());
    }

    private void downloadAllAsOriginal(List list, DialogInterface dialog, int which) {
        // Sets allowNetwork to 0 on every item before queuing the same list that downloadAll would
        // queue.
        for (CertUrlItem item : (List<CertUrlItem>) list) {
            item.setAllowNetwork(0);
        }

        DiskApplication.getInstance().getDownloadManager().addCertificates(list, getSavePath());
    }

    private void saveImages(List<CertUrlItem> list) {
        for (int index = 0; index < list.size(); index++) {
            CertUrlItem item = list.get(index);

            // Only non-combined images are saved. With three items, type 0 or 8 checks the item at
            // index 2 and any other type checks index 1; with a single item of another type, none
            // is checked.
            if (!item.getName().equals("combine")) { // 不保存组合后的图片
                // 只默认勾选最后一个
                boolean isChecked = certType == 0 ||
                        certType == 8 ?
                        (index == list.size() - 1) : (index == list.size() - 2);
                item.setChecked(isChecked);
                // The item gets its final name, made of the type prefix, item name and URL
                // extension, before the download starts, so saveImageFile sees that name.
                prepareFileName(item, list.size());
                // Each image is fetched on the io scheduler and saved on the main thread. Each
                // item has its own stream, so the save order is not tied to the list order.
                Observable.just(item.getUrl()).map(url -> {
                    return loadImageFile(item, url);

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                    saveImageFile(pair);

                });
            }
        }
    }

    /**
     * Blocks on Glide's download of the URL, wrapped in CacheKeyGlideUrl, and pairs the resulting
     * file with its item. Any failure is printed and gives null.
     */
    private static Pair loadImageFile(CertUrlItem item, String url) {
        Pair pair = null;

        try {
            pair = Pair.create(com.bumptech.glide.Glide.with(DiskApplication.getInstance().getApplicationContext())
                    .download(CacheKeyGlideUrl.from(url)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pair;
    }

    private void saveImageFile(Pair pair) {
        // 图片加载失败时跳过
        if (pair == null) {
            return;
        }
        // The checked flag computed in saveImages is passed through along with the item's prepared
        // name.
        FileUtils.saveImageToCamera(this, (File) pair.first, ((CertUrlItem) pair.second).getName(), false, ((CertUrlItem) pair.second).isChecked());

    }

    private void prepareFileName(CertUrlItem item, int size) {
        String url = item.getUrl();
        // The extension is taken only from the part of the URL before the first question mark, so
        // a query string cannot end up in it.
        int queryIndex = url.indexOf("?");
        item.setThumb(FileTypeUtils.getExtension(
                queryIndex >= 0 ? url.substring(0, queryIndex) : url));

        String orgName = item.getName();
        // A name of 0 is dropped, so that image is saved under the type name alone.
        if ("0".equals(orgName)) {
            orgName = "";
        }

        // 只有一张教育证书且命名为 1 时不加后缀
        if (certType == 7 && size == 1) {
            if ("1".equals(orgName)) {
                orgName = "";
            }
        }

        // The final name is the type name, then the item name, then a dot and the extension. For
        // example, type name T with item name 2 gives T2.<ext>, and item name 0 gives T.<ext>.
        item.setName(getSavePath() + orgName + "." + item.getThumb());

    }

    /**
     * The type's name from CertUtils.getTypeName serves both as the file-name prefix and as the
     * second argument passed to the download manager.
     */
    private String getSavePath() {
        return CertUtils.getTypeName(this, certType);
    }


    /**
     * Refresh events reload the record unless the page is finishing. The presenter check keeps
     * loadCertDetail from running without a presenter.
     */
    public void onEventMainThread(CertRefreshEvent event) {
        if (isFinishing()) {
            return;
        }

        if (certPresenter != null) {
            loadCertDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate and then releases the presenter.
        EventBusUtils.unregisterIfRegistered(this);

        if (certPresenter != null) {
            certPresenter.release();
        }
    }

    /**
     * Receives every presenter result. Each handler first hides the spinner that the matching
     * request started.
     */
    private CertView certCallback = new CertViewStub() {
        @Override
        public void showCertItem(CertRecord payload) {
            hideProgressLoading();

            // Only a record with a true state is kept in certModel and drawn. Otherwise
            // CertUpdateEvent is posted for listening screens, the server message is shown, and
            // the page closes.
            if (payload.isState()) {
                certModel = payload;

                showTopCard(payload);

                showCertDetail(payload);
            } else {
                CertUpdateEvent.post();
                ToastUtils.show(CertCardDetailActivity.this, payload.getMessage(), 2);
                finish();
            }
        }

        @Override
        public void showDeleteResult(BaseRxModel model) {
            hideProgressLoading();

            // A successful delete posts CertUpdateEvent, shows a toast and closes the page. On
            // failure the page stays open and shows the server message.
            if (model.isState()) {
                CertUpdateEvent.post();

                ToastUtils.showResource(CertCardDetailActivity.this, R.string.delete_success, 1);
                finish();

            } else {
                ToastUtils.show(CertCardDetailActivity.this, model.getMessage(), 2);
            }
        }


        @Override
        public void showCertInfo(CertUrlListModel payload) {
            hideProgressLoading();

            // A true state opens the save-or-download choice. The URL list itself is checked only
            // when an option is chosen.
            if (payload.isState()) {
                showSaveOptions(payload);
            } else {
                ToastUtils.show(CertCardDetailActivity.this, payload.getMessage(), 2);
            }
        }

    };

    private void showTopCard(CertRecord payload) {
        // These types keep the top card hidden, so nothing is bound to it.
        if (certType == 0 || certType == 7 || certType == 8) {
            return;
        }

        itemTopCard.bindModel(payload.getCert());
    }

    private void showCertDetail(CertRecord payload) {
        // success stays false unless one of the cases below binds the record. In that case a
        // parameter-error toast is shown, and the same happens when the record has no cert.
        boolean success = false;
        CertModel result = payload.getCert();

        if (result != null) {
            // Images are bound first, whenever the holder has an itemImg view, even if the type
            // check below later fails.
            if (cardViewHolder.itemImg != null) {
                CertUtils.bindImages(this, certType, result.getImages(), cardViewHolder.itemImg);
            }

            // Each case binds only when the holder and the model have the classes that type
            // expects; case 8 checks the holder alone. For example, type 3 with a CertCardInfo
            // model binds nothing and ends in the error toast.
            switch (certType) {
                case 1:
                    if (cardViewHolder instanceof IdCardViewHolder && result instanceof CertResidencePermit) {
                        bindIdCard((IdCardViewHolder) cardViewHolder, (CertResidencePermit) result);

                        success = true;
                    }
                    break;
                case 2:
                    if (cardViewHolder instanceof DrivingCardViewHolder && result instanceof DrivingCert) {
                        bindDrivingCard((DrivingCardViewHolder) cardViewHolder, (DrivingCert) result);

                        success = true;
                    }
                    break;
                case 3:
                    if (cardViewHolder instanceof VehicleCardViewHolder && result instanceof CertVehicleLicense) {
                        bindVehicleCard((VehicleCardViewHolder) cardViewHolder, (CertVehicleLicense) result);

                        success = true;
                    }
                    break;
                case 4:
                    if (cardViewHolder instanceof SecurityCardViewHolder && result instanceof CertSocialSecurityCard) {
                        bindSecurityCard((SecurityCardViewHolder) cardViewHolder, (CertSocialSecurityCard) result);

                        success = true;
                    }
                    break;
                case 5:
                    if (cardViewHolder instanceof HKPCardViewHolder && result instanceof CertPinyinIdCard) {
                        bindHkpCard((HKPCardViewHolder) cardViewHolder, (CertPinyinIdCard) result);

                        success = true;
                    }
                    break;
                case 6:
                    if (cardViewHolder instanceof PassportCardViewHolder && result instanceof CertPassportPinyin) {
                        bindPassportCard((PassportCardViewHolder) cardViewHolder, (CertPassportPinyin) result);

                        success = true;
                    }
                    break;
                case 7:
                    if (cardViewHolder instanceof EducationCardViewHolder && result instanceof EducationCert) {
                        bindEducationCard((EducationCardViewHolder) cardViewHolder, (EducationCert) result);

                        success = true;
                    }
                    break;
                case 8:
                    if (cardViewHolder instanceof BookletCardViewHolder) {
                        bindBookletCard((BookletCardViewHolder) cardViewHolder, (ResidenceBookletCert) result);

                        success = true;
                    }
                    break;
                default:
                    if (cardViewHolder instanceof OtherCardViewHolder && result instanceof CertCardInfo) {
                        bindOtherCard((OtherCardViewHolder) cardViewHolder, (CertCardInfo) result);

                        success = true;
                    }
                    break;
            }
        }

        if (!success) {
            ToastUtils.showResource(this, R.string.map_param_error, 2);
        }
    }

    private void bindIdCard(IdCardViewHolder cardViewHolder, CertResidencePermit result) {
        // Only the end date is shown, formatted with CertUtils.formatExpireDate, in the validDate
        // row.
        cardViewHolder.cardName.setSubTitle(result.getFullName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        cardViewHolder.validDate.setSubTitle(CertUtils.formatExpireDate(result.getEndDate()));
        cardViewHolder.address.setSubTitle(result.getAddress());
    }

    private void bindDrivingCard(DrivingCardViewHolder cardViewHolder, DrivingCert result) {
        cardViewHolder.driveType.setSubTitle(result.getCardClass());
        cardViewHolder.name.setSubTitle(result.getFullName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        cardViewHolder.startDate.setSubTitle(CertUtils.formatExpireDate(result.getStartDate()));
        cardViewHolder.endDate.setSubTitle(CertUtils.formatExpireDate(result.getEndDate()));
        // The recordNo row shows the model's card id. This is separate from cardNo, which shows
        // the card number.
        cardViewHolder.recordNo.setSubTitle(result.getCardId());

    }

    private void bindVehicleCard(VehicleCardViewHolder cardViewHolder, CertVehicleLicense result) {
        cardViewHolder.fullName.setSubTitle(result.getFullName());
        cardViewHolder.vehicleCarNo.setSubTitle(result.getPlateNo());
        cardViewHolder.engineNo.setSubTitle(result.getEngineNo());
        cardViewHolder.vehicleModel.setSubTitle(result.getModel());
        cardViewHolder.vehicleVin.setSubTitle(result.getVin());
        // The vehicle's issue date fills the row bound as startDate; vehicle records have no end
        // date row.
        cardViewHolder.startDate.setSubTitle(CertUtils.formatExpireDate(result.getIssueDate()));
    }

    private void bindSecurityCard(SecurityCardViewHolder cardViewHolder, CertSocialSecurityCard result) {
        cardViewHolder.name.setSubTitle(result.getFullName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        // The social id fills securityNo, while the card number goes to cardNo.
        cardViewHolder.securityNo.setSubTitle(result.getSocialId());
        cardViewHolder.startDate.setSubTitle(CertUtils.formatExpireDate(result.getStartDate()));
        cardViewHolder.endDate.setSubTitle(CertUtils.formatExpireDate(result.getEndDate()));

    }

    private void bindHkpCard(HKPCardViewHolder cardViewHolder, CertPinyinIdCard result) {
        // The pinyin surname and given name fill pyXing and pyMing. bindPassportCard below does
        // the same for passport records.
        cardViewHolder.pyXing.setSubTitle(result.getPinyinSurname());
        cardViewHolder.pyMing.setSubTitle(result.getPinyinGivenName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        cardViewHolder.startDate.setSubTitle(CertUtils.formatExpireDate(result.getStartDate()));
        cardViewHolder.endDate.setSubTitle(CertUtils.formatExpireDate(result.getEndDate()));
    }

    private void bindPassportCard(PassportCardViewHolder cardViewHolder, CertPassportPinyin result) {
        cardViewHolder.pyXing.setSubTitle(result.getPinyinSurname());
        cardViewHolder.pyMing.setSubTitle(result.getPinyinGivenName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        cardViewHolder.startDate.setSubTitle(CertUtils.formatExpireDate(result.getStartDate()));
        cardViewHolder.endDate.setSubTitle(CertUtils.formatExpireDate(result.getEndDate()));
    }

    private void bindEducationCard(EducationCardViewHolder cardViewHolder, EducationCert result) {

        // Both sections start hidden. Each becomes visible only if an image named 0, for
        // layoutGru, or 1, for layoutEdu, exists, so images named 1 alone show just layoutEdu. The
        // text rows are filled whatever the visibility.
        cardViewHolder.layoutGru.setVisibility(View.GONE);
        cardViewHolder.layoutEdu.setVisibility(View.GONE);

        for (CertImage image : result.getImages()) {
            String name = image.getName();
            if ("0".equals(name)) {
                cardViewHolder.layoutGru.setVisibility(View.VISIBLE);
            } else if ("1".equals(name)) {
                cardViewHolder.layoutEdu.setVisibility(View.VISIBLE);
            }
        }

        // Rows with suffix 1 read the getters ending in 1, and the first date comes from
        // getIssueDate1.
        cardViewHolder.fullName1.setSubTitle(result.getFullName1());
        cardViewHolder.cardNo1.setSubTitle(result.getCardNumber1());
        cardViewHolder.major1.setSubTitle(result.getMajor1());
        cardViewHolder.school1.setSubTitle(result.getSchool1());
        cardViewHolder.principal1.setSubTitle(result.getPrincipal1());
        cardViewHolder.endDate1.setSubTitle(CertUtils.formatExpireDate(result.getIssueDate1()));

        cardViewHolder.fullName2.setSubTitle(result.getFullName2());
        cardViewHolder.cardNo2.setSubTitle(result.getCardNumber2());
        cardViewHolder.major2.setSubTitle(result.getMajor2());
        cardViewHolder.school2.setSubTitle(result.getSchool2());
        cardViewHolder.principal2.setSubTitle(result.getPrincipal2());
        // The second section's date is read from getIssueDate2.
        cardViewHolder.endDate2.setSubTitle(CertUtils.formatExpireDate(result.getIssueDate2()));

    }

    private void bindBookletCard(BookletCardViewHolder cardViewHolder, ResidenceBookletCert result) {
        cardViewHolder.fullName.setSubTitle(result.getFullName());
        cardViewHolder.bookletNo.setSubTitle(result.getCardNumber());
        cardViewHolder.bookletType.setSubTitle(result.getHukouType());
        cardViewHolder.address.setSubTitle(result.getAddress());

        // The remark goes to a plain TextView, so it uses setText instead of setSubTitle.
        cardViewHolder.txtRemark.setText(result.getRemark());

        List<CertUploadSuccessResult.CertUploadModel> imageList = new ArrayList<>();
        // The grid starts at index 1, so the first image is left out. Four images give three
        // thumbnails, and a single image gives an empty grid.
        for (int index = 1; index < result.getImages().size(); index++) {
            CertImage image = result.getImages().get(index);
            imageList.add(new CertUploadSuccessResult.CertUploadModel(image.getId(), image.getImageUrl(), image.getThumbUrl()));
        }

        CertPhotoAdapter photoAdapter = new CertPhotoAdapter(this, imageList, false);

        // The grid has three columns. Nested scrolling is turned off so the grid moves with the
        // surrounding page.
        cardViewHolder.rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        cardViewHolder.rvContent.setAdapter(photoAdapter);
        cardViewHolder.rvContent.setNestedScrollingEnabled(false);

        // A tap opens the picture browser with only the tapped image. The delete and add callbacks
        // do nothing here.
        photoAdapter.setListener(new CertPhotoActionListener() {
            @Override
            public void onPhotoClick(CertUploadSuccessResult.CertUploadModel largeImage) {
                ArrayList<CertUploadSuccessResult.CertUploadModel> models = new ArrayList<>();
                models.add(largeImage);

                CertPictureBrowserActivity.launch(CertCardDetailActivity.this, models);
            }

            @Override
            public void onPhotoDeleted() {

            }

            @Override
            public void onAddClick() {

            }
        });
    }

    private void bindOtherCard(OtherCardViewHolder cardViewHolder, CertCardInfo result) {
        cardViewHolder.cardName.setSubTitle(result.getCardName());
        cardViewHolder.name.setSubTitle(result.getFullName());
        cardViewHolder.cardNo.setSubTitle(result.getCardNumber());
        cardViewHolder.remark.setSubTitle(result.getRemark());

        List<CertUploadSuccessResult.CertUploadModel> imageList = new ArrayList<>();
        // Unlike the booklet grid, this one starts at index 0 and lists every image.
        for (int index = 0; index < result.getImages().size(); index++) {
            CertImage image = result.getImages().get(index);
            imageList.add(new CertUploadSuccessResult.CertUploadModel(image.getId(), image.getImageUrl(), image.getThumbUrl()));
        }

        CertPhotoAdapter photoAdapter = new CertPhotoAdapter(this, imageList, false);

        cardViewHolder.rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        cardViewHolder.rvContent.setAdapter(photoAdapter);

        photoAdapter.setListener(new CertPhotoActionListener() {
            @Override
            public void onPhotoClick(CertUploadSuccessResult.CertUploadModel largeImage) {
                ArrayList<CertUploadSuccessResult.CertUploadModel> models = new ArrayList<>();
                models.add(largeImage);

                CertPictureBrowserActivity.launch(CertCardDetailActivity.this, models);
            }

            @Override
            public void onPhotoDeleted() {

            }

            @Override
            public void onAddClick() {

            }
        });
    }

    /**
     * Rows of the ID-card layout. CertCardDetailActivity$IdCardViewHolder_ViewBinding fills and
     * clears these fields, and it fails if any of these ids is missing.
     */
    static class IdCardViewHolder extends BaseCertCardViewHolder {

        @BindView(R.id.cardName)
        CertificationTextItemView cardName;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.validDate)
        CertificationTextItemView validDate;
        @BindView(R.id.address)
        CertificationTextItemView address;

        public IdCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows of the driving layout, filled by bindDrivingCard.
     */
    static class DrivingCardViewHolder extends BaseCertCardViewHolder {

        @BindView(R.id.driveType)
        CertificationTextItemView driveType;
        @BindView(R.id.name)
        CertificationTextItemView name;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.startDate)
        CertificationTextItemView startDate;
        @BindView(R.id.endDate)
        CertificationTextItemView endDate;
        @BindView(R.id.recordNo)
        CertificationTextItemView recordNo;

        public DrivingCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows of the vehicle layout. Here startDate carries the issue date.
     */
    static class VehicleCardViewHolder extends BaseCertCardViewHolder {

        @BindView(R.id.vehicleCarNo)
        CertificationTextItemView vehicleCarNo;
        @BindView(R.id.fullName)
        CertificationTextItemView fullName;
        @BindView(R.id.vehicleModel)
        CertificationTextItemView vehicleModel;
        @BindView(R.id.vehicleVin)
        CertificationTextItemView vehicleVin;
        @BindView(R.id.engineNo)
        CertificationTextItemView engineNo;
        @BindView(R.id.startDate)
        CertificationTextItemView startDate;

        public VehicleCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows of the security layout, filled by bindSecurityCard.
     */
    static class SecurityCardViewHolder extends BaseCertCardViewHolder {
        @BindView(R.id.name)
        CertificationTextItemView name;
        @BindView(R.id.securityNo)
        CertificationTextItemView securityNo;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.startDate)
        CertificationTextItemView startDate;
        @BindView(R.id.endDate)
        CertificationTextItemView endDate;

        public SecurityCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Has the same fields as PassportCardViewHolder but is built on the type 5 layout.
     */
    static class HKPCardViewHolder extends BaseCertCardViewHolder {
        @BindView(R.id.pyXing)
        CertificationTextItemView pyXing;
        @BindView(R.id.pyMing)
        CertificationTextItemView pyMing;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.startDate)
        CertificationTextItemView startDate;
        @BindView(R.id.endDate)
        CertificationTextItemView endDate;

        public HKPCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Has the same fields as HKPCardViewHolder, on the type 6 layout.
     */
    static class PassportCardViewHolder extends BaseCertCardViewHolder {

        @BindView(R.id.pyXing)
        CertificationTextItemView pyXing;
        @BindView(R.id.pyMing)
        CertificationTextItemView pyMing;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.startDate)
        CertificationTextItemView startDate;
        @BindView(R.id.endDate)
        CertificationTextItemView endDate;

        public PassportCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Two parallel sections of six rows, plus two LinearLayout containers whose visibility
     * bindEducationCard sets from the image names.
     */
    static class EducationCardViewHolder extends BaseCertCardViewHolder {
        @BindView(R.id.layoutGru)
        LinearLayout layoutGru;
        @BindView(R.id.fullName1)
        CertificationTextItemView fullName1;
        @BindView(R.id.cardNo1)
        CertificationTextItemView cardNo1;
        @BindView(R.id.major1)
        CertificationTextItemView major1;
        @BindView(R.id.school1)
        CertificationTextItemView school1;
        @BindView(R.id.endDate1)
        CertificationTextItemView endDate1;
        @BindView(R.id.principal1)
        CertificationTextItemView principal1;

        @BindView(R.id.layoutEdu)
        LinearLayout layoutEdu;
        @BindView(R.id.fullName2)
        CertificationTextItemView fullName2;
        @BindView(R.id.cardNo2)
        CertificationTextItemView cardNo2;
        @BindView(R.id.major2)
        CertificationTextItemView major2;
        @BindView(R.id.school2)
        CertificationTextItemView school2;
        @BindView(R.id.endDate2)
        CertificationTextItemView endDate2;
        @BindView(R.id.principal2)
        CertificationTextItemView principal2;

        public EducationCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Booklet rows plus a remark TextView and a RecyclerView that shows every image after the
     * first.
     */
    static class BookletCardViewHolder extends BaseCertCardViewHolder {
        @BindView(R.id.bookletType)
        CertificationTextItemView bookletType;
        @BindView(R.id.fullName)
        CertificationTextItemView fullName;
        @BindView(R.id.bookletNo)
        CertificationTextItemView bookletNo;
        @BindView(R.id.address)
        CertificationTextItemView address;
        @BindView(R.id.tv_resident_title)
        TextView tvResidentTitle;
        @BindView(R.id.txtRemark)
        TextView txtRemark;
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        public BookletCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fallback holder for any type outside 1 to 8, with a photo grid that shows all images.
     */
    static class OtherCardViewHolder extends BaseCertCardViewHolder {

        @BindView(R.id.cardName)
        CertificationTextItemView cardName;
        @BindView(R.id.name)
        CertificationTextItemView name;
        @BindView(R.id.cardNo)
        CertificationTextItemView cardNo;
        @BindView(R.id.remark)
        CertificationTextItemView remark;
        @BindView(R.id.rv_content)
        RecyclerView rvContent;

        public OtherCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Without a network connection, no page opens and a network error toast is shown. Otherwise
     * the type and id travel as the ARG_TYPE and ARG_ID extras that readIntentArgs reads.
     */
    public static void launch(Context context, int type, int id) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent i = new Intent(context, CertCardDetailActivity.class);
            i.putExtra(ARG_TYPE, type);
            i.putExtra(ARG_ID, id);

            context.startActivity(i);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

}
