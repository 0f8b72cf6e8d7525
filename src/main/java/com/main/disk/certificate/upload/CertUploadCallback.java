/*
 * Receives per-result progress with index and total, failures as code and message, and completion.
 */
package com.main.disk.certificate.upload;

import com.main.disk.certificate.model.CertUploadSuccessResult;

public interface CertUploadCallback {

    void onSuccess(CertUploadSuccessResult result, int index, int total);

    void onError(int code, String message);

    void onComplete();

}
