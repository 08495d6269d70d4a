package com.ezvizuikit.open;

/**
 * Stand-in for the camera video SDK (a device SDK, not served): a play error.
 */
public class EZUIError {
    private final String errorString;
    private final int internalErrorCode;

    public EZUIError(String errorString, int internalErrorCode) {
        this.errorString = errorString;
        this.internalErrorCode = internalErrorCode;
    }

    public String getErrorString() {
        return errorString;
    }

    public int getInternalErrorCode() {
        return internalErrorCode;
    }
}
