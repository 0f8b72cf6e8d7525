/*
 * Contract for blocking and callback-based GET/POST calls, plus cancelling pending async calls.
 */
package com.melverel.core.api;

public interface HttpApi {


    Response post(Request req);

    Response get(Request req);


    void postAsync(Request req, ResponseCallback callback);

    void getAsync(Request req, ResponseCallback callback);


    void cancelByTag(String tag);

    void cancelAll();



}
