/*
 * Category picker shown while a topic is being published, with a recommend grid and a debate grid
 * separated by a line. newInstance fills the fields. In onActivityCreated the fragment replaces
 * the host's action bar view with its own title bar, creates both adapters and calls setupGrids,
 * which first lets refreshRecommendSection and refreshDebateSection hide sections or adjust the
 * lists before the adapters receive them. Taps go through CategoryPickListener together with the
 * section they came from, and onDestroy asks the host to rebuild its action bar. Both sections
 * read circleModel and categoryRepository, so both must be non-null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.TopicPublishActivity;
import com.oblefen.androidclient.circle.adapter.CategoryGridAdapter;
import com.oblefen.androidclient.circle.model.CategoryItem2;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.PostCategoryList;
import com.oblefen.androidclient.circle.view.CircleCategoryGridView;
import com.oblefen.androidclient.utils.NetworkUtils3;

import java.util.ArrayList;

public class PostCategoryListNewFragment extends DialogFragment {
    public static String TAG = "PostCategoryListFragment";
    @BindView(R.id.list_categor_recommend)
    CircleCategoryGridView mGridView_recommend;
    @BindView(R.id.list_categor_debate)
    CircleCategoryGridView mGridView_debate;
    @BindView(R.id.line_gridview)
    View mLine;
    CategoryGridAdapter recommendAdapter;
    CategoryGridAdapter debateAdapter;
    ArrayList<CategoryItem2> recommendCategories;
    ArrayList<CategoryItem2> debateCategories;
    /**
     * Set through setOnCategoryPickListener; taps are ignored while it is null.
     */
    CategoryPickListener listener;
    private TopicPublishActivity activity;
    PostCategoryList categoryRepository;
    /**
     * Decides which section receives the caller's list and the initial selection.
     */
    boolean recommendSelected = false;
    int selectedPosition;
    String categoryName;
    boolean forceShowAll;
    int currentIndex = -1;

    CircleModel circleModel;

    /**
     * The caller's list becomes the recommend list when recommendSelected is true and the debate
     * list otherwise; the other section comes from categoryRepository. For example, with
     * recommendSelected false, categories fills debateCategories and getRecommendCategories()
     * fills recommendCategories.
     */
    public static PostCategoryListNewFragment newInstance(CircleModel circleModel, boolean recommendSelected, PostCategoryList categoryRepository, ArrayList<CategoryItem2> categories, int currentIndex, boolean forceShowAll, String categoryName, int selectedPosition) {
        PostCategoryListNewFragment psNew = new PostCategoryListNewFragment();
        psNew.forceShowAll = forceShowAll;
        psNew.currentIndex = currentIndex;
        psNew.recommendSelected = recommendSelected;
        psNew.categoryRepository = categoryRepository;
        psNew.circleModel = circleModel;
        psNew.categoryName = categoryName;
        psNew.selectedPosition = selectedPosition;
        if (recommendSelected) {
            psNew.recommendCategories = categories;
            psNew.debateCategories = categoryRepository.getDebateCategories();
        } else {
            psNew.debateCategories = categories;
            psNew.recommendCategories = categoryRepository.getRecommendCategories();
        }
        return psNew;
    }

    /**
     * 根据 categoryName 和 selectedIndex 更新分类选中状态
     */
    public void updateSelection(String categoryName, int selectedIndex) {
        // Both adapters get the same name and index, so each can update its own selection; the
        // adapters exist only after onActivityCreated, so this must not be called before then.
        recommendAdapter.setSelected(categoryName, selectedIndex);
        debateAdapter.setSelected(categoryName, selectedIndex);
        recommendAdapter.notifyDataSetChanged();
        debateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_new_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBarTitle();
        recommendAdapter = new CategoryGridAdapter(getActivity());
        debateAdapter = new CategoryGridAdapter(getActivity());
        setupGrids();
    }

    private void initActionBarTitle() {
        // The host must be a TopicPublishActivity with a support action bar; the reference is kept
        // for onDestroy.
        activity = (TopicPublishActivity) getActivity();
        View mTitleBar = activity.getLayoutInflater().inflate(R.layout.category_list_custom_title_bar_layout, null);
        TextView mTitleTv = (TextView) mTitleBar.findViewById(R.id.custom_title);
        mTitleTv.setText(R.string.choose_category);
        activity.getSupportActionBar().setCustomView(mTitleBar);
    }


    private void setupGrids() {
        // The refresh runs before setCategories, so any inserted or renamed entries and any
        // reserved first items are already in place when each adapter receives its list.
        refreshRecommendSection();
        debateAdapter.setCategories(debateCategories);
        mGridView_debate.setAdapter(debateAdapter);
        recommendAdapter.setCategories(recommendCategories);
        mGridView_recommend.setAdapter(recommendAdapter);
        // Only the section the caller chose gets the initial selection.
        if (recommendSelected) {
            recommendAdapter.setSelected(categoryName, selectedPosition);
        } else {
            debateAdapter.setSelected(categoryName, selectedPosition);
        }
        mGridView_debate.setOnItemClickListener((parent, view, position, id) -> {
            //1000ms 点击保护
            if (NetworkUtils3.isFastClick(1000L)) return;
            if (listener != null) {
                // A reserved first item is ignored only when other items exist; with a single
                // item, position 0 is picked. For example, with three items and a reserved head, a
                // tap at 0 does nothing and a tap at 2 reports the third item.
                if (debateAdapter.firstItemReserved && position == 0 && debateAdapter.getCount() > 1) {
                    // the reserved first item is not picked
                } else {
                    listener.onCategoryPicked(debateCategories.get(position), position, circleModel.isClosed(), false);
                }
            }
        });

        mGridView_recommend.setOnItemClickListener((parent, view, position, id) -> {
            //1000ms 点击保护
            if (NetworkUtils3.isFastClick(1000L)) return;
            if (listener != null) {
                // Same rule as in the debate grid; the final true marks the pick as coming from
                // the recommend section.
                if (recommendAdapter.firstItemReserved && position == 0 && recommendAdapter.getCount() > 1) {
                    // the reserved first item is not picked
                } else {
                    listener.onCategoryPicked(recommendCategories.get(position), position, circleModel.isClosed(), true);
                }
            }
        });
    }


    /**
     * Hides the recommend grid and the divider when recommendations are unavailable or
     * circleModel.forbidden is false. When forbidden is true, it builds a head entry with id 0,
     * type 1 and the circle's gid. That entry is inserted if the list is empty, or if the first
     * entry has a non-zero id and a name other than the compared literal, so an existing id-0 head
     * stops repeat calls from inserting twice. Every branch ends in refreshDebateSection, which
     * may hide the shared divider again.
     */
    public void refreshRecommendSection() {
        if (isRecommendAvailable()) {
            if (!circleModel.forbidden) {
                mGridView_recommend.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            } else {
                //添加@推荐到顶部
                CategoryItem2 item = new CategoryItem2();
                item.setName(getActivity().getString(R.string.recommend_area));
                item.setId(0);
                item.setType(1);
                item.setGid(circleModel.getGid());
                if (recommendCategories.size() < 1) {
                    recommendCategories.add(0, item);
                } else {
                    if (recommendCategories.get(0).getId() == 0) {
                    } else {
                        if (!recommendCategories.get(0).getName().equals("R.string.recommend_area")) {
                            recommendCategories.add(0, item);
                        }
                    }
                }
                // The head is reserved only when the repository passes both editing checks.
                if (categoryRepository.isEditable() && categoryRepository.isEditAllowed()) {
                    recommendAdapter.reserveFirstItem();
                }
            }
            refreshDebateSection();
        } else {
            mGridView_recommend.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            refreshDebateSection();
        }
    }

    /**
     * When pendingApproval is false, the debate grid and the divider are hidden. Otherwise the
     * first entry is renamed to the discuss label. With exactly one entry that is all; with none,
     * get(0) throws, and the catch replaces the list with a single id-0, type-0 entry for this
     * circle. Only lists of two or more entries get a reserved first item, and only when editing
     * is allowed.
     */
    public void refreshDebateSection() {
        if (!circleModel.pendingApproval) {
            mGridView_debate.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            if (debateCategories.size() < 2) {
                try {
                    debateCategories.get(0).setName(getActivity().getString(R.string.discuss_area));
                } catch (Exception e) {
                    debateCategories.clear();
                    CategoryItem2 bottomItem = new CategoryItem2();
                    bottomItem.setName(getActivity().getString(R.string.discuss_area));
                    bottomItem.setId(0);
                    bottomItem.setType(0);
                    bottomItem.setGid(circleModel.getGid());
                    debateCategories.add(bottomItem);
                    e.printStackTrace();
                }
            } else {
                debateCategories.get(0).setName(getActivity().getString(R.string.discuss_area));
                if (categoryRepository.isEditable() && categoryRepository.isEditAllowed()) {
                    debateAdapter.reserveFirstItem();
                }
            }
        }
    }

    /**
     * Recommendations are offered when notifications are enabled or the circle is closed.
     */
    public boolean isRecommendAvailable() {
        return circleModel.isNotifyEnabled() || circleModel.isClosed();
    }

    public void setOnCategoryPickListener(CategoryPickListener productPickListener) {
        listener = productPickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host's action bar is rebuilt to undo the custom title; any exception is printed
        // rather than allowed to end onDestroy early.
        try {
            activity.initActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked with instanceof, so the flag is set only while getActivity still returns a
        // TopicPublishActivity.
        if (getActivity() instanceof TopicPublishActivity) {
            ((TopicPublishActivity) getActivity()).isVisible = true;
        }
    }

    /**
     * isPublisher receives circleModel.isClosed(), and isRecommended tells which grid was tapped.
     */
    public interface CategoryPickListener {
        void onCategoryPicked(CategoryItem2 category, int index, boolean isPublisher, boolean isRecommended);
    }
}
