/*
 * Keeps a long-polling chat connection alive as a started service driven by intent actions. START
 * sets the running flag, schedules KeepAliveAlarm and signs in over HTTPS to put the session id
 * and server into ChatSession, then begins the poll loop. The loop runs on a single-thread
 * executor, requesting the chat URL again and again and feeding each response line to
 * MessageLineParser while running is true. When the loop ends it sends the service START to sign
 * in again, or RUN to resume, depending on how it failed. running, connectionState and
 * lastPollTime are shared between the main thread and the worker thread.
 */
package com.main.common.component.push;

import de.greenrobot.event.EventBus;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.h.b.q;
import com.h.b.v;
import com.h.b.x;
import com.h.b.z;
import com.main.common.component.push.event.KeepAliveSuccCallbackEvent;
import com.main.common.utils.AppUtils;
import com.main.common.utils.FileLogUtil;
import com.main.common.utils.LogUtil;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.http.HttpUtils;
import com.oblefen.androidclient.service.ChatSession;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Description: 消息长连接服务
 */
public class MessagePollingService extends Service {

    /**
     * 启动长连接请求
     */
    public static final String KEEPALVIE_CONNECTION_START = "keep.alive.connection.start";

    /**
     * 长连接正常执行中
     */
    public static final String KEEPALVIE_CONNECTION_RUN = "keep.alive.connection.run";

    /**
     * 长连接被中止
     */
    public static final String KEEPALVIE_CONNECTION_STOP = "keep.alive.connection.stop";

    /**
     * 网络变更通知已经联网
     */
    public static final String KEEPALVIE_CONNECTION_NETOK = ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * 长连接是否正常扫描状态通知
     */
    public static final String KEEPALVIE_CONNECTION_SCAN = "keep.alive.connection.scan";

    /**
     * Set by START and STOP on the main thread and read by the worker loop. AtomicBoolean makes
     * each change visible across threads.
     */
    private AtomicBoolean running;

    /**
     * A single thread makes the sign-in task and the poll-loop task run one after another. While a
     * loop runs, it holds the thread and any queued task waits.
     */
    private ExecutorService executor;

    /**
     * Loop status values: -1 after an exception and 1 while polling. The literal 0 marks a failure
     * that needs a fresh sign-in. connectionState reuses 1 and -1.
     */
    private final int INVALID_VALUE = -1;
    private final int VALID_VALUE = 1;
    /**
     * Time from SystemClock.elapsedRealtime in milliseconds, taken as each request starts; it is 0
     * until the first request.
     */
    private long lastPollTime = 0;

    /**
     * Starts at 0, is 1 while a loop task runs, and is -1 after it finishes.
     */
    private int connectionState = 0;

    /**
     * One parser is reused for every response and is reset before each response body.
     */
    private MessageLineParser messageHandler = new MessageLineParser();

