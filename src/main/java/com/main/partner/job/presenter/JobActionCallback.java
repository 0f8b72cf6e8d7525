/*
 * Callback contract for add and remove actions on a job. Each variant takes the target URL or
 * action along with success tip text; the fuller variants also pass a callback name and text.
 */
package com.main.partner.job.presenter;

public interface JobActionCallback {
    void add(String href, String successTips);

    void addFull(String url, String successTips,String callback, String text);

    void addOrUpdate(String action, String successTips,boolean addOrUpdate);

    void addWithTag(String url, String successTips, String callback);

    void clear();

    void remove(String url, String successTips);

    void removeFull(String url, String successTips,String callback, String text);

    void removeOrUpdate(String action, String successTips,boolean showTips);

    void removeWithTag(String url, String successTips, String callback);
}
