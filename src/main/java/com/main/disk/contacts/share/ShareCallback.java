/*
 * Upload callbacks: onUploadFinished runs on any result, and onUploadResult receives error text or
 * null.
 */
package com.main.disk.contacts.share;

import androidx.annotation.Nullable;

public interface ShareCallback {
   void onUploadFinished();

   @Nullable
   void onUploadResult(String error);
}
