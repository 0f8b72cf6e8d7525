/*
 * Downloads the audio of one voice message and writes it to the voice's default path. The
 * constructor sets skip-parse and installs a download listener. That listener writes the received
 * bytes, records success or a failure message on a VoiceLoader, attaches the voice and delivers
 * the loader itself. The voice must be set through setVoice before the request runs, because both
 * the address and the listener read it. Failures reported by the base produce a VoiceLoader with
 * the voice attached.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.loader.VoiceLoader;
import com.main.partner.message.helper.MessageUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.melverel.net.model.RequestParams;

import java.io.File;

/**
 * A business to download a voice file.
 *
 */
public class VoiceDownloadTask extends TaggedPresenter<VoiceLoader> {
    private MsgVoice voice;

    @Override
    protected VoiceLoader parseFailure(int errCode, String message) {
        return buildVoiceResult(errCode, message);
    }

    @Override
    protected VoiceLoader errorMessage(int errCode, String content) {
        return parseVoiceResult(errCode, content);
    }

    protected VoiceLoader buildVoiceResult(int errCode, String message) {
        // The voice is attached even on failure, so the receiver can tell which message failed.
        VoiceLoader loader = new VoiceLoader(false, errCode, message);
        loader.setVoice(voice);

        return loader;
    }

    public void setVoice(MsgVoice voice) {
        this.voice = voice;
    }

    public VoiceDownloadTask(RequestParams params, Context context) {
        super(params, context);
        setSkipParse(true);
        setDownloadListener((statusCode, bs) -> {
            Logger.debug("setDownLoadFileListener statusCode=" + statusCode);
            VoiceLoader result = new VoiceLoader();
            // The voice field is read when the bytes arrive, not when the listener is created, so
            // setVoice may be called after the constructor.
            String absPath = voice.getDefaultPath();
            boolean downloadResult = MessageUtils.writeBytesToFile(new File(absPath), bs);
            Logger.debug("setDownLoadFileListener result=" + downloadResult);
            result.setState(downloadResult);
            if (downloadResult) {
                // The path is set only when the write succeeded, so a failed download leaves the
                // voice's earlier path in place.
                voice.setPath(voice.getDefaultPath());
            } else {
                result.setMessage(context.getString(R.string.download_voice_fail));
            }
            result.setVoice(voice);
            // The listener delivers the result from inside itself, and its return value reports
            // whether the file write succeeded.
            deliverResult(result);
            Logger.debug("setDownLoadFileListener postToMainThread");

            return downloadResult;
        });
    }

    @Override
    public String getBaseUrl() {

        // Builds the address from a prefix chosen by isTestEnvironment, then "/voice/", the voice
        // id and ".amr". For example, voice id 42 gives the prefix followed by "/voice/42.amr".
        return String.format("%1$s/voice/%2$s.amr",
                AppSettings.getInstance().isTestEnvironment() ? ""
                : "", voice.getVoiceId());
    }

    protected VoiceLoader parseVoiceResult(int errCode, String content) {
        // Returns null; results come only from the download listener or the failure builder.
        return null;
    }
}
