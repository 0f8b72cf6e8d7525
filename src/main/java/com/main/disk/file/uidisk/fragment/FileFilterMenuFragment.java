/*
 * Drives a menu screen over the disk file list with category, sort, display-mode and shortcut
 * buttons; each button tap either launches another screen or posts an event, then finishes the
 * host activity through closeMenu. newInstance packs the list's current state into arguments, and
 * onActivityCreated reads them back into fields and highlights the matching category, sort, hide
 * and mode views. Category taps, sort taps and the folder-top toggle check the network first and
 * stop with a toast when it is unavailable. The sort fields are shared by onSortClick and the
 * toggle listener, so every ItemStateEvent carries the latest sort together with the toggle state.
 */
package com.main.disk.file.uidisk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.RedCircleView;
import com.main.disk.file.file.activity.FileMyShareActivity;
import com.main.disk.file.file.activity.StarFileActivity;
import com.main.disk.file.file.event.ItemStateEvent;
import com.main.disk.file.file.event.NamedFlagEvent;
import com.main.disk.file.file.event.StringValueEvent;
import com.main.disk.file.file.event.TextEvent;
import com.main.disk.file.recycle.activity.RecycleActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 文件分类菜单
 */
public class FileFilterMenuFragment extends BaseFragment {

    /**
     * Current sort column and direction, overwritten by onSortClick; sortAsc is 1 for the az,
     * before and small buttons and 0 for za, new and big.
     */
    private String sortKey;
    private int sortAsc;
    /**
     * Category code as a string: the view's index in cateViews, an empty string for cateViews[0],
     * and "8" for the view at index 7.
     */
    private String cateType;
    /**
     * Hide state from the arguments; the hide action posts its inverse under eventTag and does not
     * flip this field.
     */
    private boolean hideMode;
    private String eventTag;
    /**
     * Initial checked state for tbStick; it stays false when the fragment has no arguments.
     */
    private boolean folderTop;


    /**
     * Order matters: getCateType and getCateView treat the array index as the category code.
     */
    @BindViews({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic,
            R.id.file_cate_music, R.id.file_cate_video, R.id.file_cate_zip, R.id.file_cate_app, R.id.file_cate_fav})
    View[] cateViews;

    /**
     * Order must match the indices returned by getSortView.
     */
    @BindViews({R.id.file_sort_az, R.id.file_sort_new, R.id.file_sort_before,
            R.id.file_sort_za, R.id.file_sort_big, R.id.file_sort_small})
    View[] sortViews;

    /**
     * Index 0 is list mode and index 1 is thumbnail mode; ivModelViews and tvModelViews follow the
     * same order.
     */
    @BindViews({R.id.file_mode_list, R.id.file_mode_thumb})
    View[] modelViews;

    @BindViews({R.id.ivList, R.id.ivThumb})
    ImageView[] ivModelViews;

    @BindViews({R.id.tvList, R.id.tvThumb})
    TextView[] tvModelViews;

    @BindView(R.id.tb_stick)
    ToggleButton tbStick;

    @BindView(R.id.red_share)
    RedCircleView mRedShareView;

    @BindView(R.id.file_action_hide)
    TextView actionHideTv;

    @BindView(R.id.fake_bg)
    View fakeBg;

