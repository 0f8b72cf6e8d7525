/*
 * Callback for a tap on a certificate image, with its position and URL.
 */
package com.main.disk.certificate.view;

public interface CertImageClickListener {

    void onImgClick(int position, String url);
}
