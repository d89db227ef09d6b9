/* Stand-in for the live SDK's entry by signed parameters (room id, user number and name, sign). */
package com.baijiayun.livebase.models;

import java.io.Serializable;

public class LPSignEnterRoomModel implements Serializable {
    public final long roomId;
    public final String userNumber;
    public final String userName;
    public final String sign;

    public LPSignEnterRoomModel(long roomId, String userNumber, String userName, String sign) {
        this.roomId = roomId;
        this.userNumber = userNumber;
        this.userName = userName;
        this.sign = sign;
    }
}
