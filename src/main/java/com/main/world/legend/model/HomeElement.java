/*
 * Turns one entry of a post's "elements" JSON array into a display model, and elementType decides
 * which of its fields the list screen reads. parseElement is the only entry point: it reads "type"
 * and fills the matching fields, such as an image list, a video, music or link model, a location,
 * a user, a card, or linkified and keyword-highlighted text. Most branches also build
 * elementCopyText, the string used when the element is copied. PostModel2.parsePost calls
 * parseElement once per element, then merges adjacent text elements by editing contentText and
 * elementCopyText through the setters.
 */
package com.main.world.legend.model;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.links.LinkSpannableBuilder;
import com.main.world.legend.links.LinkifiedText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 论坛主页面对应element元素，主要是用于标识显示类型，同时填充对应对业务数据，如果有多个同类型，就添加到对应list里面
 */
public class HomeElement {
    //文本
    public static final int TYPE_TEXT = 0;
    // 图片
    public static final int TYPE_IMAGE = 1;
    // 音频
    public static final int TYPE_AUDIO = 2;
    // 一般视频
    public static final int TYPE_VIDEO = 3;
    // 音乐
    public static final int TYPE_MUSIC = 4;
    // 分享的外链
    public static final int TYPE_SHARE_LINK = 5;
    // 地址
    public static final int TYPE_ADDRESS = 6;
    // gif动画
    public static final int TYPE_GIF = 7;
    // 追加的文本
    public static final int TYPE_APPEND_TEXT = 10;
    /**
     * Handled by the same branch as TYPE_GIF and TYPE_SHARE_LINK, so it also fills shareLinkModel.
     */
    public static final int TYPE_PARSE_LINK = 13;
    //联想人
    public static final int TYPE_PEOPLE = 14;
    /**
     * 卡片
     */
    public static final int TYPE_CARD = 17;

    /**
     * Set by parseElement only for an image or audio element that has exactly one item whose width
     * or height was missing in the JSON.
     */
    private boolean expanded;

    //根据不同的元素，判断用哪些字段展示,主要用于主页列表展示
    private int elementType;
    //展示的主要文本,列表里面直接使用这个对象展示
    private String elementText;

    /**
     * Copied from the "more_text" key for text elements; every other type leaves it at 0.
     */
    private int moreText;
    //长按拷贝的文本，包含标题或者描述、url等
    private String elementCopyText;
    // 不同类型的数据字段, 比如img, video等
    private ArrayList<ImageModel2> imageModels;

    // 关键字高亮显示
    private String keyWord;
    /**
     * 展示模式
     */
    private int divideMode;

    // 文本类型
    @Nullable
    private SpannableStringBuilder contentText;
    @Nullable
    private SpannableString contentSpan;

    // VIDEO类型
    @Nullable
    private VideoItemModel videoModel ;
    // MUSIC类型
    @Nullable
    private VideoModel musicModel ;
    // SHARE_LINK类型
    @Nullable
    private ReplyFloorModel shareLinkModel ;
    // ADDRESS类型
    @Nullable
    private LocationModel addressModel ;
    // USER
    @Nullable
    private UserInfoModel peopleModel;
    // LINK CARD
    @Nullable
    private LinkModel cardModel;



    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getMoreText() {
        return moreText;
    }

