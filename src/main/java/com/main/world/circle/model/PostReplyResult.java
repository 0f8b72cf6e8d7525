package com.main.world.circle.model;

/**
 * Reply to posting a comment on a resume: state, code and message of the server's answer.
 */
public class PostReplyResult extends BaseResponse {

    /**
     * Parser of a reply text, called as PostReplyResult.Companion.parse(text).
     */
    public static final Companion Companion = new Companion();

    public PostReplyResult() {
    }

    public PostReplyResult(String json) {
        super(json);
    }

    public boolean isSuccess() {
        return state;
    }

    public static final class Companion {

        private Companion() {
        }

        public PostReplyResult parse(String json) {
            return new PostReplyResult(json);
        }
    }
}
