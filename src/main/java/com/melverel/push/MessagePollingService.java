/*
 * Keeps a long-lived streaming request to the message server open and feeds each received line to
 * MessageDispatcher, all driven by start commands. The start action sets the running flag and
 * signs in on the single-thread executor, storing session, server and user in AppConfig, then
 * queues the polling loop; stop clears the flag; scan and connectivity actions requeue the loop.
 * When the loop exits it sends this service start (sign in again) or run (reconnect), depending on
 * how it ended. running and pollState are shared between the main thread and the executor thread.
 */
package com.melverel.push;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import com.g.b.p;
import com.g.b.u;
import com.g.b.w;
import com.g.b.y;
import com.google.a.a.a.a.a.a_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.net.http.HttpUtils;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.utils.DebugLog;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.melverel.push.event.KeepAliveSuccCallbackEvent;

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
 * 消息长连接
 * 
 */
public class MessagePollingService extends Service {
	
	/**
	 * Set to stateRunning when a loop task begins and to stateStopped when it ends. Its initial 0
	 * matches neither constant, so the first startKeepAlive call proceeds.
	 */
	private int pollState=0;
	
	private  final int stateStopped=-1;
	
	private final int stateRunning=1;
		

	// 最后一次心跳的时间
	private long lastPollTime = 0;

	/**
	 * Is reset and given a fresh listener before each successful stream is read.
	 */
	private MessageDispatcher messageDispatcher=new MessageDispatcher();//消息解析模块
		
