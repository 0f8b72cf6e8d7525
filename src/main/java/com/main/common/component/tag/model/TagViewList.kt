package com.main.common.component.tag.model

import android.os.Parcel
import android.os.Parcelable
import com.main.common.component.base.MVP.BaseResponse
import com.main.common.component.base.RxResult
import com.main.world.legend.menu.SearchHighLightUtil
import org.json.JSONObject

/**
 * Holds tags parsed from a response or handed in by callers. The joined name/id strings are cached
 * and only refreshed by updateTagStrings, so they go stale after the list changes.
 */
class TagViewList : BaseResponse, Parcelable, RxResult {
    private var topicTagsList: MutableList<TagItem>
    private var tagNameString: String? = null
    private var tagIdString: String? = null
    private var total = 0

    constructor() {
        topicTagsList = ArrayList()
    }

    constructor(topicTagList: List<TagViewModel>?) {
        topicTagsList = ArrayList()
        replaceTags(topicTagList)
    }

    constructor(topicTagList: List<TagViewModel>?, keyword: String) {
        topicTagsList = ArrayList()
        if (topicTagList != null) {
            for (tag in topicTagList) {
                // Each tag name is replaced in place with its highlighted form, so the caller's
                // TagViewModel objects are changed too, not copies.
                val highlightTagName = SearchHighLightUtil.getInstance()
                    .highlight(keyword, tag.tagName.toString())
                tag.tagName = highlightTagName
            }
        }
        replaceTags(topicTagList)
    }

    constructor(`in`: Parcel) {
        topicTagsList = ArrayList()
        // Read order must match writeToParcel exactly: list, name string, id string, then total.
        // Reordering either side corrupts the restored object.
        `in`.readList(topicTagsList, TagItem::class.java.classLoader)
        tagNameString = `in`.readString()
        tagIdString = `in`.readString()
        total = `in`.readInt()
    }

    /**
     * Entries whose name is empty stay null in the array, so its length always equals the tag
     * count; an empty list gives a zero-length array.
     */
    val tagNameArray: Array<String?>
        get() {
            if (topicTagsList.size != 0) {
                val array = arrayOfNulls<String>(topicTagsList.size)
                for (i in array.indices) {
                    if (topicTagsList[i].name.isNotEmpty()) {
                        array[i] = topicTagsList[i].name.toString().trim()
                    }
                }
                return array
            }
            return arrayOfNulls(0)
        }

    /**
     * Rebuilds the joined string on every call, so it reflects the current list, unlike the cached
     * field.
     */
    fun getTagName(): String? {
        updateTagStrings()
        return tagNameString
    }

    fun getTopicTagsList(): MutableList<TagItem> {
        return topicTagsList
    }

    /**
     * Keeps only the entries that are TagViewModel and returns a new list, so adding to it does
     * not change this object.
     */
    val tagViewModels: List<TagViewModel>
        get() {
            val tagViewModels = topicTagsList
            val list = ArrayList<TagViewModel>()
            for (tagItem in tagViewModels) {
                if (tagItem is TagViewModel) {
                    list.add(tagItem)
                }
            }
            return list
        }

    /**
     * Clears first, so a null or empty argument leaves the list empty rather than unchanged.
     */
    fun replaceTags(tagViewModels: List<TagViewModel>?) {
        topicTagsList.clear()
        if (tagViewModels == null || tagViewModels.isEmpty()) {
            return
        }
        topicTagsList.addAll(tagViewModels)
    }

    fun updateTagStrings() {
        if (topicTagsList.size != 0) {
            val tname = StringBuilder()
            val tid = StringBuilder()
            for (tag in topicTagsList) {
                tname.append(tag.name)
                tname.append(",")
                tid.append(tag.tagId)
                tid.append(",")
            }
            // Drops the trailing comma; with tags "a","b" the result is "a,b". The loop runs at
            // least once here, so the builder is never empty.
            tagNameString = tname.deleteCharAt(tname.length - 1).toString()
            tagIdString = tid.deleteCharAt(tid.length - 1).toString()
        } else {
            // An empty list gives empty strings, never null.
            tagIdString = ""
            tagNameString = tagIdString
        }
    }

    fun containsTagName(tagName: CharSequence): Boolean {
        for (topicTags in topicTagsList) {
            if (topicTags.name == tagName) return true
        }
        return false
    }

    override fun isRxError(): Boolean {
        return false
    }

    /**
     * Tags are read from the first source found: a "list" array, else a "list" object whose values
     * are tags, else a "data" array. A missing "total" gives 0.
     */
    override fun parseData(dataObj: JSONObject) {
        val array = dataObj.optJSONArray("list")
        val topicTagsList: MutableList<TagViewModel> = ArrayList()
        total = dataObj.optInt("total")
        if (array != null) {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                val tags = TagViewModel(obj)
                topicTagsList.add(tags)
            }
        }
        // "list" may also be a JSON object, or the tags may come under "data"
        if (array == null) {
            val objList = dataObj.optJSONObject("list")
            if (objList != null) {
                val sets = objList.keys()
                while (sets.hasNext()) {
                    val key = sets.next()
                    val value = objList.optJSONObject(key)
                    val tags = TagViewModel(value)
                    topicTagsList.add(tags)
                }
            } else {
                val data = dataObj.optJSONArray("data")
                if (data != null) {
                    for (i in 0 until data.length()) {
                        val value = data.optJSONObject(i)
                        val tags = TagViewModel(value)
                        topicTagsList.add(tags)
                    }
                }
            }
        }
        replaceTags(topicTagsList)
    }

    /**
     * Must stay in the same order as the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(topicTagsList)
        dest.writeString(tagNameString)
        dest.writeString(tagIdString)
        dest.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagViewList> = object : Parcelable.Creator<TagViewList> {
            override fun createFromParcel(source: Parcel): TagViewList {
                return TagViewList(source)
            }

            override fun newArray(size: Int): Array<TagViewList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
