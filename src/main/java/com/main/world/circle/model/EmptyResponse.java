/*
 * A response type that adds nothing to the package's BaseResponse.
 */
package com.main.world.circle.model;

public class EmptyResponse extends BaseResponse {
}
