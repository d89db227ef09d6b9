/* Stand-in for the live SDK's branch-hall group: a label and its rooms. */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPBranchHallListInfo {
    public final String labelName;
    public final List<LPBranchHallInfo> list;

    public LPBranchHallListInfo(String labelName, List<LPBranchHallInfo> list) {
        this.labelName = labelName;
        this.list = list;
    }
}
