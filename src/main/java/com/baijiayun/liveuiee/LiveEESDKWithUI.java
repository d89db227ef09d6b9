/*
 * Starts LiveEERoomActivity from the given Context and passes one entry-room model as an intent
 * extra. The extra key, "code" or "sign", tells which of the two overloads supplied the model.
 */
package com.baijiayun.liveuiee;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class LiveEESDKWithUI {


    public static void enterRoom(@NonNull Context context, LPJoinCodeEnterRoomModel lpJoinCodeEnterRoomModel) {
        Intent intent = new Intent(context, LiveEERoomActivity.class);
        // On this path only the "code" extra is set, so the intent never carries both models.
        intent.putExtra("code", lpJoinCodeEnterRoomModel);
        context.startActivity(intent);
    }

    public static void enterRoom(@NonNull Context context, LPSignEnterRoomModel lpSignEnterRoomModel) {
        Intent intent = new Intent(context, LiveEERoomActivity.class);
        intent.putExtra("sign", lpSignEnterRoomModel);
        context.startActivity(intent);
    }
}
