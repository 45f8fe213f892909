/*
 * Unchecked exception that carries an integer code alongside the usual message and cause.
 * EndpointMethod rethrows it without the reflective wrapper, so the code reaches the caller.
 */
package com.seldatix.lai.module;

public class EndpointException extends RuntimeException {
    /**
     * Fixed at construction; every constructor requires a code.
     */
    private final int code;

    public EndpointException(int code) {
        this.code = code;
    }

    public EndpointException(int code, String message) {
        super(message);
        this.code = code;
    }

    public EndpointException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public EndpointException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
