/*
 * Unchecked, so it passes through stream callbacks without a throws clause; code is fixed at
 * construction.
 */
package com.solvivo.lib_apidata.exception;

/**
 * A reply that carries no usable data; code tells why (1000: nothing cached or found).
 */
public class ResultException extends RuntimeException {
    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
