package com.main.world.job.bean;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recruitment assistant's notices; each opens a page.
 */
public class RecruitNoticeListResult extends BaseResponse implements RxResult {

    private final List<ListBean> list = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        JSONArray array = data.optJSONArray("list");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(new ListBean(item));
            }
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public boolean isRxError() {
        return false;
    }

    public static class ListBean {
        private final String title;
        private final String content;
        private final String href;
        private final long createTime;

        ListBean(JSONObject json) {
            title = json.optString("title");
            content = json.optString("content");
            href = json.optString("href");
            createTime = json.optLong("create_time");
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHref() {
            return href;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
