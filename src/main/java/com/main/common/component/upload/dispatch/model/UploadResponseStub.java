/*
 * Declares an empty class with no fields or methods.
 */
package com.main.common.component.upload.dispatch.model;

public class UploadResponseStub {
}
