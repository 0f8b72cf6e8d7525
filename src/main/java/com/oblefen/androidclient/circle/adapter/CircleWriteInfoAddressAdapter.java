/*
 * Edits a list of up to five CircleAddress rows, each with an area chosen in a picker and a typed
 * detail address. AddressViewHolder.bind wires each row: the add button appends an empty item,
 * delete removes one, typing writes the detail text back to the item, and tapping the area opens
 * showAddressPicker. The picker loads the province list once from a raw resource, shows a dialog
 * with a fragment added to the given FragmentManager, and on OK walks the chosen indices to set
 * the item's region and area text. The dialog, selected indices and selected address are shared
 * across picker calls and live on the adapter.
 */
package com.oblefen.androidclient.circle.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.b_2;
import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import butterknife.BindView;

import com.e.a.a_2;
import com.e.a.f_2;
import com.e.a.m;
import com.e.a.u;
import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleAddress;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.RawResourceUtils;
import com.oblefen.androidclient.utils.ThemeUtils;

import java.util.List;

import org.json.JSONException;

public class CircleWriteInfoAddressAdapter extends BaseListAdapter<CircleAddress> {

    /**
     * Must stay in line with getItemViewType, which always returns 0, and createViewHolder, which
     * only builds type 0.
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    private int viewTypeCount = 1;
    private ProvinceListModel provinceList;
    a_2 dialog;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_write_circle_info_district;
    }

    /**
     * Any view type other than 0 yields a null holder.
     */
    @Override
    public BaseViewHolder createViewHolder(View convertView, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new AddressViewHolder(convertView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    protected View inflateItemView(int position, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * The list is parsed only while provinceList is null; if parsing throws JSONException it stays
     * null, and the next call tries again.
     */
    private void loadProvinceData() {
        if (provinceList == null) {
            try {
                provinceList = new ProvinceListModel(RawResourceUtils.readRawText(context, R.raw.location));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Hosts the picker fragment; it comes from the constructor and must be set before
     * showAddressPicker or removePickerFragment run.
     */
    FragmentManager fragmentManager;

    /**
     * Passed as the m callback when the dialog is built, so the fragment in R.id.time_fragment is
     * removed through it.
     */
    private void removePickerFragment() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.time_fragment);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * With immediately true c() is always called; otherwise only when b() returns true. In both
     * cases the stored dialog reference is dropped.
     */
    private void dismissPicker(boolean immediately) {
        if (dialog != null) {
            if (immediately) {
                dialog.c();
            } else {
                if (dialog.b()) {
                    dialog.c();
                }
            }
            dialog = null;
        }
    }

    /**
     * Last index path picked in the picker, one entry per level.
     */
    private int[] selectedIndices;
    private String selectedAddress = null;

    /**
     * Opens the picker for the row at position, with selectedText as the start value; OK writes
     * the result into that row's item and into textView.
     */
    public void showAddressPicker(final TextView textView, final int position, String selectedText) {
        loadProvinceData();

        f_2 locationServer = new u(R.layout.layout_location_fragment_container);
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        // The same pixel radius is passed for all four corners.
        locationServer.d(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        a_2 dialog = a_2.a(context).a(locationServer).d(Gravity.BOTTOM).c(R.color
                .float_back_color).b(false).a(true).a((m) dismissDialogInterface -> removePickerFragment
        ()).c();

        dialog.a();
        this.dialog = dialog;

        // The fragment is built from provinceList, which may still be null if loading failed, and
        // from the current text.
        b_2 locationFragment = b_2.a(4, provinceList, selectedText);
        fragmentManager.beginTransaction().add(R.id.time_fragment, locationFragment).commitAllowingStateLoss();

        TextView header = (TextView) dialog.a(R.id.time_header_title);
        header.setVisibility(View.VISIBLE);
        header.setText(context.getString(R.string.please_opt));
        dialog.a(R.id.time_header_cancel).setOnClickListener(v -> dismissPicker(false));
        // Reads the text and index path from the fragment; the indices are then walked level by
        // level over provinceList.
        dialog.a(R.id.time_header_ok).setOnClickListener(v -> {
            String newText = locationFragment.a();
            int[] selectedIndices = locationFragment.b();
            Log.d("dev_user 三级联动", newText);
            CircleWriteInfoAddressAdapter.this.selectedIndices = selectedIndices;
            List<ProvinceModel> models = provinceList.a();
            // selectedAddress ends as the b() value of the deepest level reached. For indices [2,
            // 5, 1] it becomes district 1 of city 5 of province 2; for [2, 5] it is city 5's
            // value; for an empty array it keeps the value from the previous pick.
            if (selectedIndices.length > 0 && models.size() > 0) {
                selectedAddress = models.get(selectedIndices[0]).b();
                List<CityModel> citys = models.get(selectedIndices[0]).c();
                if (selectedIndices.length > 1 && citys.size() > 0) {
                    selectedAddress = citys.get(selectedIndices[1]).b();
                    List<DistrictModel> district = citys.get(selectedIndices[1]).c();
                    if (selectedIndices.length > 2 && district.size() > 0) {
                        selectedAddress = district.get(selectedIndices[2]).b();
                    }
                }
            }
            // With no item at position a new one is added; otherwise the existing item is updated
            // and stored back at the same position.
            if (getItem(position) == null) {
                CircleAddress newItem = new CircleAddress();
                newItem.setRegion(selectedAddress);
                newItem.setAreaText(newText);
                addItem(newItem, false);
            } else {
                CircleAddress item = getItem(position);
                item.setRegion(selectedAddress);
                item.setAreaText(newText);
                setItem(position, item, false);
            }
            // The row's TextView is set directly as well as the item, so the new text shows
            // without a rebind.
            textView.setText(newText);
            dismissPicker(false);
        });
    }

    class AddressViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_area)
        TextView tv_area;
        @BindView(R.id.et_detailed_address)
        EditText et_detailed_address;
        @BindView(R.id.add_address)
        TextView add_address;
        @BindView(R.id.rl_add_address)
        RelativeLayout rl_add_address;

        public AddressViewHolder(View view) {
            super(view);
        }

        /**
         * With the check position < maxAddresses - 1, the add row appears only while the last
         * index is below 4, so at most five rows can be reached through it.
         */
        private int maxAddresses = 5;
        private TextWatcher detailWatcher;

        @Override
        public void bind(final int position) {
            CircleAddress address = getItem(position);
            Drawable drawable = ThemeUtils.getDrawable(context, R.mipmap.shequ_add);
            add_address.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // Appends a fresh empty address; the new row is bound through the adapter.
            add_address.setOnClickListener(v -> addItem(new CircleAddress()));

            // Removes by the position captured at bind time.
            tv_delete.setOnClickListener(v -> removeItem(position));
            // Hides the soft keyboard first, then opens the picker after a 500 ms delay using the
            // region the item holds at that moment.
            tv_area.setOnClickListener(v -> {
                KeyboardUtils2.hideSoftInput(v);
                final TextView textView = tv_area;
                textView.postDelayed(() -> showAddressPicker(textView, position, getItem(position).getRegion()),
                        500L);
            });

            // The text is always set, including to an empty string, so a recycled row never shows
            // the previous item's area.
            if (!TextUtils.isEmpty(address.getAreaText())) {
                tv_area.setText(address.getAreaText());
            } else {
                tv_area.setText("");
            }

            // The previous TextWatcher is removed before a new one is added, so a recycled row
            // runs only the watcher for its current position.
            if (detailWatcher != null) {
                et_detailed_address.removeTextChangedListener(detailWatcher);
            }
            // Each edit writes the full text into the item at this row's position, adding an item
            // if none exists there.
            detailWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (getItem(position) == null) {
                        CircleAddress newItem = new CircleAddress();
                        newItem.setDetailAddress(s.toString());
                        addItem(newItem, false);
                    } else {
                        CircleAddress item = getItem(position);
                        item.setDetailAddress(s.toString());
                        setItem(position, item, false);
                    }
                }
            };
            et_detailed_address.addTextChangedListener(detailWatcher);

            // The delete button is only ever set to VISIBLE here, never reset, so a recycled row can
            // keep one it shouldn't have. The layout's default visibility decides the first state.
            if (position > 0) {
                tv_delete.setVisibility(View.VISIBLE);
            }

            // Reset to GONE first; only the last row, with an index below 4, shows it. For
            // example, with 3 items only row 2 shows it, and with 5 items no row does.
            rl_add_address.setVisibility(View.GONE);
            if (position == items.size() - 1) {
                if (position < maxAddresses - 1) {
                    rl_add_address.setVisibility(View.VISIBLE);
                }
            }
            // This runs after the new watcher is attached, so setText here fires afterTextChanged
            // and writes the same text back into the item.
            if (!TextUtils.isEmpty(address.getDetailAddress())) {
                et_detailed_address.setText(address.getDetailAddress());
            } else {
                et_detailed_address.setText("");
            }
        }
    }

    /**
     * The FragmentManager is kept for the picker fragment in R.id.time_fragment.
     */
    public CircleWriteInfoAddressAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }
}
