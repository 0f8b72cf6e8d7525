/*
 * Scan-loop phases that DecodeHandler uses to gate frame and focus requests.
 */
package com.main.common.component.zbar.decode;

enum DecodeState {

    PREVIEW,
    SUCCESS,
    DONE
}
