/*
 * Carries a PostDetailModel together with its position and a source label, all in public fields.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.PostDetailModel;

public class PostDetailEvent {

    public PostDetailModel detail;
    public int position;
    /**
     * Defaults to the empty string, so the two-argument constructor leaves source non-null.
     */
    public String source="";

    public PostDetailEvent(PostDetailModel detail, int position) {
        this.detail = detail;
        this.position=position;
    }

    public PostDetailEvent(PostDetailModel detail, int position,String source) {
        this.detail = detail;
        this.position=position;
        this.source=source;
    }
}
