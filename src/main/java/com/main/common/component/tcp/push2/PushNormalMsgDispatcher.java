/*
 * Routes push JSON batches by command id to chat, group, circle, VIP, account, job and calendar
 * handlers. onMessages takes each message of a batch in turn and switches on the shared command
 * id. Command 599999 carries a generic notice whose "data" object is routed again in
 * dispatchNotice by its numeric "t" field. There, each notice type either calls a handler, posts
 * an EventBus event, or sends a broadcast Intent with the payload copied into extras, and some
 * types do several of these.
 */
package com.main.common.component.tcp.push2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.life.calendar.event.CalendarSyncEvent;
import com.main.life.calendar.push.CalendarPushHandler;
import com.main.partner.message.event2.GroupEvent;
import com.main.partner.vip.pay.event.RenewalUrlModel;
import com.main.partner.vip.vip.helper.VipExpiryEvent;
import com.main.partner.vip.vip.helper.VipResponse;
import com.main.partner.vip.vip.helper.VipSyncEvent;
import com.main.push.activity.PushNoticeActivity;
import com.main.world.circle.event.CircleCountEvent;
import com.main.world.circle.event.CircleNoticeChangeEvent;
import com.main.world.circle.format.CircleNotifier;
import com.main.world.circle.model.ExtraData;
import com.main.world.equity.task.SignInNotifier;
import com.main.world.job.event.JobLoginEvent;
import com.main.world.message.chat.MessagePushHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 推送消息分发
 */
public class PushNormalMsgDispatcher extends MessageCallback{

