/*
 * Shows a module's saved search keywords as tappable tags and falls back to an optional empty view
 * when there are none. onActivityCreated reads the module, the isShowEmpty flag and the empty
 * layout id from the arguments, registers with EventBus, wires the listeners and asks
 * SearchTaskStarter to load that module's history. The tags are filled whenever a
 * SearchResultEvent arrives, and a HistoryAddEvent saves a new keyword for the same module.
 * Tapping a tag posts a SearchKeywordEvent. The clear button wipes the stored history after a
 * confirmation dialog.
 */
package com.main.common.component.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ViewStubCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchResultEvent;
import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.component.search.task2.SearchTaskStarter;
import com.main.common.component.search.view.SearchTagClickListener;
import com.main.common.component.search.view.TagGroup;
import com.main.world.circle.activity.SearchCircleActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchNewFragment extends BaseFragment {
    @BindView(android.R.id.content)
    RelativeLayout content;

    @BindView(R.id.empty)
    ViewStubCompat empty;
    @BindView(R.id.tv_tip)
    TextView tip;
    @BindView(R.id.history_listview)
    TagGroup history_list_view;

    @BindView(R.id.tv_clear_history)
    ImageView tv_clear_history;

    private SearchTaskStarter presenter;

    private boolean showEmpty;
    private int module;
    private int layoutResource;

    @Override
    public int getLayoutResource() {
        return R.layout.search_fragment_of_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Greenrobot EventBus throws if the same subscriber registers twice, so the check lets
        // this method run again without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() must be non-null here. Absent keys read as 0 or false, and a false
        // showEmpty means the empty view is never shown.
        module = getArguments().getInt("module");
        showEmpty = getArguments().getBoolean("isShowEmpty");
        layoutResource = getArguments().getInt("layoutResource");
        initListeners();
        // The clear dialog uses presenter only on a click, so building it after initListeners
        // still leaves it ready before any tap.
        presenter = new SearchTaskStarter(getActivity());
        presenter.loadHistory(module);
    }

    private void initListeners() {
        history_list_view.setOnTagClickListener(new SearchTagClickListener() {
            @Override
            public void onTagClick(View parent, View view, Object obj, String title, boolean isCheckable) {
                SearchHistoryModel model = (SearchHistoryModel) obj;
                // The search type stays 0 unless the host is a SearchCircleActivity, which
                // supplies its own type.
                int type = 0;
            if (getActivity() instanceof SearchCircleActivity) {
                SearchCircleActivity searchCircleActivity = (SearchCircleActivity) getActivity();
                type = searchCircleActivity.getSearchType();
            }

                // The host must be a SwipeBackActivity here, or the cast throws.
                EventBus.getDefault().post(new SearchKeywordEvent(model.getKeyword(),type));
                ((SwipeBackActivity)getActivity()).hideInput();
            }
        });

        // Nothing is cleared unless the positive button is pressed. Cancel, back or an outside tap
        // only dismiss the dialog.
        tv_clear_history.setOnClickListener(view -> {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.search_clean_history)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                // The stored history is cleared, and then the view drops its tags
                                // and switches to the empty state directly, without waiting for a
                                // result event.
                                presenter.clearHistory(module);
                                history_list_view.clearTags();
                                refreshViewState();
                            }).setNegativeButton(R.string.cancel, null).setCancelable(true).show()
                    .setCanceledOnTouchOutside(true);
        });

    }

    /**
     * Stamping the model with this fragment's module keeps each module's history separate.
     */
    public void onEventMainThread(HistoryAddEvent event) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.setModule(module);
        model.setKeyword(event.getKeyword());
        presenter.addHistory(model);
    }

    /**
     * Called on the main thread by EventBus, so the views can be touched directly.
     */
    public void onEventMainThread(SearchResultEvent event) {
        List result = event.getResults();
        history_list_view.setTags(result);

        // For example, one saved keyword shows the tip, the clear button and the tag list, while
        // null or an empty list takes the empty path.
        if (result != null && !result.isEmpty()) {
            empty.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            tv_clear_history.setVisibility(View.VISIBLE);
            history_list_view.setVisibility(View.VISIBLE);
        } else {
            refreshViewState();
        }
    }

    /**
     * Hides the whole history area. The stub becomes visible only when isShowEmpty is true and a
     * positive layout id was passed.
     */
    private void refreshViewState() {
        content.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        tv_clear_history.setVisibility(View.GONE);
        history_list_view.setVisibility(View.GONE);

        if (showEmpty && layoutResource > 0) {
            // A layout id from the XML or from an earlier call is kept. Only an unset stub takes
            // the argument's layout.
            if (empty.getLayoutResource() <= 0) {
                empty.setLayoutResource(layoutResource);
            }
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(android.R.id.content)
    public void onClick() {
        // A tap on the root area closes the host only while no tags are shown. With one or more
        // tags it is ignored.
        if (history_list_view.getTagCount() > 0) return;
        if(getActivity() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getActivity()).hideInput();
        }
        getActivity().finish();
    }
}
