/*
 * Turns one pushed JSON message into a BaseMessage, or returns null when the message should be
 * dropped. Top-level fields give ids, sender, read flag and send time. The "body" field is itself
 * a JSON string whose keys add text, a link card, a notice, a voice clip, a file list or an inline
 * picture tag. The message type is derived last, from whatever was attached. applyPicture and
 * parseKeyValues split the "{/:source ...}" picture tag out of the body text.
 */
package com.main.common.component.tcp.push2;

import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.FileUtils;
import com.main.common.utils.TimeFormatter;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.FileModel;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.entity.MsgFileConverter;
import com.main.partner.message.entity.MsgFileModel;
import com.main.partner.message.entity.MsgNotice;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.entity.MsgType;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.entity.OfficeFileModel;
import com.main.partner.message.entity.YywFileModel;
import com.main.partner.message.helper.MessageUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageParser {

    /**
     * Throws JSONException when "body" is missing or is not valid JSON, or when "from_type" or
     * "send_time" is absent, because those are read with get rather than opt. Returns null for
     * notices other than types 4 and 6, and for picture messages already stored with a picture.
     */
    public BaseMessage parseMessage(JSONObject json) throws JSONException {
        Logger.debug("devtest handlerMsgCome json=" + json.toString());
        BaseMessage msg = new BaseMessage();
        msg.setToId(json.optString("to_id"));
        // The outer field holds JSON as a string, so it is parsed a second time to reach the
        // payload keys.
        JSONObject jsonEx = new JSONObject(json.getString("body"));

        JSONObject exJs = jsonEx.optJSONObject("ex");
        String gid;
        gid = json.optString("gid");
        msg.setMid(json.optString("mid"));
        // The primary key is ex.filter when that key exists and is non-empty, otherwise mid. For
        // example, "filter":"" sets dbId to "" but the primary key falls back to mid.
        if(exJs!=null && exJs.has("filter")){
            msg.setDbId(exJs.optString("filter"));
            msg.setPrimaryKeyId(msg.getDbId());
            if(TextUtils.isEmpty(msg.getPrimaryKeyId())){
                msg.setPrimaryKeyId(msg.getMid());
            }
        }else{
            msg.setPrimaryKeyId(msg.getMid());
        }
        if(exJs!=null){
            msg.setAtAll(exJs.optInt("at_all") == 1);
        }
        msg.setGid(gid);
        msg.setState(0);
        msg.setFromId(json.optString("from_id"));
        msg.setFromType(json.getInt("from_type"));
        msg.setLocked(json.optInt("is_read") == 1);
        msg.setSendTime(json.optLong("send_time"));
        // The chat id names the conversation: the group id for group messages, to_id when the
        // current user is the sender, otherwise from_id. For example, with current user 100, a
        // message from 200 to 100 gets chat id 200, and one from 100 to 200 also gets 200.
        if (MessageUtils.getMsgType(msg.getToId()) == MsgType.MSG_TYPE_GROUP) {
            msg.setChatId(msg.getToId());
        } else {
            // optString returns "" rather than null when from_id is absent, so this equals call
            // still runs.
            if (msg.getFromId().equals(AccountManager2.getUserId())) {
                msg.setChatId(msg.getToId());
            } else {
                msg.setChatId(msg.getFromId());
            }
        }
        Logger.debug("definedToDecimalLong send_time=" + json.getString("send_time"));
        msg.setBody(jsonEx.optString("b").trim());

        // Only the first element of "c" becomes the card; further elements are ignored.
        if (jsonEx.has("c")) {
            JSONArray mArray = jsonEx.optJSONArray("c");
            JSONObject mJson = null;

            if (mArray.length() > 0) {
                mJson = mArray.optJSONObject(0);

                MsgCard card = new MsgCard();
                card.setType(mJson.optInt("t"));
                card.setDesc(mJson.optString("desc"));
                card.setPicUrl(mJson.optString("pic"));
                card.setTitle(mJson.optString("title"));

                card.setUrl(mJson.optString("url"));
                card.setFromType(mJson.optInt("from_type"));
                card.setAction(mJson.optString("action"));
                msg.setCard(card);
            }
        }

        // Handled after "c", so when both keys are present this card replaces the one built from
        // "c".
        if (jsonEx.has("card")) {
            JSONObject cardJs = jsonEx.optJSONObject("card");

            MsgCard card = new MsgCard();
            card.setType(cardJs.optInt("t"));
            card.setDesc(cardJs.optString("desc"));
            card.setPicUrl(cardJs.optString("pic"));
            card.setTitle(cardJs.optString("title"));
            card.setUrl(cardJs.optString("url"));
            card.setUrlLife(cardJs.optString("url_life"));
            card.setFromType(cardJs.optInt("from_type"));
            card.setFromAction(cardJs.optInt("from_action"));
            if (cardJs.has("ex")) {
                card.setToken(cardJs.optJSONObject("ex").optString("token"));
            }
            card.setAction(cardJs.optString("action"));
            msg.setCard(card);
        }


        // Only notice types 4 and 6 are kept; any other type makes the whole message null. A
        // message with a notice is skipped by NotificationHelper.notifyMessage.
        if (jsonEx.has("n")) {
            MsgNotice notice = new MsgNotice();
            JSONObject nJson;
            nJson = jsonEx.optJSONObject("n");
            notice.setTypeByName(nJson.optString("t"));
            switch (notice.getType()) {
                case 4:
                case 6:
                    break;
                default:
                    return null;
            }
            notice.setOperator("" + nJson.optInt("op"));
            notice.setScreenTime(nJson.optLong("time"));
            ArrayList<String> uids = new ArrayList<>();
            // "id" may be an array or a single number; each value is stored as a string. For
            // example, [5,7] gives ["5","7"], 5 gives ["5"], and a missing key gives ["0"] because
            // optInt defaults to 0.
            JSONArray array = nJson.optJSONArray("id");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    uids.add(array.getInt(i) + "");
                }
            } else {
                uids.add(nJson.optInt("id") + "");
            }
            notice.setUids(uids);
            notice.setNewName(nJson.optString("name"));
            // For type 6 the body is replaced by a screenshot tip whose wording depends on whether
            // the current user is the operator. "time" is in seconds, so it is multiplied by 1000
            // for the formatter.
            if (notice.getType() == 6) {
                if (!notice.getOperator().equals(AccountManager2.getUserId())) {
                    if (notice.getScreenTime() != 0) {
                        msg.setBody(DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot_time, TimeFormatter.getInstance().formatTodayOrDate(notice.getScreenTime() * 1000)));
                    } else {
                        msg.setBody(DiskApplication.getInstance().getString(R.string.tip_contact_friend_screen_shot));
                    }
                } else {
                    if (notice.getScreenTime() != 0) {
                        msg.setBody(DiskApplication.getInstance().getString(R.string.tip_tgroup_me_screen_shot_time, TimeFormatter.getInstance().formatTodayOrDate(notice.getScreenTime() * 1000)));
                    } else {
                        msg.setBody(DiskApplication.getInstance().getString(R.string.tip_tgroup_me_screen_shot));
                    }
                }
            }
            msg.setNotice(notice);
        }

        Logger.debug("groupMessageDetail out");

        // Only the first voice entry is used. "du" is parsed as a double and truncated, so "3.7"
        // becomes 3. A non-numeric "si" throws NumberFormatException rather than JSONException.
        if (jsonEx.has("vo")) {
            JSONArray mArray = jsonEx.optJSONArray("vo");
            JSONObject mJson;

            if (mArray.length() > 0) {
                mJson = mArray.optJSONObject(0);
                MsgVoice voice = new MsgVoice();
                voice.setVoiceId(mJson.optString("id"));
                voice.setDuration((int) Double.parseDouble(mJson.optString("du")));
                voice.setSize(Long.parseLong(mJson.optString("si")));
                voice.setMid(msg.getMid());
                msg.setVoice(voice);
            }
        }

        // "a" is an object keyed by pick code, one entry per file or folder. receive and cid end
        // up with the values of the last entry iterated. Sizes are summed and files are counted
        // separately from folders.
        if (jsonEx.has("a")) {
            JSONObject fileJson = jsonEx.optJSONObject("a");
            OfficeFileModel officeFileModel = new OfficeFileModel();
            List<MsgFileModel> list = new ArrayList<>();
            StringBuilder builder = new StringBuilder();

            Iterator<String> it = fileJson.keys();
            long size = 0;
            String cid = "0";
            boolean receive = false;
            int fileCount = 0;
            int folderCount = 0;
            int i = 0;

            while (it.hasNext()) {
                String pickCode = it.next();
                if (fileJson.has(pickCode)) {
                    JSONObject jsFileItem = fileJson.optJSONObject(pickCode);
                    FileModel fileModel = new FileModel();
                    fileModel.setIco(jsFileItem.optString("t"));
                    fileModel.setSize(jsFileItem.optLong("s"));
                    fileModel.setFolderFlag(jsFileItem.optString("t").equals("folder") ? 0 : 1);
                    receive = jsFileItem.optInt("r") == 1;
                    if (fileModel.isFolder()) {
                        folderCount++;
                    } else {
                        fileCount++;
                    }
                    fileModel.setNewFid(jsFileItem.optString("rf"));
                    fileModel.setFid(jsFileItem.optString("fid"));
                    fileModel.setNewPc(jsFileItem.optString("rp"));
                    fileModel.setPickCode(pickCode);
                    fileModel.setName(jsFileItem.optString("n"));
                    fileModel.setNewName(jsFileItem.optString("rn"));
                    fileModel.setPid(jsFileItem.optString("p"));

                    fileModel.setNewPid(jsFileItem.optString("cid"));
                    fileModel.setGid(jsFileItem.optString("gid"));
                    fileModel.setSha1(jsFileItem.optString("sha1"));
                    String groupId = jsFileItem.optString("org_gid");
                    if(jsFileItem.has("sch")){
                        JSONObject schObj = jsFileItem.optJSONObject("sch");
                        if(schObj!=null){
                            fileModel.setSchType(schObj.optInt("sch_type"));
                            fileModel.setSchId(schObj.optString("sch_id"));
                            fileModel.setDownloadFrom(schObj.optInt("from"));
                            fileModel.setGrid(schObj.optString("group_id"));
                        }
                    }

                    // optInt defaults to 0 when "video" is absent, so only an explicit -1 marks a
                    // file as not a video.
                    fileModel.setDefinition(jsFileItem.optInt("video"));
                    fileModel.setVideo(fileModel.getDefinition() != -1);

                    cid = fileModel.getPid();
                    size += fileModel.getSize();
                    Logger.debug("file name builder push i=" + i + " name=" + fileModel.getName());
                    list.add(new MsgFileConverter().convert(fileModel, fileModel.getNewPid(), groupId));
                    i++;
                }
            }

            // Files are sorted by MsgFileModel's natural order, and the first one after sorting
            // names the whole group. An empty "a" object makes list.get(0) throw
            // IndexOutOfBoundsException.
            Collections.sort(list);

            builder.append(list.get(0).getName());
            officeFileModel.setReceive(receive);
            officeFileModel.setFileList(list);
            officeFileModel.setCid(cid);

            officeFileModel.setName(builder.toString());
            officeFileModel.setFileCount(fileCount);
            officeFileModel.setFolderCount(folderCount);
            // Size text is set only when the summed size is positive.
            if (size > 0) {
                officeFileModel.setSize(FileUtils.formatBytesShort(size));
            }

            msg.setOfficeFile(officeFileModel);
        }

        // A second file format, given as an array. new_id serves as both pick code and new pick
        // code, and cid as the parent id; counting, summing and naming follow the "a" branch.
        if (jsonEx.has("file")) {
            JSONArray fileArray = jsonEx.optJSONArray("file");
            YywFileModel yywFileModel = new YywFileModel();
            List<MsgFileModel> list = new ArrayList<>();
            StringBuilder builder = new StringBuilder();

            String cid = "0";
            boolean receive = false;
            int folderCount = 0;
            int fileCount = 0;
            long size = 0;

            for (int i = 0; i < fileArray.length(); i++) {
                JSONObject fileJson = fileArray.optJSONObject(i);
                FileModel fileModel = new FileModel();
                fileModel.setIco(fileJson.optString("t"));
                fileModel.setSize(fileJson.optLong("s"));
                fileModel.setName(fileJson.optString("n"));
                fileModel.setFolderFlag(fileJson.optString("t").equals("folder") ? 0 : 1);
                if (fileModel.isFolder()) {
                    folderCount++;
                } else {
                    fileCount++;
                }

                fileModel.setPickCode(fileJson.optString("new_id"));
                fileModel.setNewPc(fileModel.getPickCode());
                fileModel.setPid(fileJson.optString("cid"));

                fileModel.setDefinition(fileJson.optInt("video"));
                fileModel.setVideo(fileModel.getDefinition() != -1);
                cid = fileModel.getPid();
                receive = fileJson.optInt("r") == 1;

                size += fileModel.getSize();
                list.add(new MsgFileConverter().convert(fileModel, fileModel.getPid()));
            }

            Collections.sort(list);

            builder.append(list.get(0).getName());

            yywFileModel.setMsgFiles(list);
            yywFileModel.setCid(cid);
            yywFileModel.setName(builder.toString());
            yywFileModel.setReceive(receive);

            yywFileModel.setFolderCount(folderCount);
            yywFileModel.setFileCount(fileCount);

            if (size > 0) {
                yywFileModel.setSize(FileUtils.formatBytesShort(size));
            }

            msg.setYywFile(yywFileModel);
        }



        // The untrimmed raw body is checked for the picture tag. If the stored message with this
        // chat id and mid already has a picture, the push is dropped as null; otherwise the tag is
        // parsed into a thumbnail.
        if (jsonEx.optString("b").contains("{/:source")) {
            BaseMessage picMsg = MessageDao.getInstance().getMessage(msg.getChatId(), msg.getMid());
            Logger.debug("picMsg !=null");
            if (picMsg != null && picMsg.getPic() != null) {
                Logger.debug("picMsg !=null uploadPic!=null");
                return null;
            } else {
                applyPicture(msg);
            }
        }

        // The type is computed last so it sees the card, notice, voice, file and picture set
        // above.
        msg.setType(MessageUtils.getMessageType(msg));

        return msg;
    }

    /**
     * The message body becomes the text before "{/:source". The first {...} group in the body is
     * parsed into picture fields. For example, "hi{/:source sh=ab host=h pic_src=/s}" gives body
     * "hi", sha1 "ab" and source URL "h/s".
     */
    private void applyPicture(BaseMessage msg) {
        int sh_b = msg.getBody().indexOf("{/:source");

        String body = msg.getBody().substring(0, sh_b);

        Pattern pattern = Pattern.compile("\\{[^\\}]+\\}");
        Matcher matcher = pattern.matcher(msg.getBody());

        if (matcher.find()) {
            Map<String, String> map = parseKeyValues(matcher.group());
            String sh = map.get("sh").trim();
            String type = map.get("type");

            if (type != null) {
                type.equals("gif");
            }

            String w = map.get("width");
            // Dimensions may arrive with decimals, so they are parsed as double and truncated, for
            // example "120.0" becomes 120. Missing or empty values become 0.
            int width = !TextUtils.isEmpty(w) ? (int) Double.parseDouble(w) : 0;
            String h = map.get("height");
            int height = !TextUtils.isEmpty(h) ? (int) Double.parseDouble(h) : 0;

            MsgPic pic = new MsgPic();
            String host = map.get("host");
            pic.setSrcPicUrl(host + map.get("pic_src"));
            // Thumbnail and middle URLs both come from pic_middle, and both gif URLs from
            // gif_middle. Each URL is host followed by its path.
            pic.setThumbPicUrl(host + map.get("pic_middle"));
            pic.setMiddlePicUrl(host + map.get("pic_middle"));
            pic.setThumbGif(host + map.get("gif_middle"));
            pic.setMiddleGif(host + map.get("gif_middle"));
            pic.setPicType(MessageUtils.getImageFormatCode(map.get("type")));
            pic.setWidth(width);
            pic.setHeight(height);
            pic.setMid(msg.getMid());
            pic.setSendTime(msg.getSendTime());
            pic.setPrimaryKeyId(msg.getPrimaryKeyId());
            pic.setSha1(sh);
            pic.setRawPicUrl(host + map.get("pic_raw"));

            msg.setThumb(pic);
        }

        msg.setBody(body);
    }

    /**
     * Splits on single spaces and skips tokens without "=", such as "{/:source". Each token is
     * split at its first "=", so a value may itself contain "=". Only the last token loses its
     * final character, the closing brace, and only if it holds "=". A repeated key keeps its last
     * value.
     */
    public Map<String, String> parseKeyValues(String s) {
        String[] keyValues = s.split(" ");
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i++) {
            String keyValueStr = keyValues[i];
            if (keyValueStr.contains("=")) {
                int position = keyValueStr.indexOf("=");
                String key = keyValueStr.substring(0, position);
                String value = keyValueStr.substring(position + 1, keyValueStr.length());
                if (i == keyValues.length - 1) {
                    value = value.substring(0, value.length() - 1);
                }
                map.put(key, value);
            }
        }
        return map;
    }


}
