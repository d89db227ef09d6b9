/* Stand-in for the maker's helper that reads entry parameters from a room's enter URL. */
package com.baijiayun.livebase.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class LiveBaseUtils {
    /** From "...?code=X&user_name=Y"; null without a code. */
    public static LPJoinCodeEnterRoomModel parseJoinCodeEnterRoomModel(Uri uri) {
        String code = uri.getQueryParameter("code");
        return TextUtils.isEmpty(code) ? null : new LPJoinCodeEnterRoomModel(code, uri.getQueryParameter("user_name"));
    }

    /** From "...?room_id=1&user_number=2&user_name=Y&sign=S"; null without a room id or sign. */
    public static LPSignEnterRoomModel parseSignEnterRoomModel(Uri uri) {
        String roomId = uri.getQueryParameter("room_id");
        String sign = uri.getQueryParameter("sign");
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(sign)) return null;
        return new LPSignEnterRoomModel(Long.parseLong(roomId), uri.getQueryParameter("user_number"),
                uri.getQueryParameter("user_name"), sign);
    }
}
