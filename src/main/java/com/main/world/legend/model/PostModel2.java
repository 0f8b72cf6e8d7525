/*
 * Models one post or feed card from a list response. parseData checks "type": values 12, 9 and 11
 * become a card with a nonzero viewCount and a FeedCardModel, and anything else gets viewCount 0
 * and goes through parsePost. parsePost copies the post fields and turns each entry of "elements"
 * into a HomeElement, merging runs of same-type text. It also gathers all copy text into
 * plainText, decides textOnly and parses the last reply. keyWord and specialType are read during
 * parsing, so set them before parseData runs. Equality and hashing use tid alone.
 */
package com.main.world.legend.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.circle.format.CircleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostModel2 extends BaseResponse implements  Cloneable{

    /**
     * 帖子gid
     */
    private String gid;
    /**
     * 帖子subject id
     */
    private String subjects;
    /**
     * 帖子的tid
     */
    private String tid;
    /**
     * 发帖人id
     */
    private String userId;
    /**
     * 发帖人
     */
    private String userName;
    /**
     * 楼主帖子标题
     */
    private String title;
    /**
     * 发帖人头像
     */
    private String face;
    /**
     * vip身份
     */
    private int vip;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 是否点赞操作
     */
    private int like;
    /**
     * 点赞数量
     */
    private int likeCount;
    /**
     * 评论数量
     */
    private int replyCount;
    /**
     * 楼层
     */
    private int floor;
    /**
     * 是否加精
     */
    private int star;
    /**
     * 是否违规
     */
    private boolean pinned;
    /**
     * 是否关注
     */
    private int following;
    /**
     * 帖子元素
     */
    private List<HomeElement> elements;

    /**
     * Read from "pid"; an empty string when the key is missing.
     */
    private String pid;

    //楼层提示文案
    private SpannableString floorLabel;
    //最后一条评论
    private LastReplyModel lastReply;
    /*是否二级回复*/
    private boolean secondReply;
    //是否特殊贴
    private boolean specialType;
    /*是否仅仅包含文本*/
    private boolean textOnly = false;
    /**
     * The two reply lists are set only through their setters; parsing never touches them.
     */
    private List<TagItem> topReplies;
    private List<TagItem> subReplies;
    //复制到剪贴板的内容，从elements里面解析
    private String plainText;

    /**
     * Passed to HomeElement.parseElement for highlighting, so setKeyWord must be called before
     * parsing to have any effect.
     */
    private String keyWord;
    //转发的原帖id，"0"或空表示不是转发
    private String sourceTid;
    private String forwardUserName;
    private String forwardAvatar;
    //评论是否关闭
    private boolean commentClosed;
    private int pageType;
    /**
     * Card kind chosen by parseData: 0 for an ordinary post, 1 or 4 for type 9 depending on
     * specialType, 2 for type 12 and 3 for type 11.
     */
    private int viewCount;
    /**
     * Read from "origin". A value of 1 makes parsePost read the star id and topic url, and the
     * value is also passed to image parsing as the position.
     */
    private int  starMode;
    private int  starId;
    /**
     * Holds the string CircleUtils.buildTopicUrl returns for gid and tid; it is set only when
     * starMode is 1.
     */
    private String circleName;

    //卡片类型
    private FeedCardModel specialInfo;

    //是否被选中，一般用于选中高亮
    private boolean selected;

    public boolean isTextOnly() {
        return textOnly;
    }

    public void setTextOnly(boolean textOnly) {
        this.textOnly = textOnly;
    }

    public List<TagItem> getTopReplies() {
        return topReplies;
    }

    public void setTopReplies(List<TagItem> topReplies) {
        this.topReplies = topReplies;
    }

    public List<TagItem> getSubReplies() {
        return subReplies;
    }

    public void setSubReplies(List<TagItem> subReplies) {
        this.subReplies = subReplies;
    }

    public String getPlainText() {
        return plainText;
    }
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<HomeElement> getElements() {
        return elements;
    }

    public void setElements(List<HomeElement> elements) {
        this.elements = elements;
    }




    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    /**
     * Only a star value of exactly 1 counts as starred.
     */
    public boolean isStar() {
        return star == 1;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public SpannableString getFloorLabel() {
        return floorLabel;
    }

    public void setFloorLabel(SpannableString floorLabel) {
        this.floorLabel = floorLabel;
    }


    public LastReplyModel getLastReply() {
        return lastReply;
    }

    public void setLastReply(LastReplyModel lastReply) {
        this.lastReply = lastReply;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getStarMode() {
        return starMode;
    }

    public void setStarMode(int starMode) {
        this.starMode = starMode;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }



    public FeedCardModel getSpecialInfo() {
        return specialInfo;
    }

    public void setSpecialInfo(FeedCardModel specialInfo) {
        this.specialInfo = specialInfo;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isSecondReply() {
        return secondReply;
    }

    public void setSecondReply(boolean secondReply) {
        this.secondReply = secondReply;
    }

    public int getFollowing() {
        return following;
    }

    /**
     * Only a value of exactly 1 counts as following; getFollowing returns the raw value.
     */
    public boolean isFollowing() {
        return following == 1;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public String getSourceTid() {
        return sourceTid;
    }

    /** A forwarded post names the post it forwards; "0" or nothing means it is an original. */
    public boolean isForwarded() {
        return !TextUtils.isEmpty(sourceTid) && !"0".equals(sourceTid);
    }

    public String getForwardUserName() {
        return forwardUserName;
    }

    public String getForwardAvatar() {
        return forwardAvatar;
    }

    public boolean isCommentClosed() {
        return commentClosed;
    }

    /**
     * Must be set before parseData, because it decides whether a type 9 card gets viewCount 4 or
     * 1.
     */
    public void setSpecialType(boolean specialType) {
        this.specialType = specialType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        int type = jsonObject.optInt("type");
        // Types 12, 9 and 11 carry a card instead of post fields, so parsePost is skipped and only
        // specialInfo and viewCount are set.
        if (type == 12
                || type == 9
                || type == 11) {
            if (type == 9) {
                setViewCount(specialType?4: 1);
            } else {
                setViewCount(type == 11 ? 3 : 2);
            }
            setSpecialInfo(FeedCardModel.fromJson(jsonObject));
        } else {
            setViewCount(0);
            parsePost(jsonObject);
        }
    }

    public void parsePost(JSONObject jsonObject) {
        setGid(jsonObject.optString("gid"));
        setTid(jsonObject.optString("tid"));
        setUserId(jsonObject.optString("user_id"));
        setCreateTime(jsonObject.optLong("create_time"));
        setUserName(jsonObject.optString("user_name"));
        setTitle(jsonObject.optString("title"));
        setFace(jsonObject.optString("face"));
        setVip(jsonObject.optInt("is_vip"));
        setLike(jsonObject.optInt("is_like"));
        setLikeCount(jsonObject.optInt("like_count"));
        setReplyCount(jsonObject.optInt("reply_count"));
        setFloor(jsonObject.optInt("floor"));
        setStar(jsonObject.optInt("is_star"));
        setPinned(jsonObject.optInt("is_violation") == 1);
        // Example: floor 12 gives the label 12# with the # raised as superscript. A missing floor
        // gives 0#.
        setFloorLabel(buildFloorLabel(String.valueOf(getFloor()) + "#"));
        setSubjects(jsonObject.optString("subjects"));

        // starMode has to be set before the elements loop below, because it is passed to
        // parseElement and decides whether image urls get resolved.
        setStarMode(jsonObject.optInt("origin", 0));
        setPid(jsonObject.optString("pid",""));
        setSecondReply(jsonObject.optInt("is_second_reply",0) == 1);
        setFollowing(jsonObject.optInt("is_following",0));
        // These fields have no setters and are filled only here. sourceTid drives isForwarded, and
        // commentClosed is true only when is_close_comment is 1.
        sourceTid = jsonObject.optString("source_tid");
        forwardUserName = jsonObject.optString("source_user_name");
        forwardAvatar = jsonObject.optString("source_face");
        commentClosed = jsonObject.optInt("is_close_comment") == 1;

        // The star id and topic url are read only when origin is 1; for any other value they keep
        // their earlier values.
        if (starMode == 1) {
            setStarId(jsonObject.optInt("star_id",0));
            setCircleName(CircleUtils.buildTopicUrl(gid, tid));
        }

        JSONArray imageArray = jsonObject.optJSONArray("elements");
        List<HomeElement> eleResult = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (imageArray != null && imageArray.length() > 0) {
            int lastElementType = -1;
            for (int j = 0; j < imageArray.length(); j++) {
                JSONObject obj = imageArray.optJSONObject(j);
                // Each element carrying "image_count" overwrites pageType, so the last such
                // element wins. With none, pageType stays unchanged.
                if(obj.has("image_count")){
                    setPageType(obj.optInt("image_count"));
                }
                HomeElement element = HomeElement.parseElement(obj, keyWord,getSubjects(),getTid(),getUserId(),starMode);
                if (element.getElementType() == HomeElement.TYPE_TEXT ||element.getElementType() == HomeElement.TYPE_APPEND_TEXT) {
                    // A text element is merged only when it directly follows one of the same type:
                    // TEXT after TEXT, or APPEND_TEXT after APPEND_TEXT. A TEXT followed by an
                    // APPEND_TEXT stays separate.
                    if (lastElementType == element.getElementType()) {
                        // 与前一个同类型文本合并
                        HomeElement lastElement = eleResult.get(eleResult.size() - 1);
                        // append changes the earlier element's SpannableStringBuilder in place,
                        // joining the parts with a newline; the current element is not added to
                        // the list.
                        lastElement.setContentText(lastElement.getContentText().append("\n").append(element.getContentText()));
                        lastElement.setElementCopyText(lastElement.getElementCopyText()+element.getElementText()+"\n");
                    } else {
                        eleResult.add(element);
                    }
                    lastElementType = element.getElementType();
                } else {
                    eleResult.add(element);
                    lastElementType = element.getElementType();
                }
                //遍历添加文本
                String copyText = element.getElementCopyText();
                if(!TextUtils.isEmpty(copyText)){
                    sb.append(copyText);
                }
            }




        }
        plainText = sb.toString();
        setElements(eleResult);

        // textOnly ends true only when every element is TEXT or type 16. The first other element,
        // APPEND_TEXT included, sets it false and stops the loop. With no elements the loop does
        // nothing, and textOnly keeps its prior value.
        for (HomeElement homeElement : eleResult) {
            if ((homeElement.getElementType() == HomeElement.TYPE_TEXT) || (homeElement.getElementType() == 16)) {
                setTextOnly(true);
                continue;
            } else {
                setTextOnly(false);
                break;
            }
        }

        // Without "the_last_reply", the previous lastReply is kept, which is null by default.
        JSONObject last = jsonObject.optJSONObject("the_last_reply");
        if (last != null) {
            setLastReply(LastReplyModel.parseLastReply(last));
        }
    }

    /**
     * The superscript covers everything from the first # to the end of the value; a value with no
     * # comes back with no span.
     */
    public SpannableString buildFloorLabel(@NonNull String value) {
        SpannableString spannableString = new SpannableString(value);
        int start = value.indexOf('#');
        int end = value.length();
        if (start != -1) {
            spannableString.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Posts with the same tid are equal whatever their other fields, and two null tids also count
     * as equal. hashCode follows the same rule, so hash-based sets treat a reparsed post as the
     * same entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        PostModel2 that = (PostModel2) o;
        return getTid() != null ? getTid().equals(that.getTid()) : that.getTid() == null;
    }

    @Override
    public int hashCode() {
        return getTid() != null ? getTid().hashCode() : 0;
    }

    /**
     * Returns the result of super.clone(), or prints the stack trace and returns null if cloning
     * is refused.
     */
    public PostModel2 copy() {
        try {
            return (PostModel2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