    /**
     * The keys written here must match the keys read in onActivityCreated.
     */
    public static FileFilterMenuFragment newInstance(String currentMode, String sortKey, int sortAsc, String curType, boolean hideMode, String eventTag, boolean folderTop) {
        FileFilterMenuFragment fragment = new FileFilterMenuFragment();
        Bundle args = new Bundle();
        args.putString("currentMode", currentMode);
        args.putString("order", sortKey);
        args.putInt("asc", sortAsc);
        args.putString("curType", curType);
        args.putBoolean("isHideMode", hideMode);
        args.putString("event_tag",eventTag);
        args.putBoolean("is_folder_top",folderTop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.disk_file_main_menu_view_layout;
    }

    @OnClick({R.id.file_action_cancel,
            R.id.file_action_star, R.id.file_action_share,
            R.id.file_action_recycle, R.id.file_action_hide,R.id.fake_bg})
    void onActionClick(View view) {
        switch (view.getId()) {
            // Tapping the dimmed background acts like cancel, and the background is hidden before
            // the activity is finished.
            case R.id.fake_bg:
            case R.id.file_action_cancel:

                if(null != fakeBg) {
                    fakeBg.setVisibility(View.GONE);
                }
                closeMenu();
                break;
            case R.id.file_action_recycle:
                ActivityLauncher.startActivity(context, RecycleActivity.class);
                closeMenu();
                break;
            case R.id.file_action_star:
                StarFileActivity.launch(getActivity());
                closeMenu();
                break;
            case R.id.file_action_share:
                // Opening the share screen hides the red dot and clears its stored flag, so the
                // dot is not shown on the next open.
                updateShareRed(false);
                FileMyShareActivity.Companion.launch(getActivity());
                closeMenu();
                break;
            case R.id.file_action_hide:
                // Posts the inverse of the state the menu was opened with; the receiver registered
                // on eventTag does the switch.
                NamedFlagEvent.post(eventTag, !hideMode);
                closeMenu();
                break;
        }
    }

    @OnClick({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic, R.id.file_cate_music, R.id.file_cate_video, R.id.file_cate_zip,
            R.id.file_cate_app, R.id.file_cate_fav})
    void onClick(View view) {
        switch (view.getId()) {
            default:
                // Without network the tap only shows a toast, and the menu stays open.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                // getCateType returns the index as a string: tapping cateViews[3] posts "3", and
                // cateViews[7] becomes "8" below.
                updateCateSelection(view);
                cateType = getCateType(view);
                // the view at index 7 stands for type "8"
                if (cateType.equals("7")) {
                    cateType = "8";
                }
                StringValueEvent.post(cateType);
                closeMenu();
                break;
        }
    }

    @OnClick({R.id.file_sort_az, R.id.file_sort_new, R.id.file_sort_before, R.id.file_sort_za,
            R.id.file_sort_big, R.id.file_sort_small})
    void onSortClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Each sort button sets a column and a direction; for example, file_sort_big gives
        // ("file_size", 0) and file_sort_small gives ("file_size", 1).
        if (view.getId() == R.id.file_sort_az) {
            sortKey = "file_name";
            sortAsc = 1;
        }
        if (view.getId() == R.id.file_sort_new) {
            sortKey = "user_ptime";
            sortAsc = 0;
        }
        if (view.getId() == R.id.file_sort_before) {
            sortKey = "user_ptime";
            sortAsc = 1;
        }
        if (view.getId() == R.id.file_sort_za) {
            sortKey = "file_name";
            sortAsc = 0;
        }
        if (view.getId() == R.id.file_sort_big) {
            sortKey = "file_size";
            sortAsc = 0;
        }
        if (view.getId() == R.id.file_sort_small) {
            sortKey = "file_size";
            sortAsc = 1;
        }
        updateSortSelection(view);
        // The folder-top toggle state travels with the sort, so the receiver gets the whole
        // ordering in one event.
        ItemStateEvent.post(sortKey, sortAsc, tbStick.isChecked());
        closeMenu();
    }

