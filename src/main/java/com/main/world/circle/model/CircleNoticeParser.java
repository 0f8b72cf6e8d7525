/*
 * Builds CircleNoticeResult objects from three response shapes: a notice summary with nested
 * circles and counters, a paged circle list, and a plain list of circle ids, avatars and names.
 * The first two hand each circle object to CircleParser.parseCircleSummary; the notice parse also
 * pulls any circle whose gid is "-1" out of the list and posts it as a CircleCountEvent on the
 * default EventBus, so subscribers receive it during parsing. Callers should check getCircles for
 * null, since only parseCircleList always sets a list.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.circle.event.CircleCountEvent;
import com.oblefen.androidclient.network.BaseCipherParams;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleNoticeParser extends BaseCipherParams<CircleNoticeResult> {

    public CircleNoticeResult parseNotice(JSONObject json) throws JSONException {
        CircleNoticeResult ret = new CircleNoticeResult();
        boolean state = json.optBoolean("state");
        String message = json.optString("message");

        ret.setUploading(state);
        ret.setMessage(message);
        if (state) {
            //"atme"
            if (json.has("atme")) {
                // getJSONObject throws JSONException if atme is not an object, aborting the whole
                // parse.
                JSONObject meObject = json.getJSONObject("atme");
                ret.atMe = new NoticeSummary(meObject);
            }

            // Without data the result keeps atMe, but circles stays null and the counters stay 0.
            if (!json.has("data")) {
                return ret;
            }
            JSONObject dataObj = json.optJSONObject("data");
            JSONArray cirArray = dataObj.optJSONArray("data");
            ret.setOwnCount(dataObj.optInt("own_count"));

            //"notice_count"
            JSONObject objNotice = dataObj.optJSONObject("notice_count");
            if (objNotice != null) {
                ret.setSysNoticeCount(objNotice.optInt("sys"));
                ret.setTopicNoticeCount(objNotice.optInt("topic"));
            }

            // own_count and the notice counters are already set, so a missing inner array still
            // returns them, with circles null.
            if (cirArray == null)
                return ret;

            CircleParser parser = new CircleParser();
            int len = cirArray.length();
            ArrayList<CircleModel> circles = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                CircleModel item = parser.parseCircleSummary(cirArray.optJSONObject(i));

                //圈子消息计数
                if ("-1".equals(item.getGid())) {
                    // The count entry goes to subscribers instead of the list; e.g. gids ["12",
                    // "-1", "30"] leave two circles.
                    EventBus.getDefault().post(new CircleCountEvent(item));
                } else {
                    circles.add(item);
                }
            }
            ret.setCircles(circles);
        }
        return ret;
    }

    public CircleNoticeResult parseCircleList(JSONObject jsonObject) throws JSONException {
        CircleNoticeResult result = new CircleNoticeResult();

        boolean state = jsonObject.optBoolean("state");
        result.setUploading(state);

        // Created up front so circles is an empty list, not null, when state is false or data is
        // missing.
        ArrayList<CircleModel> circles = new ArrayList<>();
        if (state) {
            JSONObject dataJson = jsonObject.optJSONObject("data");

            if (dataJson != null) {
                result.setTotal(dataJson.optInt("total"));
                result.setCount(dataJson.optInt("count"));
                JSONArray dataArray = dataJson.optJSONArray("data");
                CircleParser circleParser = new CircleParser();
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        CircleModel circle = new CircleModel();
                        circle = circleParser.parseCircleSummary(dataArray.getJSONObject(i));
                        circles.add(circle);
                    }
                }
            }
        }
        result.setCircles(circles);

        // message is read after the circles and regardless of state.
        result.setMessage(jsonObject.optString("message"));

        return result;
    }

    public CircleNoticeResult parseSimpleCircles(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        CircleNoticeResult ret = new CircleNoticeResult();
        boolean state = jsonObject.optBoolean("state");
        String message = jsonObject.optString("message");

        ret.setUploading(state);
        ret.setMessage(message);
        if (state) {
            // Only gid, avatar and name are copied; circles stays null when state is false or data
            // is absent.
            JSONArray cirArray = jsonObject.optJSONArray("data");
            if (cirArray != null) {
                int len = cirArray.length();
                ArrayList<CircleModel> circles = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject cirObject = cirArray.optJSONObject(i);
                    CircleModel item = new CircleModel();
                    item.gid = cirObject.optString("gid");
                    item.avatar = cirObject.optString("avatar");
                    item.name = cirObject.optString("name");
                    circles.add(item);
                }
                ret.setCircles(circles);
            }
        }
        return ret;
    }
}
