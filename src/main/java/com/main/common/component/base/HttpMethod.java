/*
 * The two request methods; send picks sendGet or sendPost by this value.
 */
package com.main.common.component.base;

public enum HttpMethod {
    Get,
    Post
}
