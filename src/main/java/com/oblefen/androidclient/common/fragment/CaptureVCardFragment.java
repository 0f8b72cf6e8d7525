/*
 * Shows a scanned business card as a preference screen and turns taps on its rows into actions of
 * the hosting CaptureVCardActivity. The rows are declared in the capture_vcard XML that onCreate
 * loads. initPreferences then caches each row by key and registers this fragment as click listener
 * on the rows that trigger actions. bindVCard fills titles, summaries and the icon from a
 * BusinessCard and removes rows whose value is absent, so the screen lists only what the card
 * holds. onPreferenceClick matches the tapped row against the cached fields and hands its summary
 * text to the activity.
 */
package com.oblefen.androidclient.common.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.e.a.c_2;
import com.main.partner.settings.fragment.PreferenceFragment;
import com.main.partner.user.activity.CaptureVCardActivity;
import com.main.partner.user.model.BusinessCard;
import com.main.partner.user.model.ContactField;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.preference.VCardNamePreference;
import com.melverel.config.glide.GlideApp;

import java.util.List;

public class CaptureVCardFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    private Preference cellphonePreference;
    private Preference telephonePreference;
    private Preference faxPreference;
    private Preference emailPreference;
    private Preference companyPreference;
    private Preference addressPreference;
    private Preference urlPreference;
    private Preference remarkPreference;
    /**
     * Header rows above the url and remark rows; bindVCard removes each one together with its
     * value row when that value is empty.
     */
    private Preference urlCategoryPreference;
    private Preference remarkCategoryPreference;
    private Preference saveButtonPreference;
    /**
     * Name row that receives the card name as title, the first position as summary and the card
     * image as icon.
     */
    VCardNamePreference vCardNamePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML has to be added before initPreferences runs, because every lookup there searches
        // this inflated hierarchy by key.
        addPreferencesFromResource(R.xml.capture_vcard);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caches the rows before the view is built; they already exist because onCreate added
        // them.
        initPreferences();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each field is looked up only while it is still null, so this can run from both onCreateView
     * and bindVCard without repeating lookups or registering the listener twice. Only the
     * cellphone, email, telephone, fax, url and save rows get this fragment as click listener; the
     * other rows are display-only.
     */
    private void initPreferences() {
        //联系人姓名
        if (vCardNamePreference == null) {
            vCardNamePreference = (VCardNamePreference) findPreference("key_vcard_name");
        }

        //网站地址分类
        if (urlCategoryPreference == null) {
            urlCategoryPreference = findPreference("key_url_category");
        }
        //附注分类
        if (remarkCategoryPreference == null) {
            remarkCategoryPreference = findPreference("key_remark_category");
        }
        //移动电话
        if (cellphonePreference == null) {
            cellphonePreference = findPreference("key_cellphone");
            cellphonePreference.setOnPreferenceClickListener(this);
        }
        // 电子邮件
        if (emailPreference == null) {
            emailPreference = findPreference("key_email");
            emailPreference.setOnPreferenceClickListener(this);
        }
        //电话号码
        if (telephonePreference == null) {
            telephonePreference = findPreference("key_telephone");
            telephonePreference.setOnPreferenceClickListener(this);
        }
        //传真号码
        if (faxPreference == null) {
            faxPreference = findPreference("key_fax");
            faxPreference.setOnPreferenceClickListener(this);
        }
        //公司/职位
        if (companyPreference == null) {
            companyPreference = findPreference("key_company");
        }
        //地址
        if (addressPreference == null) {
            addressPreference = findPreference("key_addr");
        }
        //网站地址
        if (urlPreference == null) {
            urlPreference = findPreference("key_url");
            urlPreference.setOnPreferenceClickListener(this);
        }

        //附注信息
        if (remarkPreference == null) {
            remarkPreference = findPreference("key_remark");
        }

        //保存按钮
        if (saveButtonPreference == null) {
            saveButtonPreference = findPreference("key_btn");
            saveButtonPreference.setOnPreferenceClickListener(this);
        }
    }


    /**
     * Fills the screen from one card; a null card leaves every row as declared. Removals last for
     * the life of this fragment: removed rows stay cached in their fields, but nothing adds them
     * back, so a second call cannot restore a row that the first call removed.
     */
    public void bindVCard(final BusinessCard vCardModel) {
        initPreferences();
        // Runs the lookups itself so the fields are set whichever of this method and onCreateView
        // runs first.
        if (vCardModel == null) return;
        if (!TextUtils.isEmpty(vCardModel.getCardName())) {
            vCardNamePreference.setTitle(vCardModel.getCardName());
        }

        // Only the first position's label is shown, as the summary under the name.
        if (vCardModel.getPositions().size() > 0) {
            vCardNamePreference.setSummary(vCardModel.getPositions().get(0).getLabel());
        }

        // The image is loaded asynchronously, and the row is updated later from one of the
        // overrides below.
        GlideApp.with(this).asBitmap().load(vCardModel.getImgUrl()).into(new c_2<Bitmap>() {
            @Override
            public void a(@NonNull Bitmap resource, @Nullable com.bumptech.glide.e.b.c_2<? super Bitmap> transition) {
                // Wraps the delivered bitmap as the icon of the name row.
                vCardNamePreference.setIcon(new BitmapDrawable(resource));
            }

            @Override
            public void a(@Nullable Drawable placeholder) {
            }

            @Override
            public void c(@Nullable Drawable errorDrawable) {
                super.c(errorDrawable);
                // Calls the superclass handling first, then sets the face_default drawable as the
                // icon.
                vCardNamePreference.setIcon(R.drawable.face_default);
            }
        });
        List<ContactField> mobiles = vCardModel.getMobiles();
        if (mobiles != null) {
            // The first two mobile entries map to the cellphone and telephone rows. For example,
            // labels "12345" and "" give the cellphone row that summary and remove the telephone
            // row. A list of three or more entries matches neither case, so both rows keep their
            // declared summaries.
            switch (mobiles.size()) {
                case 2:
                    String cellphone = mobiles.get(0).getLabel();
                    if (!TextUtils.isEmpty(cellphone)) {
                        cellphonePreference.setSummary(cellphone);
                    } else {
                        getPreferenceScreen().removePreference(cellphonePreference);
                    }
                    String telephone = mobiles.get(1).getLabel();
                    if (!TextUtils.isEmpty(telephone)) {
                        telephonePreference.setSummary(telephone);
                    } else {
                        getPreferenceScreen().removePreference(telephonePreference);
                    }
                    break;
                case 1:
                    String cellphone2 = mobiles.get(0).getLabel();
                    if (!TextUtils.isEmpty(cellphone2)) {
                        cellphonePreference.setSummary(cellphone2);
                    } else {
                        getPreferenceScreen().removePreference(cellphonePreference);
                    }
                    // With a single entry there is no second number, so the telephone row is
                    // removed regardless of the label.
                    getPreferenceScreen().removePreference(telephonePreference);
                    break;
            }
            // The empty list is handled here: both number rows are removed. A null list skips both
            // switches and leaves both rows in place.
            switch (mobiles.size()) {
                case 0:
                    getPreferenceScreen().removePreference(cellphonePreference);
                    getPreferenceScreen().removePreference(telephonePreference);
                    break;
            }
        }

        String fax = "";
        if (!TextUtils.isEmpty(fax)) {
            faxPreference.setSummary(null);
        } else {
            getPreferenceScreen().removePreference(faxPreference);
        }
        // Only the first email is shown; a null or empty list, or a blank first label, removes the
        // row.
        if (vCardModel.getEmails() != null && vCardModel.getEmails().size() > 0) {
            ContactField email = vCardModel.getEmails().get(0);
            if (!TextUtils.isEmpty(email.getLabel())) {
                emailPreference.setSummary(email.getLabel());
            } else {
                getPreferenceScreen().removePreference(emailPreference);
            }
        } else {
            getPreferenceScreen().removePreference(emailPreference);
        }
        // The first company label is shown as it is, even when blank; the row is removed only when
        // the list has no entries.
        if (vCardModel.getCompanies().size() > 0) {
            String companyAndPosition = vCardModel.getCompanies().get(0).getLabel();
            companyPreference.setSummary(companyAndPosition);
        } else {
            getPreferenceScreen().removePreference(companyPreference);
        }

        // A blank first address removes the row, but a null or empty list leaves the row in place
        // with its declared summary.
        if (vCardModel.getAddresses() != null && vCardModel.getAddresses().size() > 0) {
            ContactField address = vCardModel.getAddresses().get(0);
            if (!TextUtils.isEmpty(address.getLabel())) {
                addressPreference.setSummary(address.getLabel());
            } else {
                getPreferenceScreen().removePreference(addressPreference);
            }
        }
        // Homepages follow the same rule. A blank first label also removes the url category
        // header, which is checked for null before removal.
        if (vCardModel.getHomepages() != null && vCardModel.getHomepages().size() > 0) {
            ContactField url = vCardModel.getHomepages().get(0);
            if (!TextUtils.isEmpty(url.getLabel())) {
                urlPreference.setSummary(url.getLabel());
            }else{
                getPreferenceScreen().removePreference(urlPreference);
                if (urlCategoryPreference != null) {
                    getPreferenceScreen().removePreference(urlCategoryPreference);
                }
            }
        }

        // An empty remark removes both the remark row and its category header.
        if (!TextUtils.isEmpty(vCardModel.getRemark())) {
            remarkPreference.setSummary(vCardModel.getRemark());
        } else{
            getPreferenceScreen().removePreference(remarkPreference);
            if (remarkCategoryPreference != null) {
                getPreferenceScreen().removePreference(remarkCategoryPreference);
            }
        }

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (getActivity() == null && !(getActivity() instanceof CaptureVCardActivity)) return false;
        // Rows are matched by reference, which works because the fields hold the same instances
        // this fragment registered on. Both number rows open the same call dialog.
        if (cellphonePreference == preference || telephonePreference == preference) {
            ((CaptureVCardActivity) getActivity()).vcardCallDialog(preference.getSummary() + "");
            return true;
        } else if (emailPreference == preference) {
            ((CaptureVCardActivity) getActivity()).vcardEmailDialog(preference.getSummary() + "");
            return true;
        } else if (urlPreference == preference) {
            ((CaptureVCardActivity) getActivity()).vcardWeb(preference.getSummary() + "");
            return true;
        } else if (saveButtonPreference == preference) {
            ((CaptureVCardActivity) getActivity()).showSaveDialog();
            return true;
        }
        // Returning false for any other row leaves the click to the default preference handling.
        return false;
    }
}
