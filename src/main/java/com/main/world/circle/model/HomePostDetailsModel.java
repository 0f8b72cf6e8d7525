package com.main.world.circle.model;

/**
 * What sharing a home post needs: its title, its page address and its picture; available while
 * the post's answer said so (a deleted post is not).
 */
public class HomePostDetailsModel extends BaseResponse {
    public String title;
    public String url;
    public String imageUrl;

    public HomePostDetailsModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public boolean isAvailable() {
        return isState();
    }
}
