/* Stand-in for the live SDK's error: a code and a message. */
package com.baijiayun.livebase.context;

public class LPError {
    public static final int CODE_ROOM_NOT_FOUND = -1;

    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
