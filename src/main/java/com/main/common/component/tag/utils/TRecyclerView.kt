/*
 * Shows tags as wrapping rows in a RecyclerView with a FlexboxLayoutManager, with a TagAdapter
 * holding the data list. The constructor reads styled attributes to set up the adapter. When a
 * hint is given, it seeds the list with a trailing input item, and when drag is enabled it
 * attaches an ItemTouchHelper. Add, find, select and remove methods all read or change the
 * adapter's list and then trigger the adapter's notifications. Touch handling reports taps on
 * empty space, and fillContext switches measuring to a near-unbounded height.
 */
package com.main.common.component.tag.utils

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.common.log.Logger
import com.main.common.component.search.view.CustomItemDecoration
import com.main.common.component.shot.device.DensityUtils
import com.main.common.component.tag.adapter.TagAdapter
import com.main.common.component.tag.adapter.TagItemClickListener
import com.main.common.component.tag.adapter.TagItemLongClickListener
import com.main.common.component.tag.adapter.TagOperationListener
import com.main.common.component.tag.model.TagViewList
import com.main.common.component.tag.model.TagViewModel
import com.oblefen.androidclient.AppStyleables
import com.oblefen.androidclient.R

class TRecyclerView : RecyclerView {

    private var blankClickListener: OnBlankClickListener? = null

    /**
     * Defaults to 9 unless attribute index 3 overrides it, and is only handed to the TagAdapter
     * constructor; setMaxChooseSize later changes the adapter, not this field.
     */
    private var maxChooseCount = 9

