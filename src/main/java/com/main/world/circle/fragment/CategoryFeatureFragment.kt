/*
 * Shows the categories of a CategoryListResult as a four-column grid of rounded labels and reports
 * taps through EventBus. newInstance stores the model and a tag id before the fragment is
 * attached. onActivityCreated then builds the RecyclerView, its decoration and the RvAdapter from
 * that model. A tap goes from RvAdapter's click listener to ItemClickListener, which posts a
 * RangeEvent carrying the fragment's categoryId, the Category and its position, then asks the
 * adapter to redraw. selectCategory lets callers move the highlight by category id.
 */
package com.main.world.circle.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.main.common.component.base.BaseFragment
import com.main.common.utils.TintUtils
import com.main.world.circle.event.RangeEvent
import com.main.world.circle.model.Category
import com.main.world.circle.model.CategoryListResult
import com.main.world.circle.view.AutofitTextView
import com.oblefen.androidclient.R
import de.greenrobot.event.EventBus

/**
 * Category 主页面 - Feature
 */
class CategoryFeatureFragment : BaseFragment() {

    companion object {
        /**
         * The model must be set here, before onActivityCreated runs, because initRecyclerView
         * reads it only at that point.
         */
        fun newInstance(model: CategoryListResult, tag: String): CategoryFeatureFragment {
            val fragment = CategoryFeatureFragment()
            fragment.setPostCategoryListModel(model)
            fragment.categoryId = tag
            return fragment
        }
    }

    /**
     * Resolved from the fragment's view on every read rather than cached.
     */
    val rvList: RecyclerView get() = view?.findViewById<View>(R.id.rv_list) as RecyclerView

    var categoryId: String = ""
    private var mPostCategoryListModel: CategoryListResult? = null
    /**
     * Assigned only inside initRecyclerView when a model is present; selectCategory and
     * ItemClickListener depend on it having been assigned.
     */
    lateinit var mAdapter: RvAdapter

    fun setPostCategoryListModel(model: CategoryListResult?) {
        mPostCategoryListModel = model
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_of_category_feature
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // With no model nothing is set up and the grid stays empty.
        mPostCategoryListModel?.let {
            val layoutManager = GridLayoutManager(activity, 4)
            layoutManager.offsetChildrenHorizontal(5)
            layoutManager.offsetChildrenVertical(10)
            rvList.setLayoutManager(layoutManager)
            rvList.itemAnimator = DefaultItemAnimator()
            rvList.addItemDecoration(DividerDecoration())
            mAdapter = RvAdapter(activity!!)
            mAdapter.setItemListener(ItemClickListener(this))
            rvList.adapter = mAdapter
            val categories: List<Category> = mPostCategoryListModel!!.categories
            mAdapter.setItems(categories)
        }
    }


    fun selectCategory(cid: String) {
        val items = mAdapter.getItems()
        // Matches by the string form of categoryId; with no match, category is null, indexOf
        // returns -1 and no label is highlighted. E.g. cid "7" on the third item selects position
        // 2.
        val category = mAdapter.getItems().firstOrNull { it.categoryId.toString() == cid }
        val position = items.indexOf(category)
        mAdapter.setSelectedPosition(position)
    }

    /**
     * 点击事件
     */
    private class ItemClickListener(private val feature: CategoryFeatureFragment) : CategoryChoiceListener {

        override fun onCategoryChosen(model: Category, position: Int) {
            // categoryId here is the tag given to newInstance, not the chosen Category's id.
            EventBus.getDefault().post(RangeEvent(feature.categoryId, model, position))
            feature.mAdapter.notifyDataSetChanged()
        }

    }

    /**
     * RV设置
     */
    class DividerDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The same dimension is applied on all four sides, so adjacent cells end up two spaces
            // apart.
            val space = parent.context.resources.getDimensionPixelSize(R.dimen.image_location_sets_space)
            outRect.left = space
            outRect.right = space
            outRect.top = space
            outRect.bottom = space
        }
    }

    /**
     * RV适配器
     */
    class RvAdapter(private val context: Context) : RecyclerView.Adapter<RvAdapter.RvHolder>() {
        private var items: List<Category> = ArrayList()
        /**
         * Defaults to 0 so the first item is highlighted until another one is chosen.
         */
        private var selectedPosition = 0
        private var itemListener: CategoryChoiceListener? = null

        fun getItemListener(): CategoryChoiceListener? {
            return itemListener
        }

        fun setItemListener(itemListener: CategoryChoiceListener) {
            this.itemListener = itemListener
        }

        fun setItems(list: List<Category>) {
            this.items = list
            notifyDataSetChanged()
        }

        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }

        fun getItems(): List<Category> {
            return items
        }

        inner class RvHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val rootView = view
            val autofitText = rootView.findViewById<View>(R.id.autofit_tv) as AutofitTextView
            val textView = rootView.findViewById<View>(R.id.tv) as TextView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RvHolder {
            val inflater = LayoutInflater.from(context)
            val v = inflater.inflate(R.layout.item_text, parent, false)
            return RvHolder(v)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RvHolder, position: Int) {
            val tv = holder.autofitText
            holder.textView.visibility = View.GONE
            tv.visibility = View.VISIBLE

            val category = items[position]
            // Renames the first category in place when its name equals the circle_post string, so
            // the model item itself now carries the home_category_all name.
            if (position == 0 && category.name == context.getString(R.string.circle_post)) {
                category.name = context.getString(R.string.home_category_all)
            }
            // Autofit starts at 12dp and may shrink the text down to 2dp to fit the label in its
            // cell.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            tv.setMinTextSize(TypedValue.COMPLEX_UNIT_DIP, 2F)
            // Selected label gets white text on a blue rounded background; the others get the item
            // user color on the window background color.
            if (selectedPosition == position) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white))
                TintUtils.setBackgroundCompat(tv, TintUtils.createRoundedDrawable(context, ContextCompat.getColor(context, R.color.blue_00a8ff), 90, 0F, 0))
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.item_user_color))
                TintUtils.setBackgroundCompat(tv, TintUtils.createRoundedDrawable(context, ContextCompat.getColor(context, R.color.windowBackGround), 90, 0F, 0))
            }
            tv.text = category.getName()

            // The listener runs before selectedPosition changes; the notifyDataSetChanged in
            // ItemClickListener only schedules a rebind, which then sees the new selection.
            holder.itemView.setOnClickListener {
                itemListener?.onCategoryChosen(category, position)
                selectedPosition = position
            }
        }
    }

}
