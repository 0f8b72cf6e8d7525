package com.main.world.message.presenter;

import com.main.common.component.base.MVP.MvpPresenter;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.utils.EventBusUtils;
import com.main.partner.message.cache.RecentContactDao;
import com.main.partner.message.entity.RecentContact;
import com.main.world.message.event.UnreadCountEvent;
import com.main.world.message.event.UnreadCountRefreshEvent;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Counts the unread messages of the recent chats while a view is attached: once on attach and
 * again on each {@link UnreadCountRefreshEvent}, and posts the total as an {@link UnreadCountEvent}.
 */
public class UnreadCountPresenter extends MvpPresenter {

    private Disposable counting;

    @Override
    public void attachView(MvpView view) {
        super.attachView(view);
        EventBusUtils.registerIfAbsent(this);
        refresh();
    }

    @Override
    public void detachView() {
        EventBusUtils.unregisterIfRegistered(this);
        if (counting != null) {
            counting.dispose();
            counting = null;
        }
        super.detachView();
    }

    public void onEventMainThread(UnreadCountRefreshEvent event) {
        refresh();
    }

    public void refresh() {
        if (counting != null) {
            counting.dispose();
        }
        counting = Flowable.fromCallable(() -> countUnread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> UnreadCountEvent.post(count), Throwable::printStackTrace);
    }

    private static int countUnread() {
        int count = 0;
        List<RecentContact> contacts = RecentContactDao.getInstance().getRecentContacts();
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                count += contact.getUnread();
            }
        }
        return count;
    }
}
