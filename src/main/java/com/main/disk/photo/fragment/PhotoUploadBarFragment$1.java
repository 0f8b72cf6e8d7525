/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.main.disk.photo.fragment;

class PhotoUploadBarFragment$1 {}
