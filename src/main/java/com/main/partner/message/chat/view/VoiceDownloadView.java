/*
 * MVP view contract for a VoiceLoader request. The failure callback receives the same loader plus
 * an error code and message.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.loader.VoiceLoader;

public interface VoiceDownloadView extends MvpView {

    void onDownLoadVoiceFinish(VoiceLoader voiceResponseVoiceLoader);

    void onDownLoadVoiceFail(VoiceLoader voiceResponseVoiceLoader, final int code, final String message);
}