    public MessagePollingService() {
        running = new AtomicBoolean(false);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing is done.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        final String poll = intent.getAction();
        boolean networkOk = AppUtils.isNetworkAvailable(this);
        log("dana==onStartCommand=" + poll + "," + (lastPollTime / 1000) + ",run=" + running.get() + "," + networkOk + "," + (SystemClock.elapsedRealtime() / 1000));

        if (TextUtils.isEmpty(poll)) {
            return super.onStartCommand(intent, flags, startId);
        }

        // START and STOP update the flag before the network check, so they take effect even while
        // offline.
        if (KEEPALVIE_CONNECTION_START.equals(poll)) {
            running.set(true);
            KeepAliveAlarm.schedule(this);
        } else if (KEEPALVIE_CONNECTION_STOP.equals(poll)) {
            running.set(false);
        }

        // Offline, no connection is tried; a later connectivity broadcast arrives as NETOK and
        // resumes polling.
        if (!networkOk) {
            return super.onStartCommand(intent, flags, startId);
        }

        switch (poll) {
            case KEEPALVIE_CONNECTION_START:
                //启动
                EventBus.getDefault().post(new KeepAliveSuccCallbackEvent());
                LogUtil.log("post KeepAliveSuccCallbackEvent KEEPALVIE_CONNECTION_START");
                signInAndConnect();
                log("dana==MessagePollingService=KEEPALVIE_CONNECTION_START=.");
                break;
            // NETOK reconnects only after START. It reuses the ChatSession values without signing
            // in again.
            case KEEPALVIE_CONNECTION_NETOK:
                //网络变更通知已经联网
                if (running.get()) {
                    EventBus.getDefault().post(new KeepAliveSuccCallbackEvent());
                    LogUtil.log("post KeepAliveSuccCallbackEvent KEEPALVIE_CONNECTION_NETOK");
                    keepAliveConnection();
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_NETOK=connection.");
                } else {
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_NETOK=run is false.");
                }
                break;
            case KEEPALVIE_CONNECTION_SCAN:
                //获取上次长连接请求的时间和本次扫描的时间比较
                long currentTime = SystemClock.elapsedRealtime();
                // Example: lastPollTime 100000 and a scan at 190000 gives a 90 s gap, so a
                // reconnect is attempted; a scan at 160000 gives 60 s and does nothing. A loop
                // still streaming a response is not duplicated, because keepAliveConnection
                // returns while connectionState is 1.
                if (running.get() && Math.abs(currentTime - lastPollTime) > 75 * 1000) {
                    //已经处于停止状态
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_SCAN=connection is not run,start." + currentTime);
                    keepAliveConnection();
                } else {
                    //正常执行中,do nothing
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_SCAN=connection is run or not open,do nothing=" + currentTime);
                }
                break;
            case KEEPALVIE_CONNECTION_RUN:
                if (running.get()) {
                    //恢复长连接
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_RUN=");
                    keepAliveConnection();
                } else {
                    log("dana==MessagePollingService=KEEPALVIE_CONNECTION_RUN=not open");
                }
                break;
            case KEEPALVIE_CONNECTION_STOP:
                log("dana==MessagePollingService=KEEPALVIE_CONNECTION_STOP=.");
                break;
            default:
                log("dana==MessagePollingService=default=.");
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Signs in on the executor thread. An exception or a false state is only logged. A later
     * keepAliveConnection with empty ChatSession fields sends START and so retries the sign-in.
     */
    private void signInAndConnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
                    params.put("from", "3");
                    params.put("ac", "signin");
                    params.put("version", "14070601");
                    String url = "https://msg.service.example/proapi/im.php";
                    String json = HttpUtils.request(url, (Map) params);
                    JSONObject jsonObject = new JSONObject(json);
                    // optBoolean gives false when the key is missing, so a reply without state
                    // counts as failure.
                    boolean state = jsonObject.optBoolean("state");

                    log("dana===runSignandConnection==" + (state ? "success" : "fail"));

                    if (state) {
                        ChatSession.sessionId = jsonObject.optString("session_id");
                        ChatSession.server = jsonObject.optString("server");
                        ChatSession.userId = DiskApplication.getInstance().getAccount().getUserId();
                        // Called from the executor thread, so the loop task is queued behind this
                        // sign-in task.
                        keepAliveConnection();
                    }
                } catch (Exception e) {
                    log("dana===runSignandConnection==Exception=" + e.getMessage());
                }
            }
        });
    }

    private void keepAliveConnection() {

        // Checked on the caller's thread; the flag is set only once the queued task begins
        // running.
        if (connectionState == 1) {
            log("dana===keepAliveConnection==is running=return");
            return;
        }
        log("dana===keepAliveConnection==execute runnable");

        executor.execute(new Runnable() {
            @Override
            public void run() {

                connectionState = 1;

                int status = VALID_VALUE;
                // If any session field is empty, the loop is skipped and status 0 sends START at
                // the end, which leads to a new sign-in.
                if (TextUtils.isEmpty(ChatSession.server) || TextUtils.isEmpty(ChatSession.sessionId) || TextUtils.isEmpty(ChatSession.userId)) {
                    status = 0;
                    log("dana===keepAliveConnection=isEmpty=status=1," + running.get() + "," + ChatSession.server + "," + TextUtils.isEmpty(ChatSession.sessionId) + "," + ChatSession.userId);
                }
                // A response that ends normally leaves status 1, so the loop issues the next
                // request at once; this is the long-poll cycle.
                while (status == VALID_VALUE && running.get()) {
                    try {
                        v client = new v();
                        client.a(30 * 1000, TimeUnit.MILLISECONDS);
                        client.b(90 * 1000, TimeUnit.MILLISECONDS);
                        client.c(90 * 1000, TimeUnit.MILLISECONDS);
                        String url = buildChatUrl(ChatSession.userId, ChatSession.server, ChatSession.sessionId).toString();
                        x request = new x.a_2()
                                .a(url)
                                .a("User-Agent", HttpUtils.USER_AGENT)
                                .a("Charset", "UTF-8")
                                .a("Accept-Language", "zh-CN")
                                .a("Connection", "Keep-Alive")
                                .b();
                        // Stamped before the request, so SCAN measures time since the latest
                        // request started, not since it ended.
                        lastPollTime = SystemClock.elapsedRealtime();
                        z response = client.a(request).a();
                        if (response.c()) {
                            log("dana===keepAliveConnection=isSuccessful=status=" + status + "," + running.get() + ",response.code=" + response.b() + ",URL=" + ChatSession.server);
                            messageHandler.reset();
                            // The listener is set again for each response and passes each parsed
                            // message, with the current session id, to handleMessage.
                            messageHandler.setOnMessageListener(new MessageLineParser.OnMessageListener() {
                                @Override
                                public void onMessage(String msg) {
                                    handleMessage(msg, ChatSession.sessionId);
                                }
                            });
                            InputStream im = response.g().c();
                            Scanner scan = new Scanner(im);
                            // Lines keep being read until the stream ends. After STOP they are
                            // read and dropped, and the outer loop then exits because running is
                            // false.
                            while (scan.hasNext()) {
                                String line = scan.nextLine();
                                if (running.get()) {
                                    messageHandler.parse(line);
                                }
                            }
                        } else {
                            // Status 0 ends the loop, and the START sent afterwards signs in
                            // again.
                            status = 0;
                            q headers = response.f();
                            String headerDesc = "";
                            // Header names and values are joined only for the log line.
                            for (int i = 0; i < headers.a(); i++) {
                                headerDesc += headers.a(i) + ":" + headers.b(i);
                            }
                            log("dana===keepAliveConnection=isnotSuccessful=status=" + status + "," + running.get() + ",response.code=" + response.b()
                                    + ",body=" + response.g().f() + ",ip=" + resolveHost(ChatSession.server) + ",heard=" + headerDesc);
                        }
                    } catch (Exception e) {
                        // Status -1 ends the loop after a 30 s sleep, and RUN is then sent so
                        // polling resumes without a new sign-in. A server that keeps failing is
                        // therefore retried about once per 30 s plus the request time.
                        status = INVALID_VALUE;
                        log("dana===keepAliveConnection=Exception" + e.getMessage() + "=status=" + INVALID_VALUE + "," + running.get());
                        SystemClock.sleep(30 * 1000);
                    }
                }

                // Cleared before the restart intent is sent, so the START or RUN handling can
                // queue a new loop.
                connectionState = INVALID_VALUE;

                Intent service = new Intent(MessagePollingService.this, MessagePollingService.class);
                // If the loop ended because running went false, status is still 1 and the intent
                // has no action, so onStartCommand returns early.
                if (status == 0) {
                    service.setAction(MessagePollingService.KEEPALVIE_CONNECTION_START);
                } else if (status == INVALID_VALUE) {
                    service.setAction(MessagePollingService.KEEPALVIE_CONNECTION_RUN);
                }
                // The command is delivered to onStartCommand on the main thread, not on this
                // worker.
                startService(service);
            }
        });
    }

    private String buildChatUrl(String username, String host, String sid) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(host);
        sb.append("/chat/r?c=b2");
        sb.append("&s=" + sid);
        sb.append("&u=" + username);
        sb.append("&VER=2");
        HttpUtils.appendCommonParams(sb);
        return sb.toString();
    }

    private synchronized void handleMessage(String msg, String sid) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * Writes each message to both the console log and the file log.
     */
    private void log(String content) {
        LogUtil.log(content);
        FileLogUtil.write(FileLogUtil.DEFAULT_TAG, content);
    }

    /**
     * Does a DNS lookup on the calling thread for the failure log and returns the textual address,
     * or an empty string if the host cannot be resolved.
     */
    public String resolveHost(String host) {
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            return inetAddress.getHostAddress();
        } catch (UnknownHostException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        return "";
    }
}
