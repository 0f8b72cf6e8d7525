/*
 * Builds one share-list entry from a JSON object, copying its fields into mostly read-only
 * properties and turning raw values into display text: an icon URL, a formatted size and a
 * relative creation time. A null object leaves every property at its default of empty string, zero
 * or false. The state getters classify the numeric share state, and equality and hashing use only
 * the share code.
 */
package com.main.disk.file.file.model

import com.main.common.utils.CommonUtils
import com.main.common.utils.TimeFormatter
import com.main.disk.file.file.utils.FileIconHelper
import org.json.JSONObject

class FileShareModel(json: JSONObject?) {
    var iconUrl: String = ""
        get() = field
        private set
    var shareTitle: String = ""
        get() = field
        private set
    var fileSize: String = ""
        get() = field
        private set
    var createTime: String = ""
        get() = field
        private set
    var shareCode: String = ""
        get() = field
        private set
    /**
     * Unlike most fields here, receiveCode and shareState keep public setters, so callers can
     * change them after parsing.
     */
    var receiveCode: String = ""
        get() = field
    var resourceId: String = ""
        get() = field
        private set
    var targetCid: String = ""
        get() = field
        private set
    private var defaultIconType = 0
    var shareState = 0
    var receiveCount = 0
        get() = field
        private set
    var toCidPrivate = 0
        get() = field
        private set
    var playLong = 0
        get() = field
        private set
    var selected = false
    var folderCount = 0
        get() = field
        private set
    var fileCount = 0
        get() = field
        private set
    val isNormal: Boolean
        get() = shareState == 0

    val isForbidden: Boolean
        get() = 8 == shareState

    val isPending: Boolean
        get() = 1 == shareState

    val isExpired: Boolean
        get() = 7 == shareState

    /**
     * The range is inclusive, so states 2 through 6 all count here, while 0, 1, 7 and 8 each have
     * their own getter above.
     */
    val isInActiveRange: Boolean
        get() = shareState in 2..6

    /**
     * Two models with the same share code are equal even if every other field differs, which keeps
     * this consistent with hashCode below.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false

        val model = o as FileShareModel
        return shareCode == model.shareCode
    }

    override fun hashCode(): Int {
        return shareCode.hashCode()
    }

    init {
        if (json != null) {
            // Missing keys fall back to an empty string through optString and to 0 through optInt.
            shareTitle = json.optString("share_title")
            val category = json.optInt("file_category")
            defaultIconType = json.optInt("def2")
            // Category 2 and category 0 each get a fixed image; for any other category, a def2 of
            // 0 picks the icon from the title, and any other def2 picks it from def2 itself.
            iconUrl = if (category == 2) {
                "http://static.example/static/style_v9.0/file/images/file_type_png/other/multi_files.png"
            } else if (category == 0) {
                "http://static.example/static/style_v9.0/file/images/file_type_png/folder/folder.png"
            } else if (defaultIconType == 0) {
                FileIconHelper.instance.getFileIconUrl(shareTitle)
            } else {
                FileIconHelper.instance.getDefinitionIconUrl(defaultIconType)
            }
            fileSize = CommonUtils.formatFileSizeString(json.optString("file_size"))
            // create_time is read in seconds and scaled to milliseconds, so 90 becomes 90000
            // before formatting.
            createTime = TimeFormatter.getInstance()
                .formatRelativeAgo((json.optLong("create_time") * 1000)).toString()
            shareCode = json.optString("share_code")
            receiveCode = json.optString("receive_code")
            shareState = json.optInt("share_state")
            resourceId = json.optString("rid")
            targetCid = json.optString("to_cid")
            folderCount = json.optInt("folder_count")
            fileCount = json.optInt("file_count")
            receiveCount = json.optInt("receive_count")
            toCidPrivate = json.optInt("to_cid_private")
            if (json.has("play_long")) {
                playLong = json.optInt("play_long")
            }
        }
    }
}
