package com.oblefen.androidclient.UI;

import com.main.world.legend.model.BlankModel;

/**
 * Receives the outcome of a verification the server asked for (state true when it passed).
 */
public interface VerifyCallback {
    void onVerify(BlankModel result);
}
