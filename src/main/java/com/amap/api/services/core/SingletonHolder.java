/*
 * Holds the eagerly created HttpsDecisionManager that getInstance returns.
 */
package com.amap.api.services.core;

class SingletonHolder {
    static HttpsDecisionManager instance = new HttpsDecisionManager();
}
