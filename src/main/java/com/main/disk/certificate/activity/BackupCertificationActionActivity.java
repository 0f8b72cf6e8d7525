package com.main.disk.certificate.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.DialogUtils;
import com.main.disk.certificate.adapter.BaseCertCardViewHolder;
import com.main.disk.certificate.adapter.CertPhotoActionListener;
import com.main.disk.certificate.adapter.CertPhotoAdapter;
import com.main.disk.certificate.model.CertCardInfo;
import com.main.disk.certificate.model.CertImage;
import com.main.disk.certificate.model.CertModel;
import com.main.disk.certificate.model.CertPassportPinyin;
import com.main.disk.certificate.model.CertPinyinIdCard;
import com.main.disk.certificate.model.CertResidencePermit;
import com.main.disk.certificate.model.CertSocialSecurityCard;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.disk.certificate.model.CertVehicleLicense;
import com.main.disk.certificate.model.DrivingCert;
import com.main.disk.certificate.model.EducationCert;
import com.main.disk.certificate.model.ResidenceBookletCert;
import com.main.disk.certificate.presenter.CertPresenterImpl;
import com.main.disk.certificate.presenter.CertRemoteSource;
import com.main.disk.certificate.type.CertType;
import com.main.disk.certificate.upload.CertUploader;
import com.main.disk.certificate.util.CertUtils;
import com.oblefen.androidclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a certificate of one type or edits a stored one: the form of that type (filled from the
 * recognised or stored certificate), its photos, and Save, which sends the form as the type's JSON.
 */
public class BackupCertificationActionActivity extends BaseActivity {

    private static final String ARG_TYPE = "arg_cert_type";
    private static final String ARG_ID = "arg_cert_id";
    private static final String KEY_CERT = "backup_cert_action_model";
    private static final int MENU_SAVE = 1;
    private static final int REQUEST_CAMERA = 256;
    private static final int REQUEST_PICTURE = 258;
    private static final String ADD_PLACEHOLDER = "-10";

    View rootView;
    /** Where the camera writes the photo being taken; set by the permission callback. */
    Uri cameraPath;

    private CertType certType;
    /** The stored certificate's id; -1 when adding. */
    private int certId;
    private CertModel certModel;
    private BaseCertCardViewHolder cardViewHolder;
    /** The certificate's photos (camera, request 256), then the add placeholder "-10" while under 6. */
    final List<CertUploadSuccessResult.CertUploadModel> certPhotoList = new ArrayList<>();
    CertPhotoAdapter certPhotoAdapter;
    /** Further photos (request 258), then the add placeholder while under 16. */
    final List<CertUploadSuccessResult.CertUploadModel> extraPhotoList = new ArrayList<>();
    CertPhotoAdapter extraPhotoAdapter;
    private CertPresenterImpl presenter;

    /** A new certificate of the type, with what was recognised from its pictures. */
    public static void launchAdd(Context context, CertType type, CertModel params) {
        launch(context, type, -1, params);
    }

    /** The stored certificate id, shown with its values. */
    public static void launchEdit(Context context, CertType type, int certId, CertModel cert) {
        launch(context, type, certId, cert);
    }

