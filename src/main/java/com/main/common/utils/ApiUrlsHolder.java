/*
 * Holds the single ApiUrls instance, created when this class first initializes.
 */
package com.main.common.utils;

class ApiUrlsHolder {
    static final ApiUrls INSTANCE = new ApiUrls();
}
