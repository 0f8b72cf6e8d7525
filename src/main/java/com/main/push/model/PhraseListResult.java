package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The phrase groups ("group") and the phrases ("message", each with its "group_id") of the user.
 */
public class PhraseListResult extends BaseResponse {

    private final List<PhraseCategory> categories = new ArrayList<>();
    private final List<MessagesBean> messages = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) {
        parseJsonArray(data.optJSONArray("group"), json -> categories.add(PhraseCategory.fromJson(json)));
        parseJsonArray(data.optJSONArray("message"), json -> {
            MessagesBean bean = new MessagesBean();
            bean.id = json.optInt("msg_id");
            bean.content = json.optString("message");
            bean.categoryId = json.optInt("group_id");
            messages.add(bean);
        });
    }

    public List<PhraseCategory> getCategories() {
        return categories;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    /** One phrase of the reply and the group it belongs to. */
    public static class MessagesBean {
        private int id;
        private String content;
        private int categoryId;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }

    /** A row of the phrase screens: a group with its phrases as children, or a phrase. */
    public static class ShowItemBean implements Serializable {
        private int id;
        private String name;
        private ArrayList<ShowItemBean> children = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<ShowItemBean> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<ShowItemBean> children) {
            this.children = children;
        }
    }
}
