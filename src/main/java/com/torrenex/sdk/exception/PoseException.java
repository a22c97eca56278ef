package com.torrenex.sdk.exception;

/** A living action went wrong (the opposite action was made): the detection stops as failed. */
public class PoseException extends RuntimeException {
    public PoseException(String message) {
        super(message);
    }
}
