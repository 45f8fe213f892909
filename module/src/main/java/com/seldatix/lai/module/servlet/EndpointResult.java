/*
 * Holds an endpoint outcome as a code, an optional throwable and a return value; Lombok generates
 * the accessors and the full and empty constructors.
 */
package com.seldatix.lai.module.servlet;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EndpointResult {
    private int code;
    private Throwable throwable;
    private Object returnValue;

    public EndpointResult(int code, Throwable throwable) {
        this.code = code;
        this.throwable = throwable;
    }

    public EndpointResult(Object returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * Code 0 means success, which is what the return-value constructor leaves in place.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return throwable != null ? throwable.getMessage() : null;
    }
}
