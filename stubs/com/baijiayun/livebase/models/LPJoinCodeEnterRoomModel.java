/* Stand-in for the live SDK's entry by join code. */
package com.baijiayun.livebase.models;

import java.io.Serializable;

public class LPJoinCodeEnterRoomModel implements Serializable {
    public final String joinCode;
    public final String userName;

    public LPJoinCodeEnterRoomModel(String joinCode, String userName) {
        this.joinCode = joinCode;
        this.userName = userName;
    }
}