    /**
     * Called with one command id for the whole list; each entry is switched on that id, and
     * unknown ids are ignored.
     */
    @Override
    public void onMessages(int dwCmdID, ArrayList<JSONObject> msgList) {
        for (int i = 0; i < msgList.size(); i++) {
            JSONObject msg = msgList.get(i);
            Logger.info("推送PushNormalMsg："+msg);
            // The try is per message, so an exception in one entry, including a JSONException
            // thrown by dispatchNotice, is printed and the loop goes on with the next.
            try {
                switch (dwCmdID) {
                    case 90:
                        MessagePushHandler.handlePush90(msg);
                        break;

                    case 100:
                        MessagePushHandler.handlePush100(msg);
                        break;

                    case 103:
                        MessagePushHandler.handlePush103(msg);
                        break;

                    case 104:
                    // Both ids use the same handler; 501005 and 501009 below share one the same
                    // way.
                    case 501010:
                        MessagePushHandler.handlePush104(msg);
                        break;

                    case 501005:
                    case 501009:
                        MessagePushHandler.handlePush501005(msg);
                        break;

                    case 501011:
                        MessagePushHandler.handlePush501011(msg);
                        break;

                    case 501015:
                        MessagePushHandler.handlePush501015(msg);
                        break;

                    case 501019:
                        MessagePushHandler.handlePush501019(msg);
                        break;

                    case 590002:
                        GroupEvent.dispatch(msg);
                        break;

                    // 通用通知，按 data 中的 t 字段再分发
                    case 599999:
                        // Without a "data" object the notice is dropped; a missing "t" reads as 0,
                        // which no case matches, so dispatchNotice does nothing with it.
                        JSONObject data = msg.optJSONObject("data");
                        if (data != null) {
                            int t = data.optInt("t");
                            dispatchNotice(DiskApplication.getInstance(), t, data);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fields read with getString or getInt throw JSONException when absent, which stops the
     * current case partway and ends in the catch of onMessages; fields read with opt methods fall
     * back to empty or 0 instead.
     */
    private void dispatchNotice(Context context, int t, JSONObject jsonObj)
            throws JSONException {
        switch (t) {
            case 1:
                MessagePushHandler.handleNotice1(jsonObj);
                break;
            case 23: {
                // The broadcast is built from required fields, so if any of them, such as "_qid",
                // is missing, the exception means neither the broadcast nor the notification goes
                // out.
                Intent intent = new Intent("com.melverel.androidclient.NoticeMessageBroadcast");
                final String message = jsonObj.getString("message");
                int unread = jsonObj.getInt("unread");
                String body = jsonObj.getString("body_message");
                intent.putExtra("t", 23);
                intent.putExtra("message", message);
                intent.putExtra("from_id", jsonObj.getString("from_id"));
                intent.putExtra("unread", unread);
                intent.putExtra("_qid", jsonObj.getInt("_qid"));
                intent.putExtra("user_name", jsonObj.getString("user_name"));
                intent.putExtra("user_face", jsonObj.getString("user_face"));
                intent.putExtra("body_message", body);
                intent.putExtra("uqd", jsonObj.getString("uqd"));
                intent.putExtra("category", jsonObj.getString("category"));

                // The same ExtraData shape is used by type 24 below, with "subject" and
                // "total_unread" optional.
                ExtraData data = new ExtraData(23, message, jsonObj.optString("subject"), body, unread, jsonObj.optInt("total_unread"));
                intent.putExtra("circle_notice", data);

                context.sendBroadcast(intent);

                // Tapping the notification opens PushNoticeActivity with notice type 24.
                // FLAG_ONE_SHOT lets the PendingIntent be used only once.
                Intent noticeIntent = new Intent(context, PushNoticeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("notice_type", 24);
                bundle.putString("notice_title", context.getString(R.string.circle_notice));
                noticeIntent.putExtras(bundle);
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        0, noticeIntent, PendingIntent.FLAG_ONE_SHOT);
                // The notification is keyed by the "_qid" string, and "time" is taken as seconds
                // and turned into milliseconds: a time of 5 becomes 5000.
                CircleNotifier.showNotification(context,
                        String.valueOf(jsonObj.getInt("_qid")),
                        R.id.circle_manager_notice_id,
                        "Acme",
                        body,
                        jsonObj.optLong("time") * 1000,
                        R.drawable.aphla_icon,
                        pendingIntent);

                // 更新通知数量
                CircleCountEvent countEvent = CircleCountEvent.create(unread, 23);
                // Both events are posted after the broadcast and the notification, so subscribers
                // see the unread count from this notice.
                EventBus.getDefault().post(countEvent);
                EventBus.getDefault().post(new CircleNoticeChangeEvent(""));
                break;
            }
            case 24: {
                final String message = jsonObj.optString("message");
                int unread = jsonObj.optInt("unread");
                // Unlike "message" and "unread", "body_message" is required here; without it no
                // broadcast or count event is sent.
                String body = jsonObj.getString("body_message");
                ExtraData info = new ExtraData(24, message, jsonObj.optString("subject"), body, unread, jsonObj.optInt("total_unread"));
                Intent intent = new Intent("com.melverel.androidclient.circle.notice.update");
                intent.putExtra("circle_notice", info);
                context.sendBroadcast(intent);

                CircleCountEvent countEvent = CircleCountEvent.create(unread, 24);
                EventBus.getDefault().post(countEvent);
                EventBus.getDefault().post(new CircleNoticeChangeEvent(""));
                break;
            }
            case 52: {
                // Reuses the action of type 23 with t set to 52, so a receiver has to tell the two
                // apart by the "t" extra.
                Intent wwtbBroadcastIntent = new Intent("com.melverel.androidclient.NoticeMessageBroadcast");
                wwtbBroadcastIntent.putExtra("t", 52);
                wwtbBroadcastIntent.putExtra("message", jsonObj.optString("message"));
                wwtbBroadcastIntent.putExtra("send_time", jsonObj.optLong("send_time"));
                context.sendBroadcast(wwtbBroadcastIntent);
                break;
            }
            case 100:
                // "fid" is read as a long here, while type 101 reads it as a string.
                MessagePushHandler.handleNotice100(context, jsonObj.optString("mid"), jsonObj.optLong("fid"), jsonObj.optLong("time"));
                break;
            case 101: {
                // optString returns an empty string when "fid" is missing, so the handler always
                // gets a non-null string.
                String mesage = jsonObj.optString("fid") + "";
                MessagePushHandler.handleNotice101(context, mesage);
                break;
            }
            case 135:
            case 501011:
                // Notice type 135 and a notice carrying 501011 both go to the handler used for
                // command 501011.
                MessagePushHandler.handlePush501011(jsonObj);
                break;
            case 109:
                MessagePushHandler.handleNotice109(context, jsonObj);
                break;
            case 125: {
                Intent intent = new Intent("com.melverel.androidclient.circle.add.or.remove.user");
                ExtraData info = null;
                // 添加时只传 info 对象，否则传整个 json
                if ("add".equals(jsonObj.optString("action"))) {
                    JSONObject infoObj = jsonObj
                            .optJSONObject("info");
                    info = new ExtraData(125, jsonObj.optString("action"),
                            infoObj);
                } else {
                    info = new ExtraData(125, jsonObj.optString("action"),
                            jsonObj);
                }
                intent.putExtra("circle_notice", info);
                context.sendBroadcast(intent);
                break;
            }
            case 128:
                Logger.info("收到128字段推送啦啦 jsonObj="+jsonObj.toString());
                MessagePushHandler.handleNotice128(jsonObj);
                break;

            case 129: {
                // Types 129, 134 and 139 share this action and tell receivers apart only by the
                // type code in their ExtraData; every field they read is required.
                Intent intent = new Intent("com.melverel.androidclient.circle.notice.update");
                final String id = jsonObj.getString("gid");
                ExtraData info = new ExtraData(129, id);
                intent.putExtra("circle_notice", info);
                context.sendBroadcast(intent);
                break;
            }
            case 134: {
                Intent intent = new Intent(
                        "com.melverel.androidclient.circle.notice.update");
                final String id = jsonObj.getString("tid");
                // The "tid" field is read into id and the "gid" field into tid, and both are
                // passed to ExtraData in that order.
                final String tid = jsonObj.getString("gid");
                final String uid = jsonObj.getString("uid");
                final String category = jsonObj.getString("cid");
                final String topic = jsonObj.getString("subject");
                final String post_tm = jsonObj.getString("post_time");
                ExtraData info = new ExtraData(134, id, tid, uid, category,
                        topic, post_tm);
                intent.putExtra("circle_notice", info);
                context.sendBroadcast(intent);
                break;
            }
            case 137:
                MessagePushHandler.handleNotice137(context, jsonObj);
                break;
            case 139: {
                Intent intent = new Intent(
                        "com.melverel.androidclient.circle.notice.update");
                final String id = jsonObj.getString("aid");
                final String title = jsonObj.getString("subject");
                // The "publish_time" value goes into the variable named content, which is passed
                // as the fourth argument.
                final String content = jsonObj.getString("publish_time");
                ExtraData info = new ExtraData(139, id, title, content);
                intent.putExtra("circle_notice", info);
                context.sendBroadcast(intent);
                break;
            }
            case 141:
                // Carries no payload; it only triggers a VIP sync.
                VipSyncEvent.postSync();
                break;
            case 142:
                MessagePushHandler.handleNotice142(jsonObj);
                break;
            case 601001: {
                // All three fields are optional and come through as empty strings when absent.
                String url = jsonObj.optString("url");
                String title = jsonObj.optString("title");
                String loginapptime = jsonObj.optString("login_app_time");
                Intent intent = new Intent("com.melverel.androidclient.login.spaceexpand");
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("loginapptime", loginapptime);
                context.sendBroadcast(intent);
                break;
            }
            case 601003: {
                String tip = jsonObj.optString("title");
                Intent intent = new Intent("com.melverel.androidclient.password.simple");
                intent.putExtra("title", tip);
                context.sendBroadcast(intent);
                break;
            }
            case 601004: {
                Intent intent = new Intent("com.melverel.androidclient.mobile.bind");
                context.sendBroadcast(intent);
                break;
            }
            case 601005:
                MessagePushHandler.handleNotice601005(jsonObj);
                break;
            case 601006:
                MessagePushHandler.handleNotice601006(context, jsonObj);
                break;
            case 601007:
                MessagePushHandler.handleNotice601007(jsonObj);
                break;
            case 601008:
                Logger.debug("jdoe 收到大屏幕推送",jsonObj.toString());
                MessagePushHandler.handleNotice601008(context,jsonObj);

                break;
            case 138:
                // 含个人资料字段时按资料更新处理，否则依次检查 vip、mobile、data
                if (jsonObj.has("user_name") || jsonObj.has("gender") || jsonObj.has("face_l") || jsonObj.has("space_rank")) {
                    MessagePushHandler.onUserInfoChanged(context, jsonObj);
                } else if (jsonObj.has("vip")) {
                    if(jsonObj.has("privilege")) {
                        VipExpiryEvent.checkVipExpiry(jsonObj);
                    }
                    MessagePushHandler.onVipInfoChanged(context, jsonObj);
                }else if(jsonObj.has("mobile")){
                    // The mobile number is written straight onto the current account from
                    // DiskApplication, with no event posted.
                    DiskApplication.getInstance().getAccount().setMobile(jsonObj.optString("mobile"));
                }else if(jsonObj.has("data")){
                    RenewalUrlModel.postEvent(jsonObj);
                }

                break;

            case 148: {
                // Both "aid" and "cid" are required, so without either one the refresh broadcast
                // is not sent.
                Intent hardDiskBroadcastIntent = new Intent("com.melverel.androidclient.HardDiskRefreshBroadcast");
                hardDiskBroadcastIntent.putExtra("t", 148);
                hardDiskBroadcastIntent.putExtra("aid", jsonObj.getString("aid"));
                hardDiskBroadcastIntent.putExtra("cid", jsonObj.getString("cid"));
                context.sendBroadcast(hardDiskBroadcastIntent);
                break;
            }
            case 149:
                // The broadcast goes out before the handler call, so receivers get it even if
                // notifyDeviceLoginChange throws.
                Intent singleLoginBroadcastIntent = new Intent("com.melverel.androidclient.singleSignOn");
                singleLoginBroadcastIntent.putExtra("t", 149);
                context.sendBroadcast(singleLoginBroadcastIntent);
                Logger.debug("notifyDeviceLoginChange jsonObj="+jsonObj.toString());
                MessagePushHandler.notifyDeviceLoginChange(jsonObj);
                break;
            case 301001:
                MessagePushHandler.handleNotice301001(context, jsonObj);
                break;
            case 601009:
                MessagePushHandler.handleNotice601009(jsonObj);
                // 没有 break，继续执行 301002 的处理
            case 301002:
                MessagePushHandler.handleNotice301002(context, jsonObj);
                break;
            case 301004:
                MessagePushHandler.handleNotice301004(context, jsonObj);
                break;
            case 301005:
                Logger.debug("jdoe", "收到禁言 301005 的推送：" + jsonObj.toString());
                MessagePushHandler.handleNotice301005(jsonObj);
                break;
            case 301006:
                // Types 301006 and 301007 share one handler and differ only by the last argument,
                // 0 or 1.
                MessagePushHandler.handleNotice301006(context, jsonObj, 0);
                break;
            case 301007:
                MessagePushHandler.handleNotice301006(context, jsonObj, 1);
                break;
            case 301008:
                MessagePushHandler.handleNotice301008(context, jsonObj);
                break;
            case 401009: {
                String tipText = jsonObj.optString("tip_txt");
                // Shown only when "tip_txt" is non-empty, and stamped with the current time, since
                // the notice carries no time of its own.
                if (!TextUtils.isEmpty(tipText)) {
                    SignInNotifier.show(context, 401009, tipText, System.currentTimeMillis());
                }
                break;
            }
            case 501001:
                MessagePushHandler.handleNotice501001(jsonObj);
                break;
            case 501002:
                MessagePushHandler.handleNotice501002(jsonObj);
                break;
            case 501003:
                MessagePushHandler.handleNotice501003(jsonObj);
                break;
            case 501006:
                MessagePushHandler.handleNotice501006(jsonObj);
                break;
            case 801001:
                MessagePushHandler.handleNotice801001(jsonObj);
                break;
            case 801004:
                MessagePushHandler.handleNotice801004(jsonObj);
                break;
            case 801005:
                MessagePushHandler.handleNotice801005(jsonObj);
                break;
            case 801006:
                MessagePushHandler.handleNotice801006(jsonObj);
                break;
            case 801039:
                // Like types 141 and 901004, this only posts a signal and ignores the notice's
                // content.
                JobLoginEvent.post();
                break;
            case 901001:
                CalendarPushHandler.handleCalendarMessage(jsonObj);
                break;
            case 901002:
                CalendarPushHandler.handleCalendarChange(jsonObj);
                break;
            case 901004:
                CalendarSyncEvent.post();
                break;
            case 1150917:
                MessagePushHandler.handleNotice1150917(jsonObj);
                break;
            case 183101701: {
                Logger.debug("jdoe 收到VIP包月 推送",jsonObj.toString());
                // The whole notice object goes on as the VIP response, without any field checks
                // here.
                VipResponse.postResponse(jsonObj);
                break;
            }
            // Notice types with no case, including 0 from a missing "t", are dropped without
            // logging.
            default:
                break;
        }
    }

}