    @OnClick({R.id.file_mode_list, R.id.file_mode_thumb})
    void onModeClick(View view) {
        // Selection, text state and the white or grey icons change together; onActivityCreated
        // repeats the same block to restore the mode.
        if (view.getId() == R.id.file_mode_list) {
            modelViews[0].setSelected(true);
            modelViews[1].setSelected(false);

            tvModelViews[0].setSelected(true);
            tvModelViews[1].setSelected(false);

            ivModelViews[0].setImageResource(R.drawable.file_filter_list_white);
            ivModelViews[1].setImageResource(R.drawable.file_filter_list_pic_grey);

            // onActivityCreated treats "list" as list mode and any other value, such as
            // "view_large", as thumbnail mode.
            TextEvent.post("list");
        } else {
            modelViews[1].setSelected(true);
            modelViews[0].setSelected(false);

            tvModelViews[1].setSelected(true);
            tvModelViews[0].setSelected(false);

            ivModelViews[0].setImageResource(R.drawable.file_filter_list_grey);
            ivModelViews[1].setImageResource(R.drawable.file_filter_list_pic_white);

            TextEvent.post("view_large");
        }
        closeMenu();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments only the first category is highlighted, and the sort, hide and mode
        // views keep their layout state.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String currentMode = bundle.getString("currentMode");
            sortKey = bundle.getString("order");
            sortAsc = bundle.getInt("asc");
            cateType = bundle.getString("curType");
            hideMode = bundle.getBoolean("isHideMode");
            eventTag = bundle.getString("event_tag");
            folderTop = bundle.getBoolean("is_folder_top",false);
            // getCateView maps the code back to a view, so "8" selects index 7 and null or empty
            // selects index 0; getSortView falls back to the first sort view for unknown pairs.
            updateCateSelection(getCateView(cateType));
            updateSortSelection(getSortView(sortKey, sortAsc));
            // The icon and label are chosen by hideMode, so the button shows the switch it will
            // post.
            if (hideMode) {
                actionHideTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_hidden_getout,
                        0, 0);
                actionHideTv.setText(R.string.disk_file_list_hidden_switch_tip);
            } else {
                actionHideTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_hidden_getin,
                        0, 0);
                actionHideTv.setText(R.string.disk_hidden_mode);
            }
            if ("list".equals(currentMode)) {
                modelViews[0].setSelected(true);
                modelViews[1].setSelected(false);

                tvModelViews[0].setSelected(true);
                tvModelViews[1].setSelected(false);

                ivModelViews[0].setImageResource(R.drawable.file_filter_list_white);
                ivModelViews[1].setImageResource(R.drawable.file_filter_list_pic_grey);
            } else {
                modelViews[1].setSelected(true);
                modelViews[0].setSelected(false);

                tvModelViews[1].setSelected(true);
                tvModelViews[0].setSelected(false);

                ivModelViews[0].setImageResource(R.drawable.file_filter_list_grey);
                ivModelViews[1].setImageResource(R.drawable.file_filter_list_pic_white);
            }
        } else {
            updateCateSelection(cateViews[0]);
        }
        // The initial state is set before the listener is attached, so restoring it posts no
        // ItemStateEvent.
        tbStick.setChecked(folderTop);
        tbStick.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without network the toggle is flipped back and the change is not reported.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                tbStick.setChecked(!isChecked);
                return;
            }
            ItemStateEvent.post(sortKey, sortAsc, tbStick.isChecked());
        });
        // Shows the share red dot only when SettingUtil has the notice flag set.
        updateShareRed(true);

        // The dim background appears 180 ms after setup; showFakeBg null-checks the view before
        // showing it.
        fakeBg.postDelayed(() -> {

            showFakeBg();

        },180L);


    }

    private void showFakeBg(){
        if(null != fakeBg) {
            fakeBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isEnter is true, shows an empty red dot if the stored notice flag is set and otherwise
     * leaves the dot as it is; when false, hides the dot and clears the flag.
     */
    private void updateShareRed(boolean isEnter) {

        if (isEnter) {
            if (!SettingUtil.getInstance().isFileShareNewMsgNotice()) {
                return;
            }

            mRedShareView.setText("");
            mRedShareView.setVisibility(View.VISIBLE);
        } else {
            mRedShareView.setVisibility(View.GONE);
            SettingUtil.getInstance().setFileShareNewMsgNotice(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears every category view, then selects v. Each RelativeLayout entry must hold its
     * ImageView at child 0 and its TextView at child 1, and both children follow the selection;
     * views of other types only get setSelected.
     */
    private void updateCateSelection(View v) {
        for (View cateView : cateViews) {
            cateView.setSelected(false);
            if (cateView instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) cateView;
                ((TextView) rl.getChildAt(1)).setSelected(false);
                updateCateIcon(rl, false);
            }
        }
        v.setSelected(true);
        if (v instanceof RelativeLayout) {
            RelativeLayout rl = (RelativeLayout) v;
            ((TextView) rl.getChildAt(1)).setSelected(true);
            updateCateIcon(rl, true);
        }
    }

    /**
     * Picks the white icon when selected and the grey one otherwise, keyed by the ImageView's id;
     * any id not listed gets the all icons.
     */
    private void updateCateIcon(ViewGroup root, boolean selected) {
        int resId;
        ImageView iv = (ImageView) root.getChildAt(0);

        switch (iv.getId()) {
            case R.id.iv_2:
                resId = selected ? R.drawable.file_filter_other_white : R.drawable.file_filter_other_grey;
                break;
            case R.id.iv_3:
                resId = selected ? R.drawable.file_filter_app_white : R.drawable.file_filter_app_grey;
                break;
            case R.id.iv_4:
                resId = selected ? R.drawable.file_filter_zip_white : R.drawable.file_filter_zip_grey;
                break;
            case R.id.iv_5:
                resId = selected ? R.drawable.file_filter_video_white : R.drawable.file_filter_video_grey;
                break;
            case R.id.iv_6:
                resId = selected ? R.drawable.file_filter_music_white : R.drawable.file_filter_music_grey;
                break;
            case R.id.iv_7:
                resId = selected ? R.drawable.file_filter_photo_white : R.drawable.file_filter_photo_grey;
                break;
            case R.id.iv_8:
                resId = selected ? R.drawable.file_filter_file_white : R.drawable.file_filter_file_grey;
                break;
            default:
                resId = selected ? R.drawable.file_filter_all_white : R.drawable.file_filter_all_grey;
                break;
        }
        iv.setImageResource(resId);
    }

    /**
     * Same scheme as updateCateIcon, applied to the sort icons; any id not listed gets the az
     * icons.
     */
    private void updateSortIcon(ViewGroup root, boolean selected) {
        int resId;
        ImageView iv = (ImageView) root.getChildAt(0);

        switch (iv.getId()) {
            case R.id.iv_10:
                resId = selected ? R.drawable.file_filter_new_white : R.drawable.file_filter_new_grey;
                break;
            case R.id.iv_11:
                resId = selected ? R.drawable.file_filter_old_white : R.drawable.file_filter_old_grey;
                break;
            case R.id.iv_12:
                resId = selected ? R.drawable.file_filter_za_white : R.drawable.file_filter_za_grey;
                break;
            case R.id.iv_13:
                resId = selected ? R.drawable.file_filter_big_white : R.drawable.file_filter_big_grey;
                break;
            case R.id.iv_14:
                resId = selected ? R.drawable.file_filter_small_white : R.drawable.file_filter_small_grey;
                break;
            default:
                resId = selected ? R.drawable.file_filter_az_white : R.drawable.file_filter_az_grey;
                break;
        }
        iv.setImageResource(resId);
    }

    /**
     * Mirrors updateCateSelection over sortViews and uses updateSortIcon.
     */
    private void updateSortSelection(View v) {
        for (View sortView : sortViews) {
            sortView.setSelected(false);
            if (sortView instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) sortView;
                ((TextView) rl.getChildAt(1)).setSelected(false);
                updateSortIcon(rl, false);
            }
        }
        v.setSelected(true);
        if (v instanceof RelativeLayout) {
            RelativeLayout rl = (RelativeLayout) v;
            ((TextView) rl.getChildAt(1)).setSelected(true);
            updateSortIcon(rl, true);
        }
    }

    /**
     * Inverse of getCateType: null or empty gives index 0, "8" gives 7, and any other value is
     * parsed as the index, so it must be a digit string from 0 to 7, or parseInt or the array
     * access throws.
     */
    private View getCateView(String cateType) {
        // type "8" is shown by the view at index 7
        if (cateType != null && cateType.equals("8")) {
            cateType = "7";
        }
        int index = !TextUtils.isEmpty(cateType) ? Integer.parseInt(cateType) : 0;
        return cateViews[index];
    }

    /**
     * Inverse of the mapping in onSortClick; an unknown key or direction, including a null key,
     * selects sortViews[0].
     */
    private View getSortView(String sortKey, int sortAsc) {
        if ("file_name".equals(sortKey) && sortAsc == 1) {
            return sortViews[0];
        }
        if ("user_ptime".equals(sortKey) && sortAsc == 0) {
            return sortViews[1];
        }
        if ("user_ptime".equals(sortKey) && sortAsc == 1) {
            return sortViews[2];
        }
        if ("file_name".equals(sortKey) && sortAsc == 0) {
            return sortViews[3];
        }
        if ("file_size".equals(sortKey) && sortAsc == 0) {
            return sortViews[4];
        }
        if ("file_size".equals(sortKey) && sortAsc == 1) {
            return sortViews[5];
        }
        return sortViews[0];
    }

    /**
     * Finds the view by identity and returns its index as a string; the loop starts at 1, so
     * cateViews[0] and any view outside the array both give an empty string.
     */
    private String getCateType(View cateView) {
        String cateType = "";
        for (int i = 1; i < cateViews.length; i++) {
            if (cateView == cateViews[i]) {
                cateType = String.valueOf(i);
                break;
            }
        }
        return cateType;
    }

    /**
     * Every menu button ends here by finishing the host activity, so the fragment must still be
     * attached when this is called.
     */
    public void closeMenu() {
        getActivity().finish();
    }


}
