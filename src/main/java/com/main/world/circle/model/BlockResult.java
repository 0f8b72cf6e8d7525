package com.main.world.circle.model;

/**
 * Reply to blocking or unblocking a resume: state, code and message of the server's answer.
 */
public class BlockResult extends BaseResponse {

    public BlockResult(String json) {
        super(json);
    }

    /**
     * A failed request: state false, with the error code and text.
     */
    public BlockResult(int code, String message) {
        super(false, code, message);
    }

    public static BlockResult parse(String json) {
        return new BlockResult(json);
    }
}