    private static void launch(Context context, CertType type, int certId, CertModel cert) {
        // The model is not parcelable; it goes through the screens' shared data.
        setTransactionData(KEY_CERT, cert);
        Intent intent = new Intent(context, BackupCertificationActionActivity.class);
        intent.putExtra(ARG_TYPE, type.ordinal());
        intent.putExtra(ARG_ID, certId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        certType = CertUtils.typeFromIndex(getIntent().getIntExtra(ARG_TYPE, 0));
        certId = getIntent().getIntExtra(ARG_ID, -1);
        certModel = (CertModel) getTransactionData(KEY_CERT);
        removeTransactionData(KEY_CERT);
        super.onCreate(savedInstanceState);
        if (certModel == null) {
            finish();
            return;
        }
        setTitle(CertUtils.getTypeTitleRes(certType));
        presenter = new CertPresenterImpl(new CertSaveResultView(this), new CertRemoteSource(this));
        initCardViewHolder();
        bindModel();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        switch (getIntent().getIntExtra(ARG_TYPE, 0)) {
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
        switch (certType) {
            case ID_CARD:
                cardViewHolder = new BackupCertificationActionActivity$IdCardViewHolder(rootView);
                break;
            case DRIVING_CARD:
                cardViewHolder = new BackupCertificationActionActivity$DrivingCardViewHolder(rootView);
                break;
            case VEHICLE_CARD:
                cardViewHolder = new BackupCertificationActionActivity$VehicleCardViewHolder(rootView);
                break;
            case SOCIAL_SECURITY_CARD:
                cardViewHolder = new BackupCertificationActionActivity$SecurityCardViewHolder(rootView);
                break;
            case HK_MAC_PASS:
                cardViewHolder = new BackupCertificationActionActivity$HKPCardViewHolder(rootView);
                break;
            case PASSPORT:
                cardViewHolder = new BackupCertificationActionActivity$PassportCardViewHolder(rootView);
                break;
            case EDUCATION:
                cardViewHolder = new BackupCertificationActionActivity$EducationCardViewHolder(rootView);
                break;
            case RESIDENCE_BOOKLET:
                BackupCertificationActionActivity$BookletCardViewHolder booklet = new BackupCertificationActionActivity$BookletCardViewHolder(rootView);
                certPhotoAdapter = initPhotoList(booklet.rvContent, certPhotoList, 6, new BookletPhotoActionListener(this));
                cardViewHolder = booklet;
                break;
            default:
                BackupCertificationActionActivity$OtherCardViewHolder other = new BackupCertificationActionActivity$OtherCardViewHolder(rootView);
                extraPhotoAdapter = initPhotoList(other.rvContent, extraPhotoList, 16, new ExtraPhotoActionListener(this));
                cardViewHolder = other;
                break;
        }
    }

    private CertPhotoAdapter initPhotoList(RecyclerView list, List<CertUploadSuccessResult.CertUploadModel> photos,
                                           int max, CertPhotoActionListener listener) {
        for (CertImage image : certModel.getImages()) {
            photos.add(new CertUploadSuccessResult.CertUploadModel(image.getId(), image.getImageUrl(), image.getThumbUrl()));
        }
        if (photos.size() < max) {
            photos.add(new CertUploadSuccessResult.CertUploadModel(ADD_PLACEHOLDER));
        }
        CertPhotoAdapter adapter = new CertPhotoAdapter(this, photos, true);
        adapter.setListener(listener);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        return adapter;
    }

    /** Fills the form from the certificate. */
    private void bindModel() {
        if (cardViewHolder.itemImg != null) {
            CertUtils.bindImages(this, certType.ordinal(), certModel.getImages(), cardViewHolder.itemImg);
        }
        if (cardViewHolder instanceof BackupCertificationActionActivity$IdCardViewHolder) {
            BackupCertificationActionActivity$IdCardViewHolder h = (BackupCertificationActionActivity$IdCardViewHolder) cardViewHolder;
            CertResidencePermit m = (CertResidencePermit) certModel;
            h.cardName.setContent(m.getFullName());
            h.cardNo.setContent(m.getCardNumber());
            h.validDate.setContent(m.getEndDate());
            h.address.setContent(m.getAddress());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$DrivingCardViewHolder) {
            BackupCertificationActionActivity$DrivingCardViewHolder h = (BackupCertificationActionActivity$DrivingCardViewHolder) cardViewHolder;
            DrivingCert m = (DrivingCert) certModel;
            h.driveType.setContent(m.getCardClass());
            h.name.setContent(m.getFullName());
            h.cardNo.setContent(m.getCardNumber());
            h.startDate.setContent(m.getStartDate());
            h.endDate.setContent(m.getEndDate());
            h.recordNo.setContent(m.getCardId());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$VehicleCardViewHolder) {
            BackupCertificationActionActivity$VehicleCardViewHolder h = (BackupCertificationActionActivity$VehicleCardViewHolder) cardViewHolder;
            CertVehicleLicense m = (CertVehicleLicense) certModel;
            h.fullName.setContent(m.getFullName());
            h.vehicleCarNo.setContent(m.getPlateNo());
            h.engineNo.setContent(m.getEngineNo());
            h.vehicleModel.setContent(m.getModel());
            h.vehicleVin.setContent(m.getVin());
            h.startDate.setContent(m.getIssueDate());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$SecurityCardViewHolder) {
            BackupCertificationActionActivity$SecurityCardViewHolder h = (BackupCertificationActionActivity$SecurityCardViewHolder) cardViewHolder;
            CertSocialSecurityCard m = (CertSocialSecurityCard) certModel;
            h.name.setContent(m.getFullName());
            h.cardNo.setContent(m.getCardNumber());
            h.securityNo.setContent(m.getSocialId());
            h.startDate.setContent(m.getStartDate());
            h.endDate.setContent(m.getEndDate());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$HKPCardViewHolder) {
            BackupCertificationActionActivity$HKPCardViewHolder h = (BackupCertificationActionActivity$HKPCardViewHolder) cardViewHolder;
            CertPinyinIdCard m = (CertPinyinIdCard) certModel;
            h.pyXing.setContent(m.getPinyinSurname());
            h.pyMing.setContent(m.getPinyinGivenName());
            h.cardNo.setContent(m.getCardNumber());
            h.startDate.setContent(m.getStartDate());
            h.endDate.setContent(m.getEndDate());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$PassportCardViewHolder) {
            BackupCertificationActionActivity$PassportCardViewHolder h = (BackupCertificationActionActivity$PassportCardViewHolder) cardViewHolder;
            CertPassportPinyin m = (CertPassportPinyin) certModel;
            h.pyXing.setContent(m.getPinyinSurname());
            h.pyMing.setContent(m.getPinyinGivenName());
            h.cardNo.setContent(m.getCardNumber());
            h.startDate.setContent(m.getStartDate());
            h.endDate.setContent(m.getEndDate());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$EducationCardViewHolder) {
            BackupCertificationActionActivity$EducationCardViewHolder h = (BackupCertificationActionActivity$EducationCardViewHolder) cardViewHolder;
            EducationCert m = (EducationCert) certModel;
            h.fullName1.setContent(m.getFullName1());
            h.cardNo1.setContent(m.getCardNumber1());
            h.major1.setContent(m.getMajor1());
            h.school1.setContent(m.getSchool1());
            h.principal1.setContent(m.getPrincipal1());
            h.endDate1.setContent(m.getIssueDate1());
            h.fullName2.setContent(m.getFullName2());
            h.cardNo2.setContent(m.getCardNumber2());
            h.major2.setContent(m.getMajor2());
            h.school2.setContent(m.getSchool2());
            h.principal2.setContent(m.getPrincipal2());
            h.endDate2.setContent(m.getIssueDate2());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$BookletCardViewHolder) {
            BackupCertificationActionActivity$BookletCardViewHolder h = (BackupCertificationActionActivity$BookletCardViewHolder) cardViewHolder;
            ResidenceBookletCert m = (ResidenceBookletCert) certModel;
            h.bookletType.setContent(m.getHukouType());
            h.fullName.setContent(m.getFullName());
            h.bookletNo.setContent(m.getCardNumber());
            h.address.setContent(m.getAddress());
            h.editRemark.setText(m.getRemark());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$OtherCardViewHolder) {
            BackupCertificationActionActivity$OtherCardViewHolder h = (BackupCertificationActionActivity$OtherCardViewHolder) cardViewHolder;
            CertCardInfo m = (CertCardInfo) certModel;
            h.cardName.setContent(m.getCardName());
            h.name.setContent(m.getFullName());
            h.cardNo.setContent(m.getCardNumber());
            h.remark.setContent(m.getRemark());
        }
    }

    /** Copies the form back into the certificate. */
    private void readModel() {
        if (cardViewHolder instanceof BackupCertificationActionActivity$IdCardViewHolder) {
            BackupCertificationActionActivity$IdCardViewHolder h = (BackupCertificationActionActivity$IdCardViewHolder) cardViewHolder;
            CertResidencePermit m = (CertResidencePermit) certModel;
            m.setFullName(h.cardName.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setEndDate(h.validDate.getContent());
            m.setAddress(h.address.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$DrivingCardViewHolder) {
            BackupCertificationActionActivity$DrivingCardViewHolder h = (BackupCertificationActionActivity$DrivingCardViewHolder) cardViewHolder;
            DrivingCert m = (DrivingCert) certModel;
            m.setCardClass(h.driveType.getContent());
            m.setFullName(h.name.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setStartDate(h.startDate.getContent());
            m.setEndDate(h.endDate.getContent());
            m.setCardId(h.recordNo.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$VehicleCardViewHolder) {
            BackupCertificationActionActivity$VehicleCardViewHolder h = (BackupCertificationActionActivity$VehicleCardViewHolder) cardViewHolder;
            CertVehicleLicense m = (CertVehicleLicense) certModel;
            m.setFullName(h.fullName.getContent());
            m.setPlateNo(h.vehicleCarNo.getContent());
            m.setEngineNo(h.engineNo.getContent());
            m.setModel(h.vehicleModel.getContent());
            m.setVin(h.vehicleVin.getContent());
            m.setIssueDate(h.startDate.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$SecurityCardViewHolder) {
            BackupCertificationActionActivity$SecurityCardViewHolder h = (BackupCertificationActionActivity$SecurityCardViewHolder) cardViewHolder;
            CertSocialSecurityCard m = (CertSocialSecurityCard) certModel;
            m.setFullName(h.name.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setSocialId(h.securityNo.getContent());
            m.setStartDate(h.startDate.getContent());
            m.setEndDate(h.endDate.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$HKPCardViewHolder) {
            BackupCertificationActionActivity$HKPCardViewHolder h = (BackupCertificationActionActivity$HKPCardViewHolder) cardViewHolder;
            CertPinyinIdCard m = (CertPinyinIdCard) certModel;
            m.setPinyinSurname(h.pyXing.getContent());
            m.setPinyinGivenName(h.pyMing.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setStartDate(h.startDate.getContent());
            m.setEndDate(h.endDate.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$PassportCardViewHolder) {
            BackupCertificationActionActivity$PassportCardViewHolder h = (BackupCertificationActionActivity$PassportCardViewHolder) cardViewHolder;
            CertPassportPinyin m = (CertPassportPinyin) certModel;
            m.setPinyinSurname(h.pyXing.getContent());
            m.setPinyinGivenName(h.pyMing.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setStartDate(h.startDate.getContent());
            m.setEndDate(h.endDate.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$EducationCardViewHolder) {
            BackupCertificationActionActivity$EducationCardViewHolder h = (BackupCertificationActionActivity$EducationCardViewHolder) cardViewHolder;
            EducationCert m = (EducationCert) certModel;
            m.setFullName1(h.fullName1.getContent());
            m.setCardNumber1(h.cardNo1.getContent());
            m.setMajor1(h.major1.getContent());
            m.setSchool1(h.school1.getContent());
            m.setPrincipal1(h.principal1.getContent());
            m.setIssueDate1(h.endDate1.getContent());
            m.setFullName2(h.fullName2.getContent());
            m.setCardNumber2(h.cardNo2.getContent());
            m.setMajor2(h.major2.getContent());
            m.setSchool2(h.school2.getContent());
            m.setPrincipal2(h.principal2.getContent());
            m.setIssueDate2(h.endDate2.getContent());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$BookletCardViewHolder) {
            BackupCertificationActionActivity$BookletCardViewHolder h = (BackupCertificationActionActivity$BookletCardViewHolder) cardViewHolder;
            ResidenceBookletCert m = (ResidenceBookletCert) certModel;
            m.setHukouType(h.bookletType.getContent());
            m.setFullName(h.fullName.getContent());
            m.setCardNumber(h.bookletNo.getContent());
            m.setAddress(h.address.getContent());
            m.setRemark(h.editRemark.getText().toString().trim());
        } else if (cardViewHolder instanceof BackupCertificationActionActivity$OtherCardViewHolder) {
            BackupCertificationActionActivity$OtherCardViewHolder h = (BackupCertificationActionActivity$OtherCardViewHolder) cardViewHolder;
            CertCardInfo m = (CertCardInfo) certModel;
            m.setCardName(h.cardName.getContent());
            m.setFullName(h.name.getContent());
            m.setCardNumber(h.cardNo.getContent());
            m.setRemark(h.remark.getContent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SAVE, 0, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        readModel();
        if (certPhotoAdapter != null || extraPhotoAdapter != null) {
            // The photo list is the certificate's images now.
            List<CertImage> images = new ArrayList<>();
            for (CertUploadSuccessResult.CertUploadModel photo : certPhotoAdapter != null ? certPhotoList : extraPhotoList) {
                if (!ADD_PLACEHOLDER.equals(photo.getId())) {
                    images.add(new CertImage(photo.getId(), photo.getImageUrl()));
                }
            }
            certModel.setImages(images);
        }
        String json = CertUtils.toJson(certType, certModel);
        showProgressLoading();
        if (certId == -1) {
            presenter.saveCert(certType, json);
        } else {
            presenter.updateCert(certId, json);
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmDialog(this, getString(R.string.give_up_edit_tip), new GiveUpEditConfirmCallback(this));
    }

    void finishActivity() {
        finish();
    }

    /** The loading dialog with a message; the flags say whether a touch outside or Back dismisses it. */
    void showProgressLoading(String message, boolean cancelOutside, boolean cancelable) {
        showProgressLoading(cancelOutside, cancelable);
        showProgressLoading(message);
    }

    /** Asks for the camera and storage, then takes a photo to add to the certificate. */
    void startPhoto(boolean fromCamera) {
        PermissionRequest request = new PermissionRequest(this);
        request.addPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera_message));
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.setRationaleListener(new CertPhotoPermissionListener(this, fromCamera));
        request.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || cameraPath == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICTURE)) {
            return;
        }
        File file = new File(cameraPath.getPath());
        if (!file.exists()) {
            return;
        }
        showProgressLoading();
        CertUploader.uploadFile(this, certType.ordinal(), new BackupCertUploadCallback(this, requestCode), file);
    }
}
