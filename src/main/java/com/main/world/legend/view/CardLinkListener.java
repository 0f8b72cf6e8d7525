/*
 * Gets the card link JSON that LegendReplyJsBridge.showCardLink passes through unparsed.
 */
package com.main.world.legend.view;

public interface CardLinkListener {
    void onShowCardLink(String json);
}
