/*
 * Holds the state of one playback session: a VideoFile, the current MovieItem, a play URL, a seek
 * position in seconds and an episode label. It drives the loaders that fetch play info, subtitles
 * and payloads. The constructor reuses a VideoFile cached in MemoryCache under "videoFile", or
 * else builds one from the intent data for source types 3 and 4. requestPlayUrl fetches play info
 * off the main thread, picks a stream by the saved play mode and signals the outer handler. Loader
 * results arrive on an internal VideoPlayHandler and reach the listener set through
 * setPlayNextCallback.
 */
package com.main.disk.video;


import com.common.log.Logger;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.disk.video.contract.VideoPresenter;
import com.main.disk.video.contract.VideoView;
import com.main.disk.video.download.VideoFile;
import com.main.disk.video.download.VideoPlayTask;
import com.main.disk.video.event.PlayTimeEvent;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.loader.VideoInfoLoader;
import com.main.disk.video.loader.VideoPayloadLoader;
import com.main.disk.video.presenter2.VideoDataSourceImpl;
import com.main.disk.video.presenter2.VideoViewPresenter;
import com.main.disk.video.subtitle.SubtitleLoader;
import com.main.world.circle.cache2.MemoryCache;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.VideoPlayOnline;
import com.oblefen.androidclient.domain.VideoUrl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VideoPlayController {
    private Context context;
    /**
     * Current stream URL or file path. It is cleared to null at the start of each source selection
     * and stays null when no stream matches.
     */
    private String localPath = null;
    private VideoFile videoInfo = null;
    private MovieItem videoItem;
    /**
     * Episode label returned by getEpisode. It is set through setEpisode or from the current item
     * once a stream is chosen.
     */
    private String fallbackCode = "";
    /**
     * Start position in seconds.
     */
    private int seekPosition = 0;
    /**
     * Internal handler passed to every loader, whose messages go to notifyCallback.
     */
    private Handler handler = null;
    /**
     * Handler supplied by the caller. It receives what 9 with the definition name and a delayed
     * what 2, and stopRecordProgress clears its pending messages.
     */
    private Handler outerHandler = null;
    private VideoInfoLoader recordApi = null;
    private VideoInfoLoader subtitleApi = null;
    private SubtitleLoader historyApi = null;
    private PlaybackCallback callback = null;
    /**
     * Filled in by the VideoPresenter callback passed to VideoViewPresenter. release skips it when
     * it is null.
     */
    VideoView presenter;
    public void setPlayNextCallback(PlaybackCallback callback) {
        this.callback = callback;
    }
    /**
     * Runs on the internal handler for each loader message, and drops the message when no callback
     * is set.
     */
    void notifyCallback(Message msg) {
        if(this.callback !=null){
            this.callback.Callback(msg);
        }
    }

    public VideoPlayController(Context context, Intent intent, Handler outHandler) {
        this.context = context;
        handler = new VideoPlayHandler(this);
        outerHandler = outHandler;
        // All three loaders post to the internal handler, so their results funnel through
        // notifyCallback.
        recordApi = new VideoInfoLoader(handler);
        historyApi = new SubtitleLoader(handler);
        subtitleApi = new VideoInfoLoader(handler);
        new VideoViewPresenter(new VideoPresenter() {
            @Override
            public void setPresenter(VideoView presenter) {
                VideoPlayController.this.presenter = presenter;
            }
        }, new VideoDataSourceImpl(context));

        // A VideoFile cached under "videoFile" takes priority over the intent. It supplies both
        // the info and the seek position, and the early return skips the log line below.
        Object obj = MemoryCache.getInstance().get("videoFile");
        if (obj != null) {
            setVideoInfo((VideoFile) obj);
            setSeekPosition(getVideoInfo().getSeconds());
            return;
        } else {
            videoInfo = new VideoFile();
            // For type 3, the intent's data string is the URL and the file name is the text after
            // its last slash. Any exception is swallowed, leaving the fields as far as they had
            // been set.
            if (getSourceType() == 3) {
                try {
                    setPlayUrl(intent.getDataString());
                    videoInfo.setFileName(intent.getDataString().substring(intent.getDataString().lastIndexOf("/") + 1));
                } catch (Exception ex) {
                }
            } else if (getSourceType() == 4) {
                Uri uri = null;
                try {
                    uri = Uri.parse(intent.getDataString());
                    // A content URI is resolved to a file path through the DATA column of the
                    // first row of the query.
                    if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        ContentResolver resolver = context.getContentResolver();
                        Cursor cursor = resolver.query(uri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        setPlayUrl(path);
                        videoInfo.setFileName(path.substring(path.lastIndexOf("/") + 1));
                        Logger.b("path:" + path);
                        Logger.b("path source:" + getPlayUrl());
                    } else {
                        // Other schemes use the data string itself as the URL, with the file name
                        // URL-decoded from its last segment.
                        setPlayUrl(intent.getDataString());
                        videoInfo.setFileName(Uri.decode(intent.getDataString().substring(intent.getDataString().lastIndexOf("/") + 1)));
                    }

                    // The extra is in milliseconds and is stored as whole seconds, so 95500
                    // becomes 95.
                    if (intent.hasExtra("position_for_local_video")) {
                        setSeekPosition((int) (intent.getLongExtra("position_for_local_video", 0) / 1000));
                    }
                } catch (Exception e) {
                    // On failure, everything after the first segment of the encoded URI path is
                    // decoded and placed under external storage. For example,
                    // /external/Movies/a.mp4 becomes the external storage directory plus
                    // /Movies/a.mp4.
                    e.printStackTrace();
                    if (uri != null) {
                        String pointPath = uri.getEncodedPath();
                        int position = pointPath.indexOf('/', 1) + 1;
                        Uri.decode(pointPath.substring(position));
                        String path = Uri.decode(pointPath.substring(position));
                        setPlayUrl(Environment.getExternalStorageDirectory() + "/" + path);
                        videoInfo.setFileName(path.substring(path.lastIndexOf("/") + 1));
                    }
                }
            }
        }
        Logger.c("doget:isfrom=" + getSourceType() + ",mid=" + videoInfo.getMovieId() + ",episode_id=" + videoInfo.getEpisodeId() + "," + videoInfo.getFileName() + "," + videoInfo.getPickCode());
    }

    public int getSourceType() {
        return videoInfo.getType();
    }

    public String getName() {
        return videoInfo.getFileName();
    }

    public String getEpisode(){
        return fallbackCode;
    }

    public void setEpisode(String ssa) {
        fallbackCode = ssa;
    }

    public void setVideoInfo(VideoFile info) {
        videoInfo = info;
    }

    public VideoFile getVideoInfo() {
        return videoInfo;
    }
    public String getPickCode(){
        return videoInfo.getPickCode();
    }

    public String getSourceId(){
        return videoInfo.getMovieId();
    }

    public String getFileId(){
        return videoInfo.getEpisodeId();
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int i) {
        seekPosition = i;
    }

    public String getPlayUrl() {
        return localPath;
    }

    public void setPlayUrl(String path) {
        localPath = path;
    }
    /**
     * Passes the playing path, the episode label and the pick code to the loader's
     * loadSubtitleFile, and the result comes back on the internal handler.
     */
    public void reportPlay(String mPlayingPath, String fallbackCode,String pickCode){
            this.historyApi.loadSubtitleFile(this.context, mPlayingPath, fallbackCode,pickCode);
    }
    public void addFileSession(){
        // An empty movie id is sent as null.
        this.historyApi.loadSubtitleList(this.context, videoInfo.getPickCode(),(TextUtils.isEmpty(videoInfo.getMovieId()) ? null : videoInfo.getMovieId()));
    }
    public VideoInfoLoader getStoreLoader(){
        return recordApi;
    }
    /*
     * @params: id 字幕id
     * */
    public void saveSubtitleUrl(String id){
        // Stores the given subtitle id against the current pick code.
        historyApi.setSubtitle(context, getPickCode(), id);
    }
    public void clearSubtitle(){
        historyApi.deleteSubtitle(context, getPickCode());
    }
    public void savePlayPosition(int position, boolean flag) {
        // Only type 0 sources record a position. The pick code and position are posted as a
        // PlayTimeEvent and handed to the presenter together with the flag.
        if (videoInfo.getType() == 0) {
            PlayTimeEvent.post(getPickCode(), position);
            presenter.showVideoInfo(flag, position, 1, getPickCode());
        }
    }

    public void pushToTv() {
        try {
            // The payload carries the current name, pick code, ids, seek position and poster, with
            // fixed values typeid 1 and from 115. A JSON error only prints a stack trace.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("typeid", 1);
            jsonObject.put("name", getName());
            jsonObject.put("pickcode", getPickCode());
            jsonObject.put("mid", getSourceId());
            jsonObject.put("episode_id", getFileId());
            jsonObject.put("ptime", getSeekPosition());
            jsonObject.put("poster", videoInfo.getPoster());
            jsonObject.put("from", 115);
            String json = jsonObject.toString();
            VideoPayloadLoader playRecordRequest = new VideoPayloadLoader(context, handler);
            playRecordRequest.loadPayload(json);
        }catch(JSONException e ){e.printStackTrace();}
    }

    public void setMovie(MovieItem playItem) {
        videoItem = playItem;
        // For type 0, the file name and pick code follow the new item. The outer handler's pending
        // messages are always cleared, so none of them fire for the previous item.
        if (getSourceType() == 0) {
            videoInfo.setFileName(playItem.getFileName());
            videoInfo.setPickCode(playItem.getPickCode());
        }
        stopRecordProgress();
    }

    public MovieItem getCurrentMovie() {
        return videoItem;
    }

    public void requestLocalPlayUrl() {
        subtitleApi.loadEpisode(context, videoItem.getMid(), videoItem.getEpisodeId());
    }

    public void requestPlayUrl() {
        // fetchVideoInfo runs on a new thread and handleVideoInfo on the Android main thread.
        // Errors from the stream are only printed.
        rx.Observable.create((rx.Observable.OnSubscribe<VideoPlayOnline>) subscriber -> fetchVideoInfo(subscriber)).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::handleVideoInfo, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    private void fetchVideoInfo(Subscriber subscriber) {
        String errorMsg = "";
        VideoPlayOnline videoPlayInfo = null;
        try {
            // The pick code comes from the current item when one is set, or else from the
            // VideoFile. The same code fetches the history time, which becomes the seek position.
            videoPlayInfo = VideoPlayTask.requestPlayInfo((videoItem == null) ? videoInfo.getPickCode() : videoItem.getPickCode());
            setSeekPosition(VideoPlayTask.getHistoryTime((videoItem == null) ? videoInfo.getPickCode() : videoItem.getPickCode()));
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = DiskApplication.getInstance().getString(R.string.parse_exception_message);
        } catch (IOException e) {
            e.printStackTrace();
            errorMsg = DiskApplication.getInstance().getString(R.string.network_exception);
        }
        // A null result, or a JSON or IO failure, yields a not-ready placeholder carrying the
        // matching error text (empty when the call simply returned null).
        if (videoPlayInfo == null) {
            videoPlayInfo = new VideoPlayOnline();
            videoPlayInfo.setReady(false);
            videoPlayInfo.setMsg(errorMsg);
        }
        // Stored on the VideoFile so selectDefaultSource can read its URLs and definitions.
        videoInfo.setVideoPlayOnline(videoPlayInfo);
        subscriber.onNext(videoPlayInfo);
        subscriber.onCompleted();
    }

    private void handleVideoInfo(VideoPlayOnline videoPlayOnline) {
        // Ready info sends what 9999 to the internal handler and selects a stream. Otherwise what
        // 9998 carries the info object to the listener.
        if (videoPlayOnline.isReady()) {
            handler.sendEmptyMessage(9999);
            selectDefaultSource();
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 9998;
            msg.obj = videoPlayOnline;
            handler.sendMessage(msg);
        }
    }

    private void selectDefaultSource() {
        // Name reported when no URL matches in either pass below.
        String defName = "自动";
        setPlayUrl(null);

        // The first pass looks for an exact match with the saved play mode, and when several URLs
        // match, the last one wins.
        for (VideoUrl videoUrl : videoInfo.getVideoPlayOnline().getVideoUrls()) {
            if (videoUrl.getDefinition() == CommonUtils.getPlayMode(context)) {
                setPlayUrl(videoUrl.getUrl());
                defName = videoUrl.getDefName();
            }
        }
    
        // The fallback takes the last listed definition not above the mode, or the lowest one when
        // all of them exceed it. For example, mode 3 with [1,2,4] picks 2, and with [4,5] picks 4.
        if (getPlayUrl() == null) {
            int mode = CommonUtils.getPlayMode(context);
            int quality = mode;
            int lowest = Integer.MAX_VALUE;
            for (int value : videoInfo.getVideoPlayOnline().getDefinitions()) {
                quality = (value <= mode) ? value : quality;
                lowest = Math.min(lowest, value);
            }
            if (lowest > mode) {
                quality = lowest;
            }
            // The mode is saved only when a URL with that definition exists. Otherwise the play
            // URL stays null, as with an empty definition list, where quality becomes
            // Integer.MAX_VALUE.
            for (VideoUrl videoUrl : videoInfo.getVideoPlayOnline().getVideoUrls()) {
                if (videoUrl.getDefinition() == quality) {
                    CommonUtils.setPlayMode(context, videoUrl.getDefinition());
                    setPlayUrl(videoUrl.getUrl());
                    defName = videoUrl.getDefName();
                }
            }
        }

        if (videoItem != null) {
            // The label is the item's file name when its episode description is "0", and the
            // description otherwise.
            if ("0".equals(videoItem.getEpisodeDesc())) {
                fallbackCode = videoItem.getFileName();
            } else {
                fallbackCode = videoItem.getEpisodeDesc();
            }
        }
        // The outer handler gets the chosen definition name as what 9, the callback is asked to
        // pause, and 200 ms later what 2 follows.
        Message msg = outerHandler.obtainMessage();
        msg.what = 9;
        msg.obj = defName;
        outerHandler.sendMessage(msg);

        if (callback != null) {
            callback.PausePlay();
        }
    
        outerHandler.sendEmptyMessageDelayed(2, 200L);
    }

    /**
     * Cancels pending what 0, 1, 2, 55555 and 8888 messages, and does nothing when no outer
     * handler was given.
     */
    public void stopRecordProgress() {
        if (outerHandler != null) {
            outerHandler.removeMessages(0);
            outerHandler.removeMessages(1);
            outerHandler.removeMessages(2);
            outerHandler.removeMessages(55555);
            outerHandler.removeMessages(8888);
        }
    }

    public void release() {
        // Releases the presenter only when one was set.
        if (presenter != null) {
            presenter.release();
        }
    }



}
