/*
 * Wraps one typed payload. Each constructor stores the type code and builds exactly one holder,
 * passing itself as the holder's owner. getData then picks the holder by type code. If the code
 * does not match the constructor used, getData returns a null holder.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtraData implements Serializable {
    private int type = 0;

    /**
     * Set only by the constructor that builds ExtraParams; the other constructors leave it 0.
     */
    private int extraCode;

    public int getExtraCode() {
        return extraCode;
    }


    private StringExtra textHolder;
    private ContactParams pairHolder;
    private ExtraParams fileHolder;
    private CircleEntry circleHolder;
    private CircleTopicNotice listHolder;

    public ExtraData(int type, String content) {
        this.type = type;
        this.textHolder = new StringExtra(this, content);
    }

    public ExtraData(int type, String name, String value, String extra) {
        this.type = type;
        this.pairHolder = new ContactParams(this, name, value, extra);
    }

    public ExtraData(int type, String groupId, String resumeTag, String categoryId, int vipFlag, int extraCode) {
        this.type = type;
        this.fileHolder = new ExtraParams(this, groupId, resumeTag, categoryId, vipFlag);
        this.extraCode = extraCode;
    }

    public ExtraData(int type, String gid, String tid, String url, String topicTitle, String pic, String picthumb) {
        this.type = type;
        this.listHolder = new CircleTopicNotice(this, gid, tid, url, topicTitle, pic, picthumb);
    }

    public ExtraData(int type, String action, JSONObject content) {
        this.type = type;
        this.circleHolder = new CircleEntry(this, action, content);
    }


    public int getType() {
        return type;
    }

    // returns the holder that matches the message type code
    public Object getData() {
        // Codes 129, 125, 23 and 24, 139 and 134 select the text, circle, params, pair and
        // topic-notice holders. Any other code returns null.
        switch (type) {
            case 129:
                return textHolder;
            case 125:
                return circleHolder;
            case 23:
            case 24:
                return fileHolder;
            case 139:
                return pairHolder;
			case 134:
				return listHolder;
            default:
                return null;
        }
    }
}