	/**
	 * Written from onStartCommand and read by the loop on the executor thread; clearing it makes
	 * the loop drop incoming lines and not reconnect once the current stream ends.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);
	
	
	/**
	 * One thread runs the tasks in order, so the loop queued by runSignAndConnect starts only
	 * after sign-in finishes, and a second queued loop waits for the first to end.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();


	
	/**
	 * 绑定Service
	 */

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 启动消息监听服务
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent==null)return super.onStartCommand(intent, flags, startId);
		String action=intent.getAction();
		boolean network = NetworkUtils3.isNetworkAvailable(this);
		logDebug("jorvan==onStartCommand="+action +","+(lastPollTime/1000) +",run="+running.get() +","+network+","+ (SystemClock.elapsedRealtime()/1000));
		//判断具体的行为类型
		if(TextUtils.isEmpty(action))return super.onStartCommand(intent, flags, startId);
		// The running flag is updated before the network check, so a stop takes effect even
		// offline, while an offline start sets the flag but skips sign-in.
		if("keep.alive.connection.start".equals(action)){
			running.set(true);
			ChatPushHelper.onKeepAliveStart(this);//进程启动的时候接存活行为设为true
		}else if("keep.alive.connection.stop".equals(action)){
			running.set(false);
		}
		
		//判断网络状态
		if(!network)return super.onStartCommand(intent, flags, startId);
		
		switch (action) {
			case "keep.alive.connection.start":
				EventBus.getDefault().post(new KeepAliveSuccCallbackEvent());
				LogUtils.debug("post KeepAliveSuccCallbackEvent KEEPALVIE_CONNECTION_START");
				runSignAndConnect();
				logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_START=.");
			break;
	
			case "keep.alive.connection.stop":
	
				logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_STOP=.");
				break;
			case "keep.alive.connection.run":
				// run is sent by the loop itself after an exception; it reconnects with the stored
				// session only while running is still set.
				if(running.get()){
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_RUN=");
					startKeepAlive();
				}else{
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_RUN=not open");
				}
					
				break;
			case "keep.alive.connection.scan":
				long currentTime=SystemClock.elapsedRealtime();
				
	
					//判断最后一次活跃时间
				if(running.get()&& Math.abs(currentTime-lastPollTime)>75*1000){
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_SCAN=connection is not run,start."+currentTime);
					startKeepAlive();
				}else{
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_SCAN=connection is run or not open,do nothing="+currentTime);
				}
					
				break;
			case ConnectivityManager.CONNECTIVITY_ACTION:
				if(running.get()){
					EventBus.getDefault().post(new KeepAliveSuccCallbackEvent());
					LogUtils.debug("post KeepAliveSuccCallbackEvent KEEPALVIE_CONNECTION_NETOK");
					startKeepAlive();
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_NETOK=connection.");
				}else{
					logDebug("jorvan==MessagePollingService=KEEPALVIE_CONNECTION_NETOK=run is false.");
				}
				
	
	
				break;
			default:
				logDebug("jorvan==MessagePollingService=default=.");
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 登录消息服务器并启动消息长连接
	 */
	private void runSignAndConnect(){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> param = new HashMap<>();
					param.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
					param.put("from", "3");
					param.put("ac", "signin");
					param.put("version", "14070601");
					String response = HttpUtils.request("https://msg.service.example/proapi/im.php", param);
					JSONObject json = new JSONObject(response);
					boolean state = json.optBoolean("state");
					logDebug("jorvan===runSignandConnection==" + (state ? "success" : "fail"));
					// A failed sign-in leaves AppConfig unchanged; a later scan or connectivity
					// action may still start the loop, which ends at once if a field is empty and
					// sends start again.
					if (state) {
						AppConfig.sessionId = json.optString("session_id");
						AppConfig.server = json.optString("server");
						AppConfig.userId =DiskApplication.getInstance().getAccount().getUserId();
						startKeepAlive();
					}
	
				} catch (Exception ex) {
					logDebug("jorvan===runSignandConnection==Exception=" + ex.getMessage());
				}
				
			}
		});
	}
	
	
	/**
	 * 开启消息监听
	 */
	
	private void startKeepAlive() {
		if (pollState == stateRunning) {
			logDebug("jorvan===keepAliveConnection==is running=return");
			return;
		}
	
		logDebug("jorvan===keepAliveConnection==execute runnable");
	
		executor.execute(new Runnable() {
			@Override
			public void run() {
				pollState=stateRunning;
				int status = 0;
				// status becomes 1 only when server, session and user are all non-empty; otherwise
				// the loop is skipped and status 0 below leads to a fresh sign-in.
				if (!TextUtils.isEmpty(AppConfig.server)&& !TextUtils.isEmpty(AppConfig.sessionId)&& !TextUtils.isEmpty(AppConfig.userId)) {
					status = 1;
				} else {
					logDebug("jorvan===keepAliveConnection=isEmpty=status=1," + running.get() + "," + AppConfig.server + "," + (TextUtils.isEmpty(AppConfig.sessionId) ? "" : "***") + "," + AppConfig.userId);
				}
	
				// status 1 keeps looping, 0 (non-success response) exits to sign in again, and -1
				// (exception) exits to reconnect with the same session. A stream that ends
				// normally leaves status at 1, so the next request goes out at once.
				while (status == 1 && running.get()) {
					try {
	
						//初始化连接对象
						u client = new u();
						//超时设置
						client.a(30*1000, TimeUnit.MILLISECONDS);
						client.b(90*1000, TimeUnit.MILLISECONDS);
						client.c(90 * 1000, TimeUnit.MILLISECONDS);
						String requestUrl=buildConnectionUrl(AppConfig.userId,AppConfig.server,AppConfig.sessionId).toString();
						
						//构建请求
						w request = new w.a_2().a(requestUrl).a("User-Agent",HttpUtils.USER_AGENT).a("Charset", "UTF-8").a("Accept-Language", "zh-CN").a("Connection", "Keep-Alive").b();
	
						// Recorded before the call so the scan action can see when the last
						// request started, even while this call blocks.
						lastPollTime = SystemClock.elapsedRealtime();
	
						y response = client.a(request).a();
	
	
						if (response.d()) {
							logDebug("jorvan===keepAliveConnection=isSuccessful=status="+status +","+running.get() +",response.code="+response.c() +",server="+AppConfig.server);
	
							messageDispatcher.reset();
							messageDispatcher.setListener(new MessageDispatcher.MessageListener() {
								@Override
								public void onMessage(String msg1) {
									handleMessage(msg1, AppConfig.sessionId);
								}
							});
	
	
							InputStream in = response.h().c();
							Scanner scanner = new Scanner(in);
							// Reads until the stream ends; lines arriving after running is cleared
							// are read and dropped, and the outer condition is checked only once
							// the stream closes.
							while (scanner.hasNext()) {
								String input = scanner.nextLine();
								if (running.get()) {
									messageDispatcher.dispatch(input);
								}
	
							}
						}else{
							p heard = response.g();
							String ress = "";
							for (int i = 0; i < heard.a(); i++) {
								 ress = ress+heard.a(i) + ":" + heard.b(i);
							}
							logDebug("jorvan===keepAliveConnection=isnotSuccessful=status=0," +running.get() +",response.code="+response.c() +",body=" + response.h().f() +",ip="+resolveHostAddress(AppConfig.server)+",heard="+ress);
							// Ends the loop so that the exit code below asks for a new sign-in.
							status = 0;
	
						}
					} catch (Exception e2) {
						logDebug("jorvan===keepAliveConnection=Exception" + e2.getMessage() + "=status=-1," + running.get());
						status = -1;
						// status -1 fails the loop condition, so this sleep only delays the
						// following run command by 30 seconds.
						SystemClock.sleep(30 * 1000);
	
					}
				}
				
				// Reset before the next command is sent so that startKeepAlive, when run or start
				// reaches it, does not return early.
				pollState=stateStopped;
				
				
				//长连接断开处理
				Intent intent2=new Intent(MessagePollingService.this,MessagePollingService.class);
				// If the loop ended only because running was cleared, status is still 1 and no
				// action is set, so onStartCommand returns at its empty-action check.
				if (status == 0) {
					intent2.setAction("keep.alive.connection.start");
				}else if(status == -1) {
					intent2.setAction("keep.alive.connection.run");
				}
				startService(intent2);
			}
	
		});
	}
	
	/**
	 * 构建消息连接地址
	 *
	 * @param uid
	 * @param ser
	 * @param sessionId
	 */

	private String buildConnectionUrl(String uid,String ser,String sessionId) {
		// Uses the server returned by sign-in as host with a plain http scheme, and passes session
		// and user as query parameters.
		StringBuilder resultBuffer = new StringBuilder("http://");
		resultBuffer.append(ser).append("/chat/r?c=b2").
				append("&s=" + sessionId).append("&u=" + uid).
				append("&VER=2");
		HttpUtils.appendCommonParams(resultBuffer);
		
		return  resultBuffer.toString();
		
	}
	
	/**
	 * 接收到消息
	 * 
	 * @param message
	 */
	private synchronized void handleMessage(String message,String chatKey) {

	}
	
	

	/**
	 * 输出日志
	 * 
	 * @param str
	 */
	private void logDebug(String str) {
		LogUtils.debug(str);
		DebugLog.write(DebugLog.DEFAULT_LOG, str);
	}
	
	/**
	 * Called from the loop only to add the resolved address to a failure log; the lookup blocks
	 * the executor thread, and an unknown host yields an empty string.
	 */
	public String resolveHostAddress(String sipServer) {
		String ip = "";
		try {
			ip = InetAddress.getByName(sipServer).getHostAddress();
		} catch (UnknownHostException e) {
			a_2.a(e);
		}
		return ip;

	}
	
}
