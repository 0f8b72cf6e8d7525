package com.oblefen.androidclient.uidisk.logic;

import android.os.Handler;

import com.main.disk.file.uidisk.presenter.CouponGroupPresenter;
import com.oblefen.androidclient.DiskApplication;

/**
 * Loads one page of VIP or space cards; the page (3001) or the failure (3002) reaches the handler.
 */
public class CardLoader {

    private static final int PAGE_SIZE = 20;

    private final CouponGroupPresenter presenter;

    public CardLoader(Handler handler) {
        presenter = new CouponGroupPresenter(DiskApplication.getInstance(), handler);
    }

    /**
     * cardType is "vip" or "space"; start is the number of cards already shown.
     */
    public void load(String cardType, int start) {
        presenter.queryFiles(cardType, start, PAGE_SIZE, null);
    }
}
