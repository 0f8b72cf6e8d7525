/*
 * Callback that receives one integer amplitude for each FFT capture.
 */
package com.main.partner.message.audio;

public interface AmplitudeListener {
  void onFftDataCaptureAmplitude(int amplitude);
}
