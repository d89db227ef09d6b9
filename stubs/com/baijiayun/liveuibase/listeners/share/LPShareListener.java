/* Stand-in for the maker's share callback, which the host app implements. */
package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;

import java.util.ArrayList;

public interface LPShareListener {
    void roomInfoCallback(long roomId, int group);

    ArrayList<LPShareModel> getSharePlatforms();

    void onShareClicked(Context context, LPConstants.LPShareType type);
}
