/*
 * Fragment for the bottom time-category bar. On creation it restores a time range from saved state
 * or arguments, builds a presenter and requests the note category list, which its callback caches.
 * A click on the time layout opens or closes a NoteCategoryFragment child under the tag
 * "TimeCategoryPicker". The child's choice returns as a CategoryPostEvent, which onEventMainThread
 * checks, applies to the label and id, and forwards to the host. The host callback is captured in
 * onAttach and cleared in onDetach, where the EventBus registration and the presenter are released
 * too.
 */
package com.main.life.note.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.TimeCategoryModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.oblefen.androidclient.notepad.domain.TimeCategoryHelper;
import com.oblefen.androidclient.R;

/**
 * 处理底部时间分类名称显示及调用日记分类选栏
 */
public class TimeCategoryPicker extends BaseFragment {
    /**
     * ButterKnife fields that TimeCategoryPicker_ViewBinding assigns; they are non-private so the
     * binding class in this package can write them.
     */
    @BindView(R.id.category_time_layout) LinearLayout categoryTimeLayout;
    @BindView(R.id.category_time)
    protected TextView categoryTime;
    @BindView(R.id.category_forward)
    protected TextView categoryForward;
    @BindView(R.id.category_next)
    protected TextView categoryNext;

    protected TimeCategoryCallback listener;

    protected String startTime = "";
    protected String endTime = "";
    /**
     * Stays 0 when neither saved state nor arguments supply "t_type".
     */
    protected int timeType = 0;//用于首次进入时显示分类用的

    private NoteView presenter;
    /**
     * Passed to NoteCategoryFragment.newInstance in showCategoryFragment and replaced by each
     * accepted CategoryPostEvent; it is not saved in onSaveInstanceState, so after recreation it
     * is "0" again.
     */
    private String selectedTimeId = "0";//当前所选的时间分类id

    /**
     * Last successfully loaded list; null until the first success, and showCategoryFragment does
     * nothing while it is null.
     */
    NoteCategoryListModel categoryListModel;

    private NotePresenter presenterCallback = new NotePresenterDelegate() {
        @Override
        public void getNoteCategoryListFinish(NoteCategoryListModel noteCategoryEnum) {
            super.getNoteCategoryListFinish(noteCategoryEnum);
            // On success the model is cached; on failure the server message is shown and any
            // earlier cached list is kept.
            if (noteCategoryEnum.isState()) {
                categoryListModel = noteCategoryEnum;
            } else {
                ToastUtils.show(getActivity(), noteCategoryEnum.getMessage());
            }
        }
    };

    TimeCategoryHelper timeHelper;


    public static Fragment newInstance(){
        return new TimeCategoryPicker();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBusUtils.registerIfAbsent(this);
        // Saved state wins over arguments, so values restored after recreation are used; a missing
        // string key yields null and a missing "t_type" yields 0.
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getString("t_start");
            endTime = savedInstanceState.getString("t_end");
            timeType = savedInstanceState.getInt("t_type");
        } else if(getArguments() != null) {
            startTime = getArguments().getString("t_start");
            endTime = getArguments().getString("t_end");
            timeType = getArguments().getInt("t_type");
        }

        // The helper must be built before onViewCreated runs, because that method and
        // styleUnselected call hasCount on it.
        timeHelper = new TimeCategoryHelper();
        timeHelper.setRange(startTime, endTime, timeType);

