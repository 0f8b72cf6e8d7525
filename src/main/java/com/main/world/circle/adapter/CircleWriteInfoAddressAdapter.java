/*
 * Manages a list of address rows, each a CircleItem, with a single row layout and holder type. It
 * also runs a bottom-sheet province, city and district picker for a chosen row. showAddressPicker
 * opens a DialogPlus, adds the library's picker fragment into it and wires the cancel and confirm
 * buttons. On confirm, the deepest selected level's code goes into the item's name and the display
 * text into its desc. Dismissing the dialog removes the fragment and clears pickerDialog. Province
 * data is parsed once from a raw JSON resource and cached.
 */
package com.main.world.circle.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;
import androidwheelview.dusunboy.github.com.library.h;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AppUtils;
import com.main.world.circle.model.CircleItem;
import com.oblefen.androidclient.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

import org.json.JSONException;

public class CircleWriteInfoAddressAdapter extends MultiTypeListAdapter<CircleItem> {

    /**
     * Stays at 1, matching getItemViewType, which returns 0 for every position.
     */
    private int viewTypeCount = 1;
    /**
     * The holder reads this to hide the add row once the list reaches this many rows.
     */
    int maxAddresses = 5;
    /**
     * Cached parse of R.raw.location; it is null until loaded or while parsing keeps failing.
     */
    private ProvinceListModel provinceList;
    /**
     * Kept between confirms, so a confirm with an empty index array reuses the previous code.
     */
    private String selectedCode = null;
    /**
     * Non-null while a picker is open, which blocks a second one from opening.
     */
    DialogPlus pickerDialog;
    FragmentManager fragmentManager;
    /**
     * Indexes from the last confirmed pick, one per level.
     */
    private int[] selectedIndexes;

    public CircleWriteInfoAddressAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }


    @Override
    protected View createItemView(int position, ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    @Override
    public int getLayoutResId(int position) {
        int layoutId = R.layout.item_write_circle_info_district;
        return layoutId;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // createViewHolder returns null for any other type.
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        ViewHolderBase viewHolderBase = null;
        switch (viewType) {
            case 0:
                viewHolderBase = new CircleWriteInfoAddressAdapter$AddressViewHolder(this, view);
                break;
        }
        return viewHolderBase;
    }

    private void loadProvinces() {
        if (provinceList == null) {
            try {
                // On JSONException provinceList stays null, so the next call tries to parse again.
                provinceList = new ProvinceListModel(AppUtils.readRawResource(context, R.raw.location));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void removePickerFragment() {
        // The picker fragment is found by its container id inside the dialog layout.
        Fragment fragment = fragmentManager.findFragmentById(R.id.time_fragment);
        if (fragment != null) {
            // commitAllowingStateLoss lets the removal run even after the host's state has been
            // saved.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void dismissPicker(boolean clearInput, DialogPlus dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // pickerDialog is cleared here and also in onPickerDismissed, so a new picker can open
            // after either path.
            pickerDialog = null;
        }
    }

    public void showAddressPicker(TextView tvContent, int position, String content) {
        // Returns early while a picker is already showing.
        if (pickerDialog != null) return;

        loadProvinces();

        Holder viewWrapper = new ViewHolder(R.layout.layout_location_fragment_container);
        int radius = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);

        DialogPlus dialog = DialogPlus
                .newDialog(context)
                .setContentHolder(viewWrapper)
                .setPadding(radius, radius, radius, radius)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorResId(R.color.float_back_color)
                .setExpanded(false)
                .setCancelable(true)
                .setOnDismissListener((OnDismissListener) dismissedDialog -> onPickerDismissed(dismissedDialog))
                .create();
        dialog.show();
        pickerDialog = dialog;
        // The fragment is added after show(), so the dialog's content with the time_fragment
        // container is already attached.
        h dialogFragment = h.a(4, content);
        fragmentManager.beginTransaction().add(R.id.time_fragment, dialogFragment).commitAllowingStateLoss();
        // The header title is hidden by default in the layout's use elsewhere, so it is made
        // visible here.
        TextView tvTitle = (TextView) dialog.findViewById(R.id.time_header_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(R.string.please_opt));
        dialog.findViewById(R.id.time_header_cancel).setOnClickListener(v -> onCancelClick(dialog, v));
        dialog.findViewById(R.id.time_header_ok).setOnClickListener(v -> onPickerConfirmed(dialogFragment, position, tvContent, dialog, v));
    }

    private void onPickerDismissed(DialogPlus dialog) {
        removePickerFragment();
        pickerDialog = null;
    }

    private void onCancelClick(DialogPlus dialog, View v) {
        dismissPicker(false, dialog);
    }

    private void onPickerConfirmed(h dialogFragment, int position, TextView tvContent, DialogPlus dialog, View view) {
        String showString = dialogFragment.a();
        // The index array has one entry per level chosen in the fragment.
        int[] selectedIndexes = dialogFragment.b();

        com.common.log.Logger.b("devuser 三级联动", showString);

        this.selectedIndexes = selectedIndexes;
        // The code is taken from the deepest level whose list is non-empty. Indexes [2, 0, 5] give
        // district 5 of city 0 of province 2, and [2] gives province 2's code. Each index is used
        // directly, so it must lie within its list.
        List<ProvinceModel> mProvinceModels = provinceList.a();
        if (selectedIndexes.length > 0 && mProvinceModels.size() > 0) {
            selectedCode = mProvinceModels.get(selectedIndexes[0]).getCode();
            List<CityModel> mCityModels = mProvinceModels.get(selectedIndexes[0]).a();
            if (selectedIndexes.length > 1 && mCityModels.size() > 0) {
                selectedCode = mCityModels.get(selectedIndexes[1]).getCode();
                List<DistrictModel> mDistrictModels = mCityModels.get(selectedIndexes[1]).a();
                if (selectedIndexes.length > 2 && mDistrictModels.size() > 0) {
                    selectedCode = mDistrictModels.get(selectedIndexes[2]).getCode();
                }
            }

        }

        // A row with no item gets a new one appended; otherwise the existing item is updated in
        // place with the same name and desc.
        if (getItem(position) == null) {
            CircleItem item = new CircleItem();
            item.setName(selectedCode);
            item.setDesc(showString);
            this.addItem(item, false);
        } else {
            CircleItem item = getItem(position);
            item.setName(selectedCode);
            item.setDesc(showString);
            this.setItem(position, item, false);
        }
        // The tapped row's text is set directly, besides being stored in the item.
        tvContent.setText(showString);

        dismissPicker(false, dialog);

    }

}
