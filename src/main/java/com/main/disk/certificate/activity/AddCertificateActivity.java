/*
 * Collects one or two photos of a document, uploads each one as soon as it is chosen, and hands
 * the uploaded image references to the next screen. The integer add_type picks the document kind:
 * initView uses it for the title and placeholders, it decides which slots show and when Next turns
 * on, and submitCertificates uses it to pick the CertModel subclass. Slot 20 is the first photo
 * and slot 21 the second. Tapping an empty slot offers camera or gallery; the photo comes back
 * through a CertImageEvent or onActivityResult, and uploadImage sends it with CertUploader and
 * stores the returned models in firstImages or secondImages. Each change to nextEnabled rebuilds
 * the options menu, and the EventBus registration made in restoreState is removed in onDestroy.
 */
package com.main.disk.certificate.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.component.picture.LocalImageSelectGridActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.certificate.event.CertImageEvent;
import com.main.disk.certificate.event.CertRefreshEvent;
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
import com.main.disk.certificate.type.CertType;
import com.main.disk.certificate.upload.CertUploadCallback;
import com.main.disk.certificate.upload.CertUploader;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加证件界面
 *
 */
public class AddCertificateActivity extends BaseCommonActivity {

    /**
     * Document kind from the "add_type" extra: 2 driving, 3 vehicle, 4 social security, 5 HK/Macau
     * pass, 6 passport, 7 education, 8 residence booklet; submitCertificates and initView treat
     * any other value as an ID card.
     */
    int addType;
    /**
     * First-slot views: rl is the tap target, ll is the empty-slot prompt whose visibility decides
     * whether a tap opens the picker, pb is the upload spinner, iv holds the illustrated
     * placeholder, iv1 holds the plain background or the uploaded image, and del/done appear after
     * a successful upload.
     */
    @BindView(R.id.rl_first)
    RelativeLayout rlFirst;
    @BindView(R.id.rl_second)
    RelativeLayout rlSecond;
    @BindView(R.id.iv_first_del)
    ImageView ivFirstDel;
    @BindView(R.id.iv_first_done)
    ImageView ivFirstDone;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.pb_first)
    ProgressBar pbFirst;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.iv_first1)
    ImageView ivFirst1;
    @BindView(R.id.ll_first)
    LinearLayout llFirst;
    /**
     * Second-slot views with the same roles; types 4, 5, 6 and 8 hide this whole slot.
     */
    @BindView(R.id.iv_second_del)
    ImageView ivSecondDel;
    @BindView(R.id.iv_second_done)
    ImageView ivSecondDone;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.pb_second)
    ProgressBar pbSecond;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.iv_second1)
    ImageView ivSecond1;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    /**
     * Read by onCreateOptionsMenu; it is only changed through setNextEnabled, so the menu is
     * rebuilt after each change.
     */
    private boolean nextEnabled;

    /**
     * Set in submitCertificates just before it is passed to the next screen.
     */
    private CertType cardType;

    /**
     * Server models from the latest successful upload of each slot. A new success replaces them
     * and a delete clears them; their emptiness decides the Next state, and their contents become
     * the submitted images.
     */
    List<CertUploadSuccessResult.CertUploadModel> firstImages = new ArrayList<>();
    List<CertUploadSuccessResult.CertUploadModel> secondImages = new ArrayList<>();

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // On a fresh start the type comes from the launch intent and falls back to 1 (ID card) if
        // the extra is missing; after recreation it comes from the saved bundle.
        if (savedInstanceState == null) {
            this.addType = intent.getIntExtra("add_type", 1);
        } else {
            this.addType = savedInstanceState.getInt("add_type");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the type across recreation so parseIntent can read it back.
        outState.putInt("add_type", this.addType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A custom action view replaces the default item rendering so that the text colour and
        // enabled state can follow nextEnabled.
        MenuItem item = menu.add(0, 111, 0, getString(R.string.next_step));
        item.setActionView(R.layout.menu_image_more_layout);

        TextView tvDone = item.getActionView().findViewById(R.id.menu_more);
        tvDone.setTextColor(ContextCompat.getColor(this, nextEnabled ? R.color.colorPrimary : R.color.dialog_choose_image_btn_bg));
        tvDone.setEnabled(nextEnabled);
        tvDone.setCompoundDrawables(null, null, null, null);
        tvDone.setText(R.string.next_step);

        RxUtils.onThrottledClick(tvDone, this::onNextClick);

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Without a network only the error toast appears; with a network the click does nothing while
     * both slot lists are empty.
     */
    private void onNextClick(Void v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (!firstImages.isEmpty() || !secondImages.isEmpty()) {
            submitCertificates();
        }
    }

    /**
     * 提交证件信息
     */
    private void submitCertificates() {
        // 构建参数
        CertModel certParams;
        // 根据证件类型实例化请求参数对象
        switch (addType) {
            // The default branch covers type 1 and any unlisted value, which matches the ID-card
            // layout chosen in initView.
            case 2:
                certParams = new DrivingCert();
                cardType = CertType.DRIVING_CARD;
                break;
            case 3:
                certParams = new CertVehicleLicense();
                this.cardType = CertType.VEHICLE_CARD;
                break;
            case 4:
                certParams = new CertSocialSecurityCard();
                this.cardType = CertType.SOCIAL_SECURITY_CARD;
                break;
            case 5:
                certParams = new CertPinyinIdCard();
                this.cardType = CertType.HK_MAC_PASS;
                break;
            case 6:
                certParams = new CertPassportPinyin();
                this.cardType = CertType.PASSPORT;
                break;
            case 7:
                certParams = new EducationCert();
                this.cardType = CertType.EDUCATION;
                break;
            case 8:
                certParams = new ResidenceBookletCert();
                this.cardType = CertType.RESIDENCE_BOOKLET;
                break;
            default:
                certParams = new CertResidencePermit();
                this.cardType = CertType.ID_CARD;
                break;
        }
        // 设置图片
        ArrayList<CertImage> images = new ArrayList<>();
        // First-slot images are tagged "0" and second-slot images "1", with the first slot's
        // entries added first. For example, an ID card with one image per side gives [("0", id1,
        // url1), ("1", id2, url2)].
        for (CertUploadSuccessResult.CertUploadModel model : firstImages) {
            images.add(new CertImage("0", model.getId(), model.getImageUrl()));
        }
        for (CertUploadSuccessResult.CertUploadModel model : secondImages) {
            images.add(new CertImage("1", model.getId(), model.getImageUrl()));
        }

        certParams.setImages(images);

        // This screen stays open after the launch; it closes only when a CertRefreshEvent arrives.
        BackupCertificationActionActivity.launchAdd(this, cardType, certParams);
    }

    @Override
    protected void initView() {
        // 根据不同的证件类型使用不同的Title
        switch (addType) {
            // Types 2 and 3 and the default keep both slots with illustrated placeholders; types
            // 4, 5, 6 and 8 switch to a single slot; type 7 keeps two slots with plain
            // backgrounds.
            case 2:
                setTitle(R.string.cert_add_driving);
                ivFirst.setImageResource(R.drawable.card_add_driver_bg);
                ivSecond.setImageResource(R.drawable.card_add_driver_bg2);
                tvFirst.setText(R.string.cert_add_driving_front_page);
                tvSecond.setText(R.string.cert_add_driving_background_page);
                break;
            case 3:
                setTitle(R.string.cert_add_vehicle);
                ivFirst.setImageResource(R.drawable.card_add_car_bg);
                ivSecond.setImageResource(R.drawable.card_add_driver_bg2);
                tvFirst.setText(R.string.cert_add_vehicle_front_page);
                tvSecond.setText(R.string.cert_add_vehicle_background_page);
                break;
            case 4:
                setTitle(R.string.cert_add_social_security_card);
                // Single-page documents show the plain card background in ivFirst1 instead of an
                // illustration, and the second slot is removed from the layout.
                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                tvFirst.setText(R.string.cert_add_social_security_card_front_page);
                rlSecond.setVisibility(View.GONE);
                break;
            case 5:
                setTitle(R.string.cert_add_hong_kong_macau_pass);
                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                tvFirst.setText(R.string.cert_add_hong_kong_macau_pass_front_page);
                rlSecond.setVisibility(View.GONE);
                break;
            case 6:
                setTitle(R.string.cert_add_passport);

                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                tvFirst.setText(R.string.cert_add_passport_front_page);
                rlSecond.setVisibility(View.GONE);
                break;
            case 7:
                setTitle(R.string.cert_add_education);

                // Education uses both slots (graduation certificate and degree), each with the
                // plain background.
                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivSecond.setVisibility(View.GONE);
                ivSecond1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                ivSecond1.setImageResource(R.drawable.shape_add_card_white_bg);
                tvFirst.setText(R.string.cert_add_graduation_card);
                tvSecond.setText(R.string.cert_add_degree);
                break;
            case 8:
                setTitle(R.string.cert_add_residence_booklet);

                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                tvFirst.setText(R.string.cert_add_residence_booklet_front_page);
                rlSecond.setVisibility(View.GONE);
                break;
            default:
                setTitle(R.string.cert_add_id_card);
                tvFirst.setText(R.string.cert_add_id_front_card);
                tvSecond.setText(R.string.cert_add_id_background_card);
                ivFirst.setImageResource(R.drawable.card_add_id_bg);
                ivSecond.setImageResource(R.drawable.card_add_id_bg2);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_certificate;
    }

    @Override
    protected void restoreState(Bundle savedState) {
        // This registration is needed for the two onEventMainThread handlers and is removed in
        // onDestroy.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader when the screen is destroyed, then stops receiving events.
        CertUploader.release();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Camera result: the bitmap is written to the cache under the name "image.png" and then
     * uploaded into the slot the event names.
     */
    public void onEventMainThread(CertImageEvent event) {
        int pos = event.getPosition();
        File file = FileUtils.saveBitmapToCache(this, event.getBitmap(), "image.png");
        uploadImage(file, pos);
    }

    /**
     * Any CertRefreshEvent closes this screen.
     */
    public void onEventMainThread(CertRefreshEvent event) {
        finish();
    }

    /**
     * 上传证件照片
     *
     * @param file     文件
     * @param position 照片下标
     */
    private void uploadImage(final File file, final int position) {
        // Puts the slot into its uploading state: the prompt and placeholder are hidden and the
        // spinner shows over the plain background. Any position other than 20 or 21 skips these
        // view changes but is still uploaded.
        if (position == 20) {
            pbFirst.setVisibility(View.VISIBLE);
            ivFirst.setVisibility(View.GONE);
            llFirst.setVisibility(View.GONE);
            ivFirst1.setVisibility(View.VISIBLE);
            ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
        } else if (position == 21) {
            pbSecond.setVisibility(View.VISIBLE);
            ivSecond.setVisibility(View.GONE);
            llSecond.setVisibility(View.GONE);
            ivSecond1.setVisibility(View.VISIBLE);
            ivSecond1.setImageResource(R.drawable.shape_add_card_white_bg);
        }

        // Each outcome calls hideProgress, so the spinner is cleared whether onSuccess, onError or
        // onComplete arrives. Hiding it more than once does no harm.
        CertUploader.uploadFile(this, addType, new CertUploadCallback() {
            @Override
            public void onSuccess(CertUploadSuccessResult result, int uploadIndex, int pagerPos) {
                // 隐藏进度条
                hideProgress(position);

                List<CertUploadSuccessResult.CertUploadModel> images = result.getImages();

                // An empty image list changes neither the stored models nor the Next state.
                if (!images.isEmpty()) {
                    // Any position other than 20 is handled as the second slot.
                    if (position == 20) {
                        ivFirstDel.setVisibility(View.VISIBLE);
                        ivFirstDone.setVisibility(View.VISIBLE);
                        loadImage(images.get(0).getImageUrl(), ivFirst1);

                        // Single-page types and education enable Next as soon as the first image
                        // is uploaded. Two-sided types 1–3 also need the second slot. For example,
                        // an ID card whose front finishes while the back is still empty leaves
                        // Next disabled.
                        switch (addType) {
                            case 8: // 户口
                            case 7: // 学历证
                            case 6: // 护照
                            case 5: // 港澳通行证
                            case 4: // 社保卡
                                setNextEnabled(true);
                                break;
                            case 1: // 身份证
                            case 2: // 驾驶证
                            case 3: // 行驶证
                                if (!secondImages.isEmpty())
                                    setNextEnabled(true);
                                break;
                        }
                        // The list is replaced rather than appended to, so uploading again into a
                        // slot does not pile up old images.
                        firstImages.clear();
                        firstImages.addAll(images);
                    } else {
                        ivSecondDel.setVisibility(View.VISIBLE);
                        ivSecondDone.setVisibility(View.VISIBLE);
                        loadImage(images.get(0).getImageUrl(), ivSecond1);

                        // Education enables Next from either slot; types 1–3 need the first slot
                        // to be filled as well. For example, when the back of a driving licence
                        // finishes after the front, Next turns on here.
                        switch (addType) {
                            case 7:
                                setNextEnabled(true);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                if (!firstImages.isEmpty())
                                    setNextEnabled(true);
                                break;
                        }
                        secondImages.clear();
                        secondImages.addAll(images);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the server message is shown and the slot goes back to its empty state
                // so it can be tapped again. The slot's stored list is not touched.
                hideProgress(position);
                ToastUtils.show(AddCertificateActivity.this, message, 2);
                if (position == 20) {
                    resetFirstPanel();
                } else if (position == 21) {
                    resetSecondPanel();
                }
            }

            @Override
            public void onComplete() {
                hideProgress(position);
            }
        }, file);
    }

    /**
     * 更新下一步状态
     *
     * @param enabled
     */
    private void setNextEnabled(boolean enabled) {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, and that method reads this
        // flag for the colour and the enabled state.
        nextEnabled = enabled;
        invalidateOptionsMenu();
    }

    /**
     * 隐藏加载进度
     *
     * @param position 位置
     */
    private void hideProgress(int position) {
        // Does nothing if either bound progress bar is null.
        if (pbFirst != null && pbSecond != null) {
            if (position == 20) {
                pbFirst.setVisibility(View.GONE);
            } else if (position == 21) {
                pbSecond.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any non-OK result, uploads nothing.
        if (resultCode != RESULT_OK) return;

        // 获取照片路径
        @SuppressWarnings("unchecked") ArrayList<UploadItem> list = (ArrayList<UploadItem>) data
                .getSerializableExtra("data");
        // Only the first picked item is used. The request code is read as the slot position (20 or
        // 21) that onPickOption passed to the gallery.
        if (list != null && !list.isEmpty()) {
            File file = new File(list.get(0).getFilePath());
            uploadImage(file, requestCode);
        }
    }

    /**
     * 加载证件图片
     *
     * @param path      路径
     * @param imageView 控件
     */
    private void loadImage(String path, ImageView imageView) {
        ImageLoader.loadLocalOrUrl(this, path, imageView, R.drawable.shape_add_card_white_bg, 10);
    }


    /**
     * 显示选择方式对话框
     *
     * @param position 显示位置
     */
    private void showPickDialog(final int position) {
        // Index 0 is the camera and index 1 the gallery; onPickOption relies on this order.
        String[] items = new String[]{getString(R.string.cert_shoot), getString(R.string.file_cate_tup)};
        new AlertDialog.Builder(AddCertificateActivity.this, R.style.PhotoDialogTheme)
                .setItems(items, (dialog, which) -> onPickOption(position, dialog, which))
                .create()
                .show();
    }

    /**
     * 选择对话框
     *
     * @param which 位置
     */
    private void onPickOption(int position, DialogInterface dialog, int which) {
        // The camera path reports back through a CertImageEvent, and every other choice opens the
        // gallery, whose result arrives in onActivityResult.
        switch (which) {
            case 0: // 拍照
                CameraTakeCertActivity.launch(this, position, addType);
                break;
            default: // 本地相册
                LocalImageSelectGridActivity.launch(this, 1, position);
                break;
        }
    }

    @Override
    protected void resetToolbarFocus() {
        // Connects the two slot containers and the two delete icons to their handlers.
        RxUtils.onThrottledClick(rlFirst, this::onFirstClick);
        RxUtils.onThrottledClick(rlSecond, this::onSecondClick);
        RxUtils.onThrottledClick(ivFirstDel, this::onFirstDelete);
        RxUtils.onThrottledClick(ivSecondDel, this::onCloseClicked);
    }

    /**
     * 第一个选择图片
     *
     * @param v
     */
    private void onFirstClick(Void v) {
        // The prompt is visible only while the slot is empty, so taps on a slot that is uploading
        // or filled are ignored.
        if (llFirst.getVisibility() == View.VISIBLE) {
            showPickDialog(20);
        }
    }

    /**
     * 第二个选择图片
     *
     * @param v
     */
    private void onSecondClick(Void v) {
        if (llSecond.getVisibility() == View.VISIBLE) {
            showPickDialog(21);
        }
    }

    /**
     * 删除第一个
     *
     * @param v
     */
    private void onFirstDelete(Void v) {
        // For education, Next stays on while the second slot still has images. For all other
        // types, removing this image turns Next off, because two-sided types need both images and
        // single-page types have only this one.
        firstImages.clear();
        if (addType == 7) {
            if (secondImages.isEmpty())
                setNextEnabled(false);
        } else {
            setNextEnabled(false);
        }
        // 第一个图片上传成功--》删除
        resetFirstPanel();
    }

    /**
     * 删除第二个
     *
     * @param v
     */
    private void onCloseClicked(Void v) {
        // Mirror of onFirstDelete: education keeps Next on while the first slot is filled, and
        // every other type turns Next off.
        secondImages.clear();
        if (addType == 7) {
            if (firstImages.isEmpty())
                setNextEnabled(false);
        } else {
            setNextEnabled(false);
        }
        resetSecondPanel();
    }

    /**
     * 恢复第二个面板
     */
    final void resetSecondPanel() {
        // Returns the slot to the empty state set by initView; education uses the plain
        // background, while the other two-slot types show the illustrated placeholder.
        llSecond.setVisibility(View.VISIBLE);
        ivSecondDel.setVisibility(View.GONE);
        ivSecondDone.setVisibility(View.GONE);

        if (addType != 7) {
            ivSecond.setVisibility(View.VISIBLE);
            ivSecond1.setVisibility(View.GONE);
        } else {
            ivSecond.setVisibility(View.GONE);
            ivSecond1.setVisibility(View.VISIBLE);

            ivSecond1.setImageResource(R.drawable.shape_add_card_white_bg);
        }
    }

    /**
     * 恢复第一个面板
     */
    final void resetFirstPanel() {
        // Returns the slot to the layout initView set for the type: plain background for
        // single-page and education types, illustrated placeholder for ID, driving and vehicle.
        llFirst.setVisibility(View.VISIBLE);
        ivFirstDel.setVisibility(View.GONE);
        ivFirstDone.setVisibility(View.GONE);
        switch (addType) {
            case 8: // 户口
            case 7: // 学历证
            case 6: // 护照
            case 5: // 港澳通行证
            case 4: // 社保卡
                ivFirst.setVisibility(View.GONE);
                ivFirst1.setVisibility(View.VISIBLE);
                ivFirst1.setImageResource(R.drawable.shape_add_card_white_bg);
                break;
            default: // 身份证、驾驶证、行驶证
                ivFirst.setVisibility(View.VISIBLE);
                ivFirst1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 启动页面
     *
     * @param context 上下文
     * @param addType 类型
     */
    public static void launch(Context context, int addType) {
        // The value given here becomes addType through the "add_type" extra read in parseIntent.
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.putExtra("add_type", addType);
        context.startActivity(intent);
    }
}
