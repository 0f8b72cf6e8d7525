/*
 * Callback with one method that receives a single string result.
 */
package cn.com.chinatelecom.account.api;

public interface d_2 {
    public void a(String result);
}
