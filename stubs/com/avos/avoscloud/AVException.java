// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

/**
 * An error of the store, with a code that ExceptionHelper maps to a message.
 */
public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