    /**
     * onSingleTapUp returns true, so the detector reports true on the up event of a single tap;
     * onTouchEvent uses that to tell a tap from a scroll or drag.
     */
    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        })
    }

    /**
     * When true the view is made non-focusable in the constructor and onMeasure lays out with a
     * near-unbounded height.
     */
    var fillContext = false

    private var tagAdapter: TagAdapter
    /**
     * Once true it is never reset, so every later appendTagList call adds a type-1 input item at
     * the end of the list it passes on.
     */
    private var hasHintText = false
    private var flexLayoutManager: FlexboxLayoutManager

    private var dragCallBack: TagDragCallBack? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attributeSet, defStyleAttr) {
        // All attributes are read before recycle(); the TypedArray must not be touched after that
        // call.
        val typedArray = context.obtainStyledAttributes(attributeSet, AppStyleables.TRecyclerView, defStyleAttr, 0)
        val hasDrag = typedArray.getBoolean(1, false)
        val tagTextSize = typedArray.getDimensionPixelSize(5, DensityUtils.dpToPx(context, 14f))
        Logger.log("devuser", "textSize=${tagTextSize}")
        maxChooseCount = typedArray.getInteger(3, maxChooseCount)
        fillContext = typedArray.getBoolean(2, false)
        if (fillContext) {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        val closeEnable = typedArray.getBoolean(4, true)
        // A missing attribute becomes an empty string, which disables the hint item below.
        val hintString = typedArray.getString(0) ?: ""
        typedArray.recycle()
        tagAdapter = TagAdapter(context, closeEnable, hintString, maxChooseCount, tagTextSize)
        // hasHintText is set before appendTagList so the empty TagViewList gets the input item,
        // leaving the adapter with one item.
        if (hintString.isNotEmpty()) {
            tagAdapter.setHintText(hintString)
            hasHintText = true
            appendTagList(TagViewList())
        }
        adapter = tagAdapter
        flexLayoutManager = FlexboxLayoutManager(context)

        flexLayoutManager.setFlexWrap(1)
        val itemD = DensityUtils.dpToPx(context, 10f)
        addItemDecoration(CustomItemDecoration(itemD))
        this.layoutManager = flexLayoutManager
        if (hasDrag) {
            // The drag callback exists only when attribute index 1 is true; a long press on an
            // item starts the drag through this helper.
            dragCallBack =TagDragCallBack(tagAdapter)
            val helper = ItemTouchHelper(dragCallBack!!)
            helper.attachToRecyclerView(this)
            tagAdapter.setOnItemLongClickListener(object :TagItemLongClickListener{
                override fun onItemLongClick(tagView: TagViewModel, holder: RecyclerView.ViewHolder, position: Int, isAdd: Boolean) {
                    helper.startDrag(holder)
                }
            })
        }

    }

    fun setMaxChooseSize(size: Int) {
        tagAdapter.setMaxChooseSize(size)
    }

    fun scrollToIndex(index: Int) {
        flexLayoutManager.scrollToPosition(index)
    }

    /**
     * A null or empty hint is ignored; this only marks later appendTagList calls and does not
     * insert an input item itself.
     */
    fun setHintText(hint: String?) {
        if (!hint.isNullOrEmpty()) {
            tagAdapter.setHintText(hint)
            hasHintText = true
        }
    }

    fun getInputItemView(): EditText? {
        return tagAdapter.getInputEditText()
    }

    /**
     * Falls back to the RecyclerView itself when the adapter has no input EditText.
     */
    fun getFocusView(): View {
        return getInputItemView() ?: this
    }

    fun getInputText(): String {
        return getInputItemView()?.text?.trim()?.toString() ?: ""
    }

    /**
     * Does nothing when drag was not enabled, because dragCallBack stays null.
     */
    fun setOnTagDragListener(listener: DragStateListener) {
        dragCallBack?.setListener(listener)
    }

    fun setOnActionDoneListener(listener: TagOperationListener) {
        tagAdapter.setOnActionDoneListener(listener)
    }

    fun setOnItemClickListener(listener: TagItemClickListener) {
        tagAdapter.setOnItemClickListener(listener)
    }

    fun setOnBlankClickListener(listener: OnBlankClickListener) {
        blankClickListener = listener
    }

    fun setOnItemLongClickListener(listener: TagItemLongClickListener) {
        tagAdapter.setOnItemLongClickListener(listener)
    }

    /**
     * The caller's TagViewList is changed in place; with a hint set, three tags become four items
     * passed to setDataList, the last of type 1.
     */
    fun appendTagList(tagList: TagViewList?) {
        if (tagList == null) {
            return
        }
        if (hasHintText) {
            // trailing input item
            val hintTag = TagViewModel()
            hintTag.setItemType(1)
            tagList.getTopicTagsList().add(hintTag)
        }
        tagList.let {
            tagAdapter.setDataList(it.getTopicTagsList() as MutableList<TagViewModel>, hasHintText)
        }

    }

    /**
     * Every tag's selected flag is overwritten with isColor before the list goes to appendTagList.
     */
    fun addTags(tagArray: List<TagViewModel>?, isColor: Boolean) {
        if (tagArray == null) {
            return
        }
        tagArray.forEach {
            it.setSelected(isColor)
        }
        appendTagList(TagViewList(tagArray))
    }

    fun addTagIfAbsent(tag: TagViewModel): Boolean {
        // Checks names among type-0 tags only, then addIfAbsent checks again against every item.
        if (!getTagList().contains(tag.getName())) {
            addIfAbsent(tag)
            return true
        }
        return false

    }


    fun getItemCount(): Int {
        return tagAdapter.getItemCount()
    }

    /**
     * Linear scan over type-0 tags returning the first name match; an empty name returns null at
     * once.
     */
    fun findTagByName(name: String): TagViewModel? {
        if (TextUtils.isEmpty(name)) {
            return null
        }
        val tagList = getList()
        if (tagList.size > 0) {
            for (tagVm in tagList) {
                if (tagVm.getName() == name) {
                    return tagVm
                }
            }
        }
        return null
    }

    fun getTagAt(index: Int): TagViewModel? {
        // Bounds are checked against the full data list, so the input item can be returned too.
        if (index >= 0 && index < tagAdapter.getDataList().size) {
            return tagAdapter.getDataList()[index]
        }
        return null
    }

    fun getTagList(): List<String> {
        val tagModelList = getList()
        val nameList = ArrayList<String>()
        tagModelList.forEach { nameList.add(it.getName().toString()) }
        return nameList
    }

    /**
     * Only the first item whose name matches is updated and redrawn.
     */
    fun setTagSelected(tagName: CharSequence, isSelected: Boolean) {
        if (!TextUtils.isEmpty(tagName)) {
            val itemSize = tagAdapter.getItemCount()
            for (i in 0 until itemSize) {
                val tagVm = tagAdapter.getDataList()[i]
                if (tagName == tagVm.getName()) {
                    tagVm.setSelected(isSelected)
                    tagAdapter.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    fun togglePosition(position: Int) {
        // Out-of-range positions do nothing.
        val tagVm = getTagAt(position) ?: return
        tagVm.setSelected(!tagVm.isSelected())
        tagAdapter.notifyItemChanged(position)
    }

    fun getList(): List<TagViewModel> {
        return tagAdapter.getDataList().filter { it.getItemType() == 0 }
    }

    /**
     * Text still in the input box is turned into a tag before the list is returned, so this call
     * can add an item.
     */
    fun getInputTagList(): List<TagViewModel> {
        val inputEdit = tagAdapter.getInputEditText()
        val editable = inputEdit?.text?.trim()
        if (!editable.isNullOrEmpty()) {
            addTagText(editable.trim().toString())
        }
        return getList()
    }

    fun clearTags() {
        // Removes every item, including the input item.
        tagAdapter.getDataList().clear()
        tagAdapter.notifyDataSetChanged()
    }

    /**
     * Compares names across all items and returns true only when the tag was added.
     */
    fun addIfAbsent(tagView: TagViewModel): Boolean {
        var noExist = true
        for (tag in tagAdapter.getDataList()) {
            if (tag.getName() == tagView.getName()) {
                noExist = false
                break
            }
        }
        if (noExist) {
            tagAdapter.addItem(tagView)
        }
        return noExist
    }

    fun removeTagAt(tagPs: Int) {
        tagAdapter.removeItem(tagPs)
    }

    fun removeTag(tagVm: TagViewModel) {
        // The index comes from the type-0 name list, so it matches the adapter position only while
        // no other item type sits before the match.
        val index = getTagList().indexOf(tagVm.tagName)
        if (index > -1) {
            tagAdapter.removeItem(index)
        }
    }

    fun addTagText(tagName: String) {
        if (tagName.isNotEmpty()) {
            // New typed tags take the string resource as the third constructor argument, where
            // addColoredTag passes the given color.
            val hashName = context.getString(R.string.tag_default_string)
            addIfAbsent(TagViewModel(tagName, "", hashName, true))
        }
    }

    fun addColoredTag(tagName: String, color: String) {
        if (tagName.isNotEmpty()) {
            addIfAbsent(TagViewModel(tagName, "", color, true))
        }
    }

    fun refreshAdapter() {
        tagAdapter.notifyDataSetChanged()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Blank-tap detection runs only when a listener is set; a tap with no child view under the
        // touch point is consumed, and any other event goes to normal RecyclerView handling.
        if (blankClickListener != null) {
            if (gestureDetector.onTouchEvent(e)) {
                if (findChildViewUnder(e.x, e.y) == null) {
                    blankClickListener?.onBlankClick()
                    return true
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        Logger.log("devuser"," === onMeasure ===$fillContext")
        if (fillContext) {
            try {
                // measure against a very large height limit so every row is laid out
                val height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
                super.onMeasure(widthSpec, height)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }

    }
}
