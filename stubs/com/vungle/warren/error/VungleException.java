// Stand-in for the Vungle SDK, which can't be had here (see README.md).
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_APP_ID = 2;
    public static final int NOT_PLAYABLE = 3;
    public static final int NOT_INITIALIZED = 9;

    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
