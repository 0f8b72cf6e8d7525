package com.main.world.circle.factory;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Backgrounds of the rows in a whisper-style (悄悄说) circle: each row takes one of a fixed set of
 * colours by its position, in an order shuffled once by {@link #init()}.
 */
public class SecretBackgrounds {
    private static final int[] BACKGROUNDS = {
            R.color.circle_secret_bg_1, R.color.circle_secret_bg_2, R.color.circle_secret_bg_3,
            R.color.circle_secret_bg_4, R.color.circle_secret_bg_5, R.color.circle_secret_bg_6};
    private static final List<Integer> table = new ArrayList<>();

    /** Fills the table of backgrounds, once, in a random order. */
    public static synchronized void init() {
        if (!table.isEmpty()) {
            return;
        }
        for (int res : BACKGROUNDS) {
            table.add(res);
        }
        Collections.shuffle(table);
    }

    /** The background of the row at position; neighbouring rows differ. */
    public static int getBackgroundRes(int position) {
        init();
        return table.get(position % table.size());
    }
}
