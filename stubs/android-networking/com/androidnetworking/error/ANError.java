/* Part of the Fast Android Networking stand-in: see stubs/android-networking/com/androidnetworking/AndroidNetworking.java. */
package com.androidnetworking.error;

/**
 * A failed request: the server's HTTP code and body when it answered, code 0 when it did not.
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;

    public ANError(Throwable cause) {
        super(cause);
        errorCode = 0;
        errorBody = null;
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
