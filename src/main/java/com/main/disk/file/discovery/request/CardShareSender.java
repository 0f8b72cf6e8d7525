/*
 * Fetches share info for a discovery item with the given name, mobile and url on a new thread for
 * each call, then passes the result to the callback with code 13398 from that thread.
 */
package com.main.disk.file.discovery.request;

import com.main.disk.file.discovery.accept.DiscoveryItem;
import com.main.disk.file.discovery.share.ShareActionData;
import com.main.disk.file.discovery.share2.ShareInfoFetcher;
import com.oblefen.androidclient.g.a.ResultCallback;

public class CardShareSender {

    public void sendCard(final DiscoveryItem item, final ResultCallback callback, final String name, final String mobile, final String url) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                ShareActionData shareData = ShareInfoFetcher.getInstance().requestShareInfo(item, name, mobile, url);
                callback.dispalyResult(13398, shareData);
            }
        }).start();
    }

}
