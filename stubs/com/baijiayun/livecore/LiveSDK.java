/* Stand-in for the live SDK's entry point. Rooms live in memory: the example and the tests register
 * them with addRoom, and enterRoom answers with the room that the entry model names, or an error. */
package com.baijiayun.livecore;

import android.content.Context;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;

import java.util.ArrayList;
import java.util.List;

public class LiveSDK {
    public static boolean IS_TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = true;

    private static final List<LiveRoom> rooms = new ArrayList<>();

    public static void addRoom(LiveRoom room) {
        rooms.add(room);
    }

    public static void clearRooms() {
        rooms.clear();
    }

    public static void enterRoom(Context context, LPJoinCodeEnterRoomModel model, LPLaunchListener listener) {
        for (LiveRoom room : rooms) {
            if (model.joinCode.equals(room.joinCode)) {
                listener.onLaunchSuccess(room);
                return;
            }
        }
        listener.onLaunchError(new LPError("No room has the join code " + model.joinCode));
    }

    public static void enterRoom(Context context, LPSignEnterRoomModel model, LPLaunchListener listener) {
        for (LiveRoom room : rooms) {
            if (room.roomInfo.getRoomId() == model.roomId && model.sign.equals(room.sign)) {
                listener.onLaunchSuccess(room);
                return;
            }
        }
        listener.onLaunchError(new LPError("No room " + model.roomId + " with that sign"));
    }
}
