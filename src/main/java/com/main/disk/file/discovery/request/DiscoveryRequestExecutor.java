/*
 * Runs discovery network requests on a cached thread pool and reports each outcome to a
 * ResultCallback as an integer code plus an object. Each request method calls the matching
 * ShareActionRequest method and passes the DiscoveryPageModel with a success code. On an exception
 * it passes a localized message with a failure code, and most methods use separate codes for IO
 * failures and other failures. After shutdown the executor field is null, and each request method
 * returns without calling the callback.
 */
package com.main.disk.file.discovery.request;

import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.file.discovery.share2.ShareActionRequest;
import com.main.disk.music.model.MusicShare;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiscoveryRequestExecutor {

    /**
     * Null after shutdown; every request method checks it first, so a request made after shutdown
     * is dropped silently.
     */
    ExecutorService executor;

    public DiscoveryRequestExecutor() {
        // A cached pool creates threads on demand and reuses idle ones, so concurrent requests run
        // in parallel rather than waiting in a queue.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Codes: 4004 with the reply, 4006 with the network message on IOException, and 4005 with the
     * parse message on any other exception.
     */
    public void addFriend(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().addFriend(longitude, latitude, token, userId);
                    // The callback is invoked on the pool thread, not the caller's.
                    callback.dispalyResult(4004, responseModel);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        callback.dispalyResult(4006, getText(R.string.network_exception_message));
                    } else {
                        callback.dispalyResult(4005, getText(R.string.parse_exception_message));
                    }
                }
            }
        });
    }

    /**
     * Codes: 4010 with the reply, 4012 on IOException, 4011 otherwise; both failure codes carry
     * the network message text.
     */
    public void shareFile(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().shareFile(longitude, latitude, token, userId);
                    callback.dispalyResult(4010, responseModel);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        callback.dispalyResult(4012, getText(R.string.network_exception_message));
                    } else {
                        callback.dispalyResult(4011, getText(R.string.network_exception_message));
                    }
                }
            }
        });
    }

    /**
     * Codes: 4007 with the reply, 4009 on IOException, and 4008 with the parse message otherwise.
     */
    public void shareFileGift(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().shareFileGift(longitude, latitude, token, userId);
                    callback.dispalyResult(4007, responseModel);
                } catch (Exception e) {
                    if (e instanceof IOException) {
                        callback.dispalyResult(4009, getText(R.string.network_exception_message));
                    } else {
                        callback.dispalyResult(4008, getText(R.string.parse_exception_message));
                    }
                }
            }
        });
    }

    /**
     * Codes: 4100 with the reply and 4101 with the music parse message. Only JSONException is
     * caught, so any other exception ends the task without a callback.
     */
    public void followGroup(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId, final String gid, final String freq) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().followGroup(longitude, latitude, token, userId, gid, freq);
                    callback.dispalyResult(4100, responseModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.dispalyResult(4101, getText(R.string.music_data_parse_exception));
                }
            }
        });
    }

    /**
     * Codes: 4013 with the reply, 4016 on IOException, 4014 otherwise; the exception is logged
     * under the pushShareVCardSend tag first.
     */
    public void shareCard(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId, final String title) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().shareCard(longitude, latitude, token, userId, title);
                    callback.dispalyResult(4013, responseModel);
                } catch (Exception e) {
                    com.common.log.Logger.c("pushShareVCardSend", e.toString());
                    if (e instanceof IOException) {
                        callback.dispalyResult(4016, getText(R.string.network_exception_message));
                    } else {
                        callback.dispalyResult(4014, getText(R.string.parse_exception_message));
                    }
                }
            }
        });
    }

    /**
     * Uses the same 4013, 4016 and 4014 codes as shareCard, so a receiver cannot tell which of the
     * two produced a reply; RadarVcardActivity handles both the same way.
     */
    public void sendQCard(final ResultCallback callback, final double longitude, final double latitude, final String token, final String userId, final String name, final String mobile, final String url) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().sendQCard(longitude, latitude, token, userId, name, mobile, url);
                    callback.dispalyResult(4013, responseModel);
                } catch (Exception e) {
                    com.common.log.Logger.c("pushShareVCardSend", e.toString());
                    if (e instanceof IOException) {
                        callback.dispalyResult(4016, getText(R.string.network_exception_message));
                    } else {
                        callback.dispalyResult(4014, getText(R.string.parse_exception_message));
                    }
                }
            }
        });
    }

    /**
     * Codes: 4102 with the reply and 4103 with the network message. A NullPointerException is
     * printed but produces no callback.
     */
    public void shareMusic(final ResultCallback callback, final double longitude, final double latitude, final String token, final MusicShare music) {
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiscoveryPageModel responseModel = ShareActionRequest.getInstance().shareMusic(longitude, latitude, token, music);
                    callback.dispalyResult(4102, responseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!(e instanceof NullPointerException))
                        callback.dispalyResult(4103, getText(R.string.network_exception_message));
                }
            }
        });
    }

    /**
     * Resolves strings through the application instance, so the worker tasks need no activity
     * reference.
     */
    final String getText(int stringId) {
        return DiskApplication.getInstance().getString(stringId);
    }

    /**
     * A second call, or a call on a pool that is already shut down, returns early.
     */
    public void shutdown() {
        if (executor == null || executor.isShutdown()) {
            return;
        }
        // shutdownNow discards tasks that have not started and interrupts running ones; nulling
        // the field then makes every later request a no-op.
        executor.shutdownNow();
        executor = null;
    }
}
