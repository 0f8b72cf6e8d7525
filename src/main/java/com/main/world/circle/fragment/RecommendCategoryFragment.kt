/*
 * Shows recommended sub-categories in a grid and opens the post list for the tapped one.
 * onActivityCreated toggles the manager button by membership when hosted in PostMainActivity. It
 * then fills a CategoryChooserAdapter and routes grid clicks to onCategoryClicked. That method
 * closes this fragment inside PostMainActivity and then launches PostListByCategoryActivity.
 */
package com.main.world.circle.fragment

import android.os.Bundle
import android.view.View
import com.main.common.component.base.BaseFragment
import com.main.common.view.ScrollGridView
import com.main.world.circle.activity.PostListByCategoryActivity
import com.main.world.circle.activity.PostMainActivity
import com.main.world.circle.adapter.CategoryChooserAdapter
import com.main.world.circle.model.CategoryListResult
import com.oblefen.androidclient.R

/**
 * 推荐版块
 */
class RecommendCategoryFragment : BaseFragment() {
    companion object {
        fun newInstance(): RecommendCategoryFragment {
            return RecommendCategoryFragment()
        }
    }

    /**
     * Lazy lookups run on first access, which happens in onActivityCreated after the view exists.
     */
    val mgrView by lazy { view?.findViewById<View>(R.id.line_circle_mgr_btn) as View }
    val gridView by lazy { view?.findViewById<View>(R.id.gv_recommend_category) as ScrollGridView }

    private var categoryModel: CategoryListResult? = null
    lateinit var adapter: CategoryChooserAdapter


    override fun getLayoutResource(): Int {
        return R.layout.fragment_recommend_category
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The manager button is shown only to members of the host's circle; outside
        // PostMainActivity its visibility is left as laid out.
        if (activity is PostMainActivity) {
            mgrView.visibility = if ((activity as PostMainActivity).activity.mCircleModel.isMember) View.VISIBLE else View.GONE
        }

        adapter = CategoryChooserAdapter(activity)
        adapter.setCheckedPosition(-1)
        adapter.setCategories(categoryModel?.getSubCategories())
        gridView.adapter = adapter
        gridView.setOnItemClickListener { _, _, position, _ ->
            onCategoryClicked(position)
        }
    }

    /**
     * 跳转到版块帖子列表
     */
    fun onCategoryClicked(position: Int) {
        if (activity is PostMainActivity) {
            (activity as PostMainActivity).closeRecommendCategoryFragment()
        }
        // Looks up the category by the clicked grid position in the adapter's current list.
        PostListByCategoryActivity.launch(activity, adapter.getCategories()[position])
    }

}