    public void setMoreText(int moreText) {
        this.moreText = moreText;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public String getElementText() {
        return elementText;
    }

    public void setElementText(String elementText) {
        this.elementText = elementText;
    }


    public SpannableStringBuilder getContentText() {
        return contentText;
    }

    public void setContentText(SpannableStringBuilder contentText) {
        this.contentText = contentText;
    }

    public ArrayList<ImageModel2> getImageModels() {
        return imageModels;
    }

    public void setImageModels(ArrayList<ImageModel2> imageModels) {
        this.imageModels = imageModels;
    }

    public VideoItemModel getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(VideoItemModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getMusicModel() {
        return musicModel;
    }

    public void setMusicModel(VideoModel musicModel) {
        this.musicModel = musicModel;
    }

    public ReplyFloorModel getShareLinkModel() {
        return shareLinkModel;
    }

    public void setShareLinkModel(ReplyFloorModel shareLinkModel) {
        this.shareLinkModel = shareLinkModel;
    }

    public LocationModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(LocationModel addressModel) {
        this.addressModel = addressModel;
    }

    public UserInfoModel getPeopleModel() {
        return peopleModel;
    }

    public void setPeopleModel(UserInfoModel peopleModel) {
        this.peopleModel = peopleModel;
    }

    public LinkModel getCardModel() {
        return cardModel;
    }

    public void setCardModel(LinkModel cardModel) {
        this.cardModel = cardModel;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getDivideMode() {
        return divideMode;
    }

    public void setDivideMode(int divideMode) {
        this.divideMode = divideMode;
    }

    public String getElementCopyText() {
        return elementCopyText;
    }

    public void setElementCopyText(String elementCopyText) {
        this.elementCopyText = elementCopyText;
    }

    //去掉起始的空格，提升呈现效果
    private static String trimLeadingSpaces(String data) {
        // Null or empty input becomes an empty string, which lets parseElement call lastIndexOf on
        // the result without a null check.
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                // Finds the first character that is neither of the two space code points and cuts
                // the string there. A string made only of those characters never reaches the break
                // and comes back unchanged.
                if (data.charAt(i) != 12288 && data.charAt(i) != 32) {
                    data = data.substring(i, data.length());
                    break;
                }
            }
        } else {
            data = "";
        }

        return data;
    }

    //解析元素，拼接成文字展示类型
    public static HomeElement parseElement(JSONObject jsonObject, String keyword, String subjects, String tid, String name,int mode) {
        HomeElement result = new HomeElement();
        if (!TextUtils.isEmpty(keyword)) {
            result.setKeyWord(keyword);
        }
        // A missing "type" reads as 0, which is TYPE_TEXT, so an element without a type is parsed
        // as text.
        result.setElementType(jsonObject.optInt("type"));

        switch (result.getElementType()) {
            case TYPE_IMAGE:
            case TYPE_AUDIO: {
                ArrayList<ImageModel2> imageList = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // mode is passed on as the image position, and parseImageAt resolves the
                        // urls only when it is 1.
                        ImageModel2 imageModel = ImageModel2.parseImageAt(array.optJSONObject(i),mode);
                        imageModel.setSourceType(result.getElementType());
                        // expanded becomes true only for a single item that lacks a size. With two
                        // or more items it stays false even if every item lacks one.
                        if (array.length() == 1 && imageModel.isDefaultSize()) {
                            result.setExpanded(imageModel.isDefaultSize());
                        }
                        imageList.add(imageModel);

                    }
                }
                result.setImageModels(imageList);
                // 展示模式，图片数为5时加1
                int divideMode = jsonObject.optInt("divide_mode", 0);
                // Example: divide_mode 2 with five images gives 3, while four or six images leave
                // it at 2. A missing key starts from 0.
                if (imageList.size() == 5) {
                    divideMode += 1;
                }

                result.setDivideMode(divideMode);
                break;
            }
            case TYPE_VIDEO:
                result.setVideoModel(VideoItemModel.fromJson(jsonObject.optJSONObject("data"), result.getKeyWord()));
                // Copy text joins getSpannedUrl() and getUrl() with a colon; the music, link and
                // people branches below follow the same title-colon-url pattern.
                result.setElementCopyText(result.getVideoModel().getSpannedUrl() + ":" + result.getVideoModel().getUrl());
                break;
            case TYPE_MUSIC:
                result.setMusicModel(VideoModel.parse(jsonObject.optJSONObject("data"), result.getKeyWord()));
                result.setElementCopyText(result.getMusicModel().getTitle() + ":" + result.getMusicModel().getUrl());
                break;
            case TYPE_PARSE_LINK:
            case TYPE_GIF:
            case TYPE_SHARE_LINK:
                // Parse-link, gif and share-link elements all go through ReplyFloorModel.parse and
                // share the shareLinkModel field.
                result.setShareLinkModel(ReplyFloorModel.parse(jsonObject.optJSONObject("data"), result.getKeyWord()));
                result.setElementCopyText(result.getShareLinkModel().getStyledTitle() + ":" + result.getShareLinkModel().getUrl());
                break;
            case TYPE_ADDRESS:
                // Address elements set no copy text, so they add nothing to a post's plainText.
                result.setAddressModel(LocationModel.fromJson(jsonObject.optJSONObject("data")));
                break;
            case TYPE_TEXT:
            case TYPE_APPEND_TEXT: {
                String text = jsonObject.optString("data");
                //去掉起始的空格，提升呈现效果
                text = trimLeadingSpaces(text);

                // Drops only a single trailing newline, so "ab\n\n" becomes "ab\n" at this step.
                int inde = text.lastIndexOf("\n");
                if (inde != -1 && text.length() == inde + 1) {
                    text = text.substring(0, inde);
                }
                // replaceAll makes one pass over non-overlapping pairs, so "a\n\n\nb" becomes
                // "a\n\nb", not "a\nb". Runs longer than two newlines are shortened, not
                // collapsed.
                text = text.replaceAll("\n\n", "\n");

                // LinkifiedText takes the cleaned text and the post's subjects. When keyword is
                // non-empty, the linkified text goes through HighlightHelper.highlightAll with the
                // keyword before it is appended.
                LinkifiedText linkifiedText = new LinkifiedText(text, subjects);
                LinkSpannableBuilder linkSpannableBuilder = new LinkSpannableBuilder();
                // elementText keeps the plain cleaned text. PostModel2 appends it to the previous
                // element's copy text when it merges two text elements.
                result.setElementText(text);
                linkSpannableBuilder.append(!TextUtils.isEmpty(keyword) ? HighlightHelper.getInstance().highlightAll(text, keyword, linkifiedText) : linkifiedText);
                result.setContentText(linkSpannableBuilder);
                result.setMoreText(jsonObject.optInt("more_text"));
                // The trailing newline keeps consecutive text elements on separate lines in the
                // copied text.
                result.setElementCopyText(result.getElementText() + "\n");
                break;
            }
            // Type 16 stores the raw "data" string with no trimming, linking or copy text.
            // PostModel2 still counts it as text when deciding textOnly.
            case 16:
                result.setElementText(jsonObject.optString("data"));
                break;
            case TYPE_PEOPLE:
                result.setPeopleModel(UserInfoModel.parse(jsonObject.optJSONObject("data")));
                result.setElementCopyText(result.getPeopleModel().getUserName() + ":" + result.getPeopleModel().getUserId());
                break;
            case TYPE_CARD:
                // The card parser receives the whole element JSON, type included, not just its
                // "data" object.
                result.setCardModel((LinkModel)new LinkModel().parseJson(jsonObject.toString()));
                break;
            // Unknown types return an element with only the type and keyword set.
            default:
                break;
        }
        return result;
    }


    @Override
    public String toString() {
        // Lists the parsed fields for logging; contentText and cardModel are not printed.
        return "HomeElement{" +
                "elementType=" + elementType +
                ", data='" + elementText + '\'' +
                ", more_text=" + moreText +
                ", contentSpan=" + contentSpan +

                ", imageModels=" + imageModels +
                ", videoModel=" + videoModel +
                ", musicModel=" + musicModel +
                ", shareLinkModel=" + shareLinkModel +
                ", addressModel=" + addressModel +
                ", peopleModel=" + peopleModel +
                ", divide_mode=" + divideMode +
                ", elementCopyText='" + elementCopyText + '\'' +
                ", mKeyWord='" + keyWord + '\'' +
                '}';
    }
}
