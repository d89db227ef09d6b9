/* Stand-in for the live SDK's error: what went wrong, as a message. */
package com.baijiayun.livebase.context;

public class LPError {
    private final String message;

    public LPError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