        NoteApiImpl api = new NoteApiImpl(getActivity());
        presenter = new NotePresenterImpl(api, presenterCallback);
        // The list is requested before the view exists, so the callback only stores the result and
        // showCategoryFragment reads it later.
        loadCategories();
    }

    private void loadCategories() {
        if(presenter != null) presenter.loadCategoryList();
    }

    public void onEventMainThread(CategoryPostEvent event) {//选择时间分类栏返回回调
        // Position 1 is the value showCategoryFragment passes to NoteCategoryFragment, and the tag
        // checked next is the one FragmentUtils.getTag(this) handed to that child, so picks from
        // other pickers are ignored.
        if (event == null || event.position != 1) {
            return;
        }
        if (!FragmentUtils.isSameTag(this, event.getTag())) {
            return;
        }
        selectedTimeId = event.category.getCategoryId();
        categoryTime.setText(event.category.getCategoryName());
        hideCategoryFragment();

        // Start and modify times are sent as empty strings; only the id carries the selection.
        if (listener != null) listener.selectTime("", "", selectedTimeId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_category_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a count the label keeps its layout text and default styling.
        if(timeHelper.hasCount()) {
            categoryTime.setText(TimeCategoryModel.getTimeCategoryNameRes(timeType));
            styleSelected(categoryTimeLayout, categoryTime);
            // Trace: styleSelected sets the up arrow, stroked background and primary text color,
            // then styleUnselected replaces background and arrow; because hasCount is true its
            // color branch is skipped, so the label ends primary-colored with the plain background
            // and down arrow.
            styleUnselected(categoryTimeLayout, categoryTime, 0);
            resetTimeView();
        }

        // Each button gets its own StateListDrawable from a separate call.
        TintUtils.setBackgroundCompat(categoryForward, createCategoryBackground(getActivity()));
        TintUtils.setBackgroundCompat(categoryNext, createCategoryBackground(getActivity()));

        // Primary text by default and white when pressed or selected, to sit on the filled primary
        // background from createCategoryBackground.
        categoryForward.setTextColor(createTextColorList(TintUtils.getPrimaryColor(getActivity()), Color.WHITE, Color.WHITE));
        categoryNext.setTextColor(createTextColorList(TintUtils.getPrimaryColor(getActivity()), Color.WHITE, Color.WHITE));
    }
    /**
     * 创建背景drawable
     */
    public StateListDrawable createCategoryBackground(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable unSelectDrawable = TintUtils.createRoundedDrawable(context,
                Color.TRANSPARENT, 17, 3, ContextCompat.getColor(getActivity(), R.color.tab_background_color));
        GradientDrawable selectDrawable = TintUtils.createRoundedDrawable(context,
                TintUtils.getPrimaryColor(context), 17, 0, Color.TRANSPARENT);
        // StateListDrawable uses the first entry whose states match, so the empty default state
        // must be added last; pressed, selected or checked show the filled primary shape.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selectDrawable);
        stateListDrawable.addState(new int[]{}, unSelectDrawable);

        return stateListDrawable;
    }
    private ColorStateList createTextColorList(int defaultColor, int pressedColor, int selectedColor) {
        // States and colors are parallel arrays checked in order: pressed gives pressedColor,
        // selected gives selectedColor, and the empty set, last, gives defaultColor.
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        int[] colors = new int[]{pressedColor, selectedColor, defaultColor};
        return new ColorStateList(states, colors);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Debounced listeners set once the activity exists; a time-layout click toggles the
        // category panel.
        DiaryUtils.setDebouncedClick(categoryTimeLayout, aVoid -> onTimeLayoutClick(aVoid));
        DiaryUtils.setDebouncedClick(categoryForward, aVoid -> onForwardClick(aVoid));
        DiaryUtils.setDebouncedClick(categoryNext, aVoid -> onNextClick(aVoid));
    }

    private void onTimeLayoutClick(Void ignore) {
        toggleCategoryPicker();
    }

    private static void onNextClick(Void ignore) {

    }

    private static void onForwardClick(Void ignore) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the range and type are saved; the category list is reloaded in onCreate after
        // recreation.
        outState.putString("t_start", startTime);
        outState.putString("t_end", endTime);
        outState.putInt("t_type", timeType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosts that do not implement TimeCategoryCallback leave listener null; selectTime in
        // onEventMainThread is skipped then.
        if(context instanceof TimeCategoryCallback) {
            listener = (TimeCategoryCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(listener != null) listener = null;
        // 注销EventBus
        EventBusUtils.unregisterIfRegistered(this);
        // presenter is set in onCreate, which always runs before onDetach.
        presenter.release();
    }

    @OnClick(R.id.tv_label)
    public void onClickTopic() {
        // Any open TimeCategoryPanel is closed before the host opens the topic page.
        dismissTaskCategoryPanel();
        // 跳转到话题页面
        if (listener != null) {
            listener.onClickTagTopic();
        }
    }

    protected void resetTimeView() {}

    private boolean isActivityAlive() {
        // Requires the listener too, so true means listener.hideKeyBoard can be called.
        return getActivity() != null && !getActivity().isFinishing() && listener != null;
    }

    protected void styleSelected(LinearLayout layout, TextView txtView) {
        Drawable drawable = TintUtils.tintResWithColorRes(getActivity(), R.mipmap.category_up_arrow, R.color.common_blue_color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        txtView.setCompoundDrawables(null, null, drawable, null);
        TintUtils.setBackgroundCompat(layout, ContextCompat.getDrawable(getActivity(), R.drawable.shape_for_task_category_press));
        // The cast needs shape_for_task_category_press to be a shape drawable; the stroke is 0.5dp
        // in the primary color.
        GradientDrawable drawable1 = (GradientDrawable) layout.getBackground();
        //noinspection ResourceAsColor
        drawable1.setStroke(CommonUtils.dpToPx(getActivity(), 0.5f),
                TintUtils.getPrimaryColor(getActivity()));
        TintUtils.setBackgroundCompat(layout, drawable1);
        txtView.setTextColor(TintUtils.getPrimaryColor(getActivity()));
    }
    protected void styleUnselected(LinearLayout layout, TextView txtView, int position) {
        TintUtils.setBackgroundCompat(layout, ContextCompat.getDrawable(getActivity(), R.drawable.shape_for_task_category));
        txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down_arrow, 0);

        // Only positions 0 and 3 with no count reset the label color, and it always changes
        // categoryTime, not txtView; other cases change only background and arrow.
        if ((position == 0 || position == 3) && !timeHelper.hasCount()) {
            categoryTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.item_title_color));
        }
    }

    protected void toggleCategoryPicker() {
        // Offline, the click neither opens nor closes the panel: an open panel stays open.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // 隐藏键盘
        if (isActivityAlive()) listener.hideKeyBoard();

        // 已打开分类面板,则需要关闭
        if (hideCategoryFragment()) return;

        // 未打开，显示分类面板
        showCategoryFragment();
    }

    public boolean hideCategoryFragment() {
        // Without an activity nothing is looked up; any exception during lookup or removal also
        // yields false.
        if(getActivity()==null)return false;
        try {
            FragmentManager fm = getChildFragmentManager();
            NoteCategoryFragment fragment = (NoteCategoryFragment) fm.findFragmentByTag("TimeCategoryPicker");
            if (fragment != null && fragment.isVisible()) {
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved.
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showCategoryFragment() {
        if(categoryListModel == null) return;
        // The child gets a new model whose list holds the cached categories, so changes to that
        // list do not touch categoryListModel's list.
        NoteCategoryListModel listModel = new NoteCategoryListModel();
        listModel.getCategories().addAll(categoryListModel.getCategories());
        listModel.setCategoryNumber(categoryListModel.getCategoryNumber());
        try {
            FragmentManager fm = getChildFragmentManager();
            // Position 1 and this fragment's tag come back in the CategoryPostEvent that
            // onEventMainThread checks.
            NoteCategoryFragment fragment = NoteCategoryFragment.newInstance(listModel, selectedTimeId, 1, FragmentUtils.getTag(this), true);
            fm.beginTransaction().add(R.id.category_layout, fragment, "TimeCategoryPicker").commit();
        } catch (Resources.NotFoundException e) {
            // Only Resources.NotFoundException is caught here; other failures from commit reach
            // the click handler.
            e.printStackTrace();
        }
    }

    public void dismissTaskCategoryPanel() {
        // Looks up "TaskCategoryFragment", not the "TimeCategoryPicker" tag used by show and hide,
        // and acts only if that fragment is a TimeCategoryPanel.
        Fragment mFragment = getChildFragmentManager().findFragmentByTag("TaskCategoryFragment");
        if (mFragment != null && mFragment instanceof TimeCategoryPanel) {
            TimeCategoryPanel panel = (TimeCategoryPanel) mFragment;
            panel.dismissPanel();
        }
    }
}
