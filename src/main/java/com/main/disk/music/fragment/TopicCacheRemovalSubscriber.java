/*
 * Receives, on the main thread, the result of removing tracks from a topic's local cache. True
 * clears the fragment's pendingRemovalTopicId and false leaves it set; after the first value it
 * unsubscribes.
 */
package com.main.disk.music.fragment;

import rx.Subscriber;

class TopicCacheRemovalSubscriber extends Subscriber<Boolean> {
    final MusicListBaseFragment fragment;

    TopicCacheRemovalSubscriber(MusicListBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
    }

    @Override
    public void onNext(final Boolean success) {
        if (success) {
            this.fragment.pendingRemovalTopicId = null;
        }
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
