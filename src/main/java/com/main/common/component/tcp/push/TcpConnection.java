/*
 * Presenter that keeps a push connection alive over TCP: requestTcpServer fetches server info for
 * the view, connect opens the socket through c_2 and sends the login once its c() callback fires,
 * and incoming bytes are split into frames and dispatched by their leading int to three parsers.
 * Push responses are handled either as the login reply or as sync pages, and a sync notice starts
 * a sync when none is running. Sync pages gather in pushMessages and countByType until the last
 * one is handed to MessageSyncTask. A CountDownTimer, restarted whenever data arrives, sends
 * heartbeats and triggers a reconnect after 15 s without a successful one. Sends run as
 * SendBytesTask on a shared executor, and reconnects and timer restarts are posted to the main
 * looper.
 */
package com.main.common.component.tcp.push;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.jni.ec115;
import com.annimon.stream.Optional;
import com.common.log.Logger;
import com.github.b.a.a.b_2;
import com.github.b.a.a.c_2;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.tcp.response.PushMessage;
import com.main.common.component.tcp.response.SyncPushResult;
import com.main.common.component.tcp.response.TcpAckResult;
import com.main.common.component.tcp.response.TcpServerInfo;
import com.main.common.component.tcp.response.TcpServerListResult;
import com.main.common.component.tcp.response.TcpSessionResult;
import com.main.common.component.tcp.mvp.view.TcpPushView;
import com.main.common.component.tcp.push2.ByteConverter;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.component.tcp.task.MessageSyncTask;
import com.main.common.component.tcp.task.SyncPushTask;
import com.main.common.component.tcp.task.TcpLoginTask;
import com.main.common.component.tcp.task.TcpServerTask;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.LogUtil;
import com.melverel.net.model.RequestParams;
import com.melverel.net.util.StreamUtils;
import com.oblefen.androidclient.DiskApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TcpConnection extends Presenter {

    /**
     * Static, so every TcpConnection shares one pool, and each constructor call replaces it for
     * all instances; sendBytes submits every outgoing frame here.
     */
    private static ExecutorService executor;

    public TcpConnection() {
        // With an unbounded LinkedBlockingQueue a ThreadPoolExecutor never grows past its 7 core
        // threads, so at most 7 sends run at once and later ones wait in the queue.
        executor = new ThreadPoolExecutor(7, 15, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Set only when the socket connects and when a heartbeat send succeeds; received data does not
     * update it, so heartbeats continue while data flows and the 15 s check measures failed
     * heartbeats.
     */
    long lastPushTime;
    /**
     * Time of the last heartbeat attempt, successful or not; keeps heartbeats at least 8 s apart.
     */
    long lastHeartbeatTime;
    long lastSyncTime;
    /**
     * Bytes of a frame cut off at the end of the last read; the data callback prepends them to the
     * next read, and onConnectFailed and disconnect drop them.
     */
    byte[] pendingData;
    /**
     * True from the moment syncPushData sends a request until the sync chain fails or ends; the
     * notice parsers start a new sync only while it is false.
     */
    AtomicBoolean syncing = new AtomicBoolean(false);
    boolean reconnecting = false;
    /**
     * Codec used to decode incoming frames and to encode the login and sync requests; heartbeats
     * bypass it.
     */
    private ec115 tokenGenerator = new ec115();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Items gathered across sync pages; cleared after a successful MessageSyncTask, on a failed
     * page, and before a notice-triggered sync.
     */
    private ArrayList<PushMessage> pushMessages = new ArrayList<>();
    /**
     * The same map instance is given to SyncPushTask and MessageSyncTask; it is cleared at the
     * same points as pushMessages.
     */
    private Map<String, Integer> countByType = new HashMap<>();
    /**
     * Last notice_id seen by parseMessage or parseNewMessage; handleFactoryPush compares it with
     * the finished sync's token to decide whether another sync is needed.
     */
    private String noticeId;
    /**
     * Runs 20 s with a tick every 5 s; onFinish and resetCountTimer both restart it, so the checks
     * keep running until it is cancelled.
     */
    CountDownTimer timer = new CountDownTimer(20000, 5000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Sends a heartbeat after 8 s with no traffic; lastHeartbeatTime is set first so the
            // next tick does not send another.
            if (System.currentTimeMillis() - lastPushTime >= 8000 && System.currentTimeMillis() - lastHeartbeatTime >= 8000) {
                lastHeartbeatTime = System.currentTimeMillis();
                sendHeartbeat();
            }
            // The heartbeat step leaves lastPushTime alone, so this fires only while heartbeats
            // keep failing to update it.
            if (System.currentTimeMillis() - lastPushTime >= 15000) {
                onConnectFailed();
            }
            // Checked on every tick, so the link is torn down within about one 5 s interval after
            // TcpPushManager stops reporting registration.
            if (!TcpPushManager.getInstance().isRegistered()) {
                disconnect();
            }
        }

        @Override
        public void onFinish() {
            // Reached only after 20 s with no data, since each received chunk restarts the timer;
            // it repeats the heartbeat check and restarts the timer so ticks continue.
            if (System.currentTimeMillis() - lastPushTime >= 8000 && System.currentTimeMillis() - lastHeartbeatTime >= 8000) {
                lastHeartbeatTime = System.currentTimeMillis();
                sendHeartbeat();
            }
            timer.start();
        }
    };

    /**
     * Fetches the server list with a GET TcpServerTask using empty request parameters; the result
     * arrives asynchronously in handleServerList.
     */
    public void requestTcpServer() {
        Logger.b("TCP TcpPushService begin getTcpServer");
        LogUtil.log(6, "TCP TcpPushPresenterImpl getTcpServer begin");
        TcpServerTask task = new TcpServerTask(new RequestParams(), getContext());
        task.setCallback(result -> handleServerList(result));
        task.request(HttpMethod.Get);
        LogUtil.log(6, "TCP TcpPushPresenterImpl getTcpServer end");
    }

    /**
     * Passes a successful result to the view, and a failed one as its error code and message; with
     * no view attached the result is dropped.
     */
    private void handleServerList(TcpServerListResult result) {
        TcpPushView view = (TcpPushView) getView();
        if (view != null) {
            if (result.isState()) {
                view.onMessageReceived(result);
            } else {
                view.onConnectError(result.getErrorCode(), result.getMessage());
            }
        }
    }

    /**
     * Routes every event of the new connection into this presenter: received data is split into
     * frames, the disconnect, exception and timeout callbacks call onConnectFailed, and c() starts
     * the login.
     */
    public void connect(TcpServerInfo serverInfo) {
        try {
            c_2.a().a(serverInfo.getHost(), serverInfo.getPort(), new b_2() {
                @Override
                public void a(byte[] data) {
                    // Any incoming data restarts the 20 s window, so onFinish runs only after 20 s
                    // of silence.
                    resetCountTimerAsync();
                    int pos = 0;
                    // prepend the unfinished frame left over from the previous read
                    if (pendingData != null) {
                        byte[] pendingDataTemp = new byte[pendingData.length + data.length];
                        System.arraycopy(pendingData, 0, pendingDataTemp, 0, pendingData.length);
                        System.arraycopy(data, 0, pendingDataTemp, pendingData.length, data.length);
                        pendingData = null;
                        data = pendingDataTemp;
                    }
                    // Each parser returns the offset after the frame it consumed, or data.length
                    // when it stashed an incomplete frame or gave up, which ends the loop.
                    // Example: two 20-byte push responses (16-byte header, 4-byte body) in one
                    // 40-byte read give pos 0, 20, then 40.
                    while (pos < data.length) {
                        int mh = ByteConverter.toInt(data, pos);
                        if (mh == TcpPushConstants.MH_PUSH_RESPONSE) {
                            pos = parsePushResponse(data, pos);
                        } else if (mh == TcpPushConstants.MH_PUSH_MESSAGE) {
                            pos = parseMessage(data, pos);
                        } else if (mh == TcpPushConstants.MH_PUSH_NEW_MESSAGE) {
                            pos = parseNewMessage(data, pos);
                        } else {
                            Logger.b("TCP TcpPushPresenterImpl pos =" + pos + " data.length " + data.length);
                            LogUtil.log(6, "TCP TcpPushPresenterImpl pos =" + pos + " data.length " + data.length);
                            break;
                        }
                    }

                }

                @Override
                public void a() {
                    LogUtil.log(6, "TCP TcpPushPresenterImpl disconnect");
                    Logger.b("TCP TcpPushPresenterImpl disconnect");
                    onConnectFailed();
                }

                @Override
                public void a(Exception e) {
                    LogUtil.log(6, "TCP TcpPushPresenterImpl connect exception");
                    Logger.b("TCP TcpPushPresenterImpl connect exception");
                    onConnectFailed();
                }

                @Override
                public void b() {
                    LogUtil.log(6, "TCP TcpPushPresenterImpl connect timeout");
                    Logger.b("TCP TcpPushPresenterImpl connect timeout");
                    onConnectFailed();
                }

                @Override
                public void c() {
                    // Starting the silence clock here keeps the timer from measuring from a value
                    // left by an earlier connection.
                    lastPushTime = System.currentTimeMillis();
                    resetCountTimerAsync();
                    loginTcpServer();
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while starting the connection lands here; it is printed and
            // no reconnect is scheduled.
            e.printStackTrace();
        }
    }

    /**
     * Posting to the main looper runs every cancel/start pair on the same thread as reconnect,
     * whatever thread delivered the data.
     */
    final void resetCountTimerAsync() {
        mainHandler.post(() -> resetCountTimer());
    }

    /**
     * cancel then start begins a fresh 20 s countdown from now, postponing onFinish while data
     * keeps arriving.
     */
    private void resetCountTimer() {
        Logger.b("TCP TcpPushPresenterImpl resetCountTimer");
        LogUtil.log(6, "TCP TcpPushPresenterImpl resetCountTimer");
        timer.cancel();
        timer.start();
    }

    // Frame: 16-byte header with the body length at offset 12, then the body.
    // An incomplete frame is kept in pendingData for the next read.
    private int parsePushResponse(byte[] data, int pos) {
        String response = "";
        if (data.length - pos < 16) {
            pendingData = new byte[data.length - pos];
            System.arraycopy(data, pos, pendingData, 0, pendingData.length);
            Logger.b("TCP TcpPushPresenterImpl imPushResponse data less than 16 byte");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse data less than 16 byte");
            return data.length;
        }
        int mb = ByteConverter.toInt(data, pos + 12);
        Logger.b("TCP TcpPushPresenterImpl imPushResponse body data length =" + mb);
        LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse body data length =" + mb);
        // A negative length resets the connection and drops the rest of the buffer, since later
        // frames cannot be located.
        if (mb < 0) {
            onConnectFailed();
            return data.length;
        }
        // Example: 40 bytes remain at pos 0 and mb is 30; 40 - 0 - 16 = 24 < 30, so all 40 bytes
        // go to pendingData. A following 10-byte read is joined into 50 bytes and the frame then
        // ends at offset 46.
        if (data.length - pos - 16 < mb) {
            pendingData = new byte[data.length - pos];
            System.arraycopy(data, pos, pendingData, 0, pendingData.length);
            Logger.b("TCP TcpPushPresenterImpl imPushResponse body data is not completed");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse body data is not completed");
            return data.length;
        }

        byte[] mh = new byte[16];
        byte[] mo = new byte[mb];
        System.arraycopy(data, pos, mh, 0, 16);
        System.arraycopy(data, pos + 16, mo, 0, mb);
        int cmdKey;
        try {
            // A null or empty decode result leaves response empty, which makes the JSON parse
            // below throw.
            byte[] body = tokenGenerator.MsgDecode(getContext(), mh, mo);
            if (body != null && body.length > 0) {
                response = StreamUtils.bytesToString(body);
            }
            Logger.b("TCP TcpPushPresenterImpl imPushResponse response=" + response);
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse response=" + response);
            JSONObject jsonObject = new JSONObject(response);
            // optJSONObject returns null when there is no data object, so optInt then throws and
            // is handled like a decode failure. A missing cmd_key defaults to the key syncPushData
            // sends, so such a reply takes the sync path.
            cmdKey = jsonObject.optJSONObject("data").optInt("cmd_key", 16781314);
        } catch (Exception e) {
            // Any decode or JSON failure resets the connection and drops the rest of the buffer.
            e.printStackTrace();
            onConnectFailed();
            return data.length;
        }
        // cmd_key 0 is handled as the login reply; TcpLoginTask turns the raw response into the
        // TcpAckResult for handleLoginAck.
        if (cmdKey == 0) {
            Logger.b("TCP TcpPushPresenterImpl imPushResponse CMD_MSG_LOGIN");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse CMD_MSG_LOGIN");
            TcpLoginTask loginTask = new TcpLoginTask(getContext(), response);
            loginTask.setCallback(result -> handleLoginAck(result));
            loginTask.start();
        } else {
            Logger.b("TCP TcpPushPresenterImpl imPushResponse CMD_MSG_GET_PUSH");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse CMD_MSG_GET_PUSH");
            // Every other key is treated as a sync page; SyncPushTask reports to handleSyncPush.
            SyncPushTask task = new SyncPushTask(getContext(), response, countByType);
            task.setCallback(result -> handleSyncPush(result));
            task.start();
        }
        Logger.b("imPushResponse response=" + response);
        return pos + 16 + mb;
    }

    private void handleLoginAck(TcpAckResult result) {
        // After a successful login, syncing resumes from the id stored in TcpPushManager.
        if (result.isState()) {
            Logger.b("TCP TcpPushPresenterImpl imPushResponse login finish and sync data");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse login finish and sync data");
            syncPushData(TcpPushManager.getInstance().getSyncId());
        } else {
            Logger.b("TCP TcpPushPresenterImpl imPushResponse login fail and reconnect");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse login fail and reconnect");
        }
    }

    /**
     * Drives the paged sync: each page's items join pushMessages, a page with more left requests
     * the next page from its max id, and the last page passes the whole list to MessageSyncTask.
     */
    private void handleSyncPush(SyncPushResult result) {
        if (result.isState()) {
            if (result.isLeft()) {
                syncPushData(result.getMaxId());
                pushMessages.addAll(result.getItems());
                Logger.b("TCP TcpPushPresenterImpl imPushResponse sync success and continue sync data");
                LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse sync success and continue sync data");
            } else {
                pushMessages.addAll(result.getItems());
                MessageSyncTask task = new MessageSyncTask(getContext(), result.getMaxId(), pushMessages, countByType);
                task.setCallback(result1 -> handleFactoryPush(result1));
                task.start();
                Logger.b("TCP TcpPushPresenterImpl imPushResponse sync success");
                LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse sync success");
            }
        } else {
            // A failed page discards everything gathered and clears syncing, so the next sync
            // notice starts over from TcpPushManager's id.
            syncing.set(false);
            pushMessages.clear();
            countByType.clear();
            Logger.b("TCP TcpPushPresenterImpl imPushResponse sync fail");
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse sync fail");
        }
    }

    private void handleFactoryPush(TcpSessionResult result) {
        // Runs after MessageSyncTask. If a notice with an id above the returned token arrived
        // during the sync, another sync starts from that token; otherwise syncing is cleared.
        if (result.isState()) {
            pushMessages.clear();
            countByType.clear();
            syncing.set(false);
        }
        // String compareTo is lexicographic: noticeId "1005" against token "1003" is positive and
        // starts a sync from "1003", but "9" also ranks above "10". An empty noticeId or token
        // never starts one.
        if (!TextUtils.isEmpty(noticeId) && !TextUtils.isEmpty(result.getToken()) && noticeId.compareTo(result.getToken()) > 0) {
            syncPushData(result.getToken());
        } else {
            syncing.set(false);
        }
        Logger.b("TCP TcpPushPresenterImpl imPushResponse FactoryPushData success");
        LogUtil.log(6, "TCP TcpPushPresenterImpl imPushResponse FactoryPushData success");
    }

    /**
     * Same 16-byte header and length-prefixed body as parsePushResponse, but a negative length or
     * a decode failure only discards the rest of the buffer and does not reset the connection.
     */
    final int parseMessage(byte[] data, int pos) {
        String m = "";
        String content = "";
        int mb;
        try {
            if (data.length - pos < 16) {
                pendingData = new byte[data.length - pos];
                System.arraycopy(data, pos, pendingData, 0, pendingData.length);
                return data.length;
            }
            mb = ByteConverter.toInt(data, pos + 12);
            if (mb < 0) {
                return data.length;
            }
            if (data.length - pos - 16 < mb) {
                pendingData = new byte[data.length - pos];
                System.arraycopy(data, pos, pendingData, 0, pendingData.length);
                return data.length;
            }
            byte[] mh = new byte[16];
            byte[] mo = new byte[mb];
            System.arraycopy(data, pos, mh, 0, 16);
            System.arraycopy(data, pos + 16, mo, 0, mb);
            byte[] body = tokenGenerator.MsgDecode(getContext(), mh, mo);
            if (body != null && body.length > 0) {
                content = StreamUtils.bytesToString(body);
            }
            JSONObject jsonObject = new JSONObject(content);
            m = jsonObject.optInt("mt") + "";
            // optString yields an empty string when notice_id is missing; an empty id compares
            // below any non-empty sync id, so it starts a sync only when no sync id is stored.
            noticeId = jsonObject.optJSONObject("data").optString("notice_id");
            Logger.b("TCP TcpPushPresenterImpl imPushMsg response=" + content);
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg response=" + content);
            if (jsonObject.optInt("mt") == 50332160) {
                Logger.b("TCP TcpPushPresenterImpl imPushMsg MT_SYNC_PUSH_DATA");
                LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg MT_SYNC_PUSH_DATA");
                if (!syncing.get()) {
                    Logger.b("TCP TcpPushPresenterImpl imPushMsg !isAsync.get()");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg !isAsync.get()");
                    // isEmpty is tested first, so compareTo is never called with a null stored id;
                    // the new sync restarts from the stored id with emptied accumulators.
                    if (TextUtils.isEmpty(TcpPushManager.getInstance().getSyncId()) || noticeId.compareTo(TcpPushManager.getInstance().getSyncId()) > 0) {
                        String syncId = TcpPushManager.getInstance().getSyncId();
                        pushMessages.clear();
                        countByType.clear();
                        syncPushData(syncId);
                    }
                }
            }
            Logger.b("imPushMsg response=" + content + " mt=" + m);
        } catch (Exception e) {
            e.printStackTrace();
            return data.length;
        }
        return pos + 16 + mb;
    }

    /**
     * Handles a fixed 12-byte frame with no length field: the first 4 bytes go to MsgDecode as the
     * header and the next 8 as the body, and the decoded JSON is handled like parseMessage's.
     */
    final int parseNewMessage(byte[] data, int pos) {
        String m = "";
        String content = "";
        try {
            if (data.length - pos < 12) {
                pendingData = new byte[data.length - pos];
                System.arraycopy(data, pos, pendingData, 0, pendingData.length);
                Logger.b("TCP TcpPushPresenterImpl imNewPushMsg data less than 12 byte");
                LogUtil.log(6, "TCP TcpPushPresenterImpl imNewPushMsg data less than 12 byte");
                return data.length;
            }
            byte[] mh = new byte[4];
            byte[] mo = new byte[8];
            System.arraycopy(data, pos, mh, 0, 4);
            System.arraycopy(data, pos + 4, mo, 0, 8);
            byte[] body = tokenGenerator.MsgDecode(getContext(), mh, mo);
            if (body != null && body.length > 0) {
                content = StreamUtils.bytesToString(body);
            }
            JSONObject jsonObject = new JSONObject(content);
            m = jsonObject.optInt("mt") + "";
            noticeId = jsonObject.optJSONObject("data").optString("notice_id");
            Logger.b("TCP TcpPushPresenterImpl imPushMsg response=" + content);
            LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg response=" + content);
            if (jsonObject.optInt("mt") == 50332160) {
                Logger.b("TCP TcpPushPresenterImpl imPushMsg MT_SYNC_PUSH_DATA");
                LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg MT_SYNC_PUSH_DATA");
                if (!syncing.get()) {
                    Logger.b("TCP TcpPushPresenterImpl imPushMsg !isAsync.get()");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl imPushMsg !isAsync.get()");
                    if (TextUtils.isEmpty(TcpPushManager.getInstance().getSyncId()) || noticeId.compareTo(TcpPushManager.getInstance().getSyncId()) > 0) {
                        String syncId = TcpPushManager.getInstance().getSyncId();
                        pushMessages.clear();
                        countByType.clear();
                        syncPushData(syncId);
                    }
                }
            }
            Logger.b("imPushMsg response=" + content + " mt=" + m);
        } catch (Exception e) {
            e.printStackTrace();
            return data.length;
        }
        // Consumes exactly 12 bytes, so several such frames in one read are parsed in turn.
        return pos + 12;
    }

    /**
     * Sends the first request after the socket connects; a later push response with cmd_key 0 is
     * handled as its result.
     */
    public void loginTcpServer() {
        try {
            Logger.b("TCP TcpPushPresenterImpl loginTcpServer");
            LogUtil.log(6, "TCP TcpPushPresenterImpl loginTcpServer");
            // Cookie pairs separated by ';' are joined with '&' and then URL-encoded: "a=1;b=2"
            // becomes "a=1&b=2" and then "cookie=a%3D1%26b%3D2".
            final String cookie = "cookie=" + URLEncoder.encode(DiskApplication.getInstance().getAccount().getAccountCookie().replaceAll(";", "&"), "UTF-8");
            Logger.b("[Client] cookie length=" + cookie.length());
            // Integer.parseInt throws on a non-numeric user id; like any other failure here it is
            // only printed, and no login request is sent.
            final byte[] body = tokenGenerator.MsgFirstReqEncode(getContext(), 3,
                    DeviceUtils.getDeviceId(getContext()).hashCode() + 115, Integer.parseInt(AccountManager2.getUserId()), 1150, 0, cookie);
            sendBytes(body, new b_2() {
                @Override
                public void a(byte[] bytes) {
                    Logger.b("TCP TcpPushPresenterImpl login request successful");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl login request successful");
                }

                @Override
                public void a() {
                }

                @Override
                public void a(Exception e) {
                    Logger.b("TCP TcpPushPresenterImpl login request exception");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl login  request exception");
                }

                @Override
                public void b() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void syncPushData(String id) {
        try {
            // Set before sending so a notice arriving while the request is in flight does not
            // start a second sync; the exception, timeout and catch paths set it back to false.
            syncing.set(true);
            Logger.b("TCP TcpPushPresenterImpl syncPushData syncId=" + id);
            LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData syncId=" + id);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type", 115);
            byte[] body = encodeRequest(1151, 16781314, jsonObject.toString());
            sendBytes(body, new b_2() {
                @Override
                public void a(byte[] bytes) {
                    // A successful send restarts the 20 s window but does not update lastPushTime.
                    resetCountTimerAsync();
                    Logger.b("TCP TcpPushPresenterImpl syncPushData request successful");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData request successful");
                }

                @Override
                public void a() {
                }

                @Override
                public void a(Exception e) {
                    syncing.set(false);
                    Logger.b("TCP TcpPushPresenterImpl syncPushData request exception");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData request exception");
                }

                @Override
                public void b() {
                    syncing.set(false);
                    Logger.b("TCP TcpPushPresenterImpl syncPushData request timeout");
                    LogUtil.log(6, "TCP TcpPushPresenterImpl syncPushData request timeout");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            syncing.set(false);
        }
    }

    private byte[] encodeRequest(int cmdId, int cmdKey, String data) {
        return tokenGenerator.MsgNormalReqEncode(getContext(), cmdId, cmdKey, data);
    }

    private void sendBytes(byte[] body, b_2 callback) {
        // Each send is its own SendBytesTask on the shared executor, so this returns at once and
        // results arrive through the callback.
        new SendBytesTask(this, body, callback).executeOnExecutor(executor, new Void[0]);
    }

    final void sendHeartbeat() {
        // The heartbeat frame is ByteConverter.toBytes of a fixed int, sent without the codec.
        final byte[] body = ByteConverter.toBytes(1397706567);
        sendBytes(body, new b_2() {
            @Override
            public void a(byte[] bytes) {
                // With a heartbeat at 8 s that succeeds, the 15 s check starts over; if sends keep
                // failing, the first tick at or after 15 s calls onConnectFailed.
                lastPushTime = System.currentTimeMillis();
            }

            @Override
            public void a() {
            }

            @Override
            public void a(Exception e) {
            }

            @Override
            public void b() {
            }
        });
    }

    final void onConnectFailed() {
        // The reconnect is posted to the main looper, while pendingData is dropped at once so a
        // partial frame from the old link is never joined to new data.
        mainHandler.post(() -> reconnect());
        pendingData = null;
    }

    /**
     * Acts only while TcpPushManager reports registration: it calls c_2.a().b(), calls the view's
     * onConnectStart and stops the timer; it does not call connect itself.
     */
    private void reconnect() {
        if (TcpPushManager.getInstance().isRegistered()) {
            Logger.b("TCP TcpPushPresenterImpl reconnect");
            LogUtil.log(6, "TCP TcpPushPresenterImpl reconnect");
            c_2.a().b();
            TcpPushView view = (TcpPushView) getView();
            if (view != null) {
                view.onConnectStart();
            }
            timer.cancel();
        }
    }

    /**
     * Also called from the timer once registration ends; cancelling the timer stops further
     * heartbeats and silence checks.
     */
    public void disconnect() {
        Logger.b("TCP TcpPushPresenterImpl disconnect");
        LogUtil.log(6, "TCP TcpPushPresenterImpl disconnect");
        // Optional.ofNullable skips a null c_2.a(), and closeIfConnected calls b() only when c()
        // returns true.
        Optional.ofNullable(c_2.a()).ifPresent(connectionManager -> closeIfConnected(connectionManager));
        pendingData = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    private static void closeIfConnected(c_2 connectionManager) {
        if (connectionManager.c()) {
            connectionManager.b();
        }
    }
}
