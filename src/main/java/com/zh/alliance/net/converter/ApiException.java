/*
 * Unchecked, so converters and Rx callbacks can throw it without a throws clause; handlers read
 * code and the raw response directly.
 */
package com.zh.alliance.net.converter;

/**
 * A reply the server refused: its code, its msg (the exception's message) and the raw reply.
 */
public class ApiException extends RuntimeException {
    public final int code;
    public final String response;

    public ApiException(int code, String msg, String response) {
        super(msg);
        this.code = code;
        this.response = response;
    }
}
