/*
 * Callback pair: one method takes a token and access code, the other a token, message and
 * throwable.
 */
package cn.com.chinatelecom.account.api;

public interface e_2 {
    void a(String token, String accesscode);

    void a(String token, String message, Throwable throwable);
}
