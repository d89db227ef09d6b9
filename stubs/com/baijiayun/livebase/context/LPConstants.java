/* Stand-in for the live SDK's constants: only the enums and values this module names. */
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum LPUserType {Student, Teacher, Assistant, Visitor}

    public enum LPRoomType {Single, Multi, SmallGroup, OneOnOne}

    /** Room templates; TEMPLATE_2 and LIVE_WALL are the two layouts of the second template. */
    public enum TemplateType {DEFAULT, TEMPLATE_2, LIVE_WALL}

    public enum LPMediaType {Video, Audio}

    public enum PPTEditMode {Normal, ShapeMode, PPTTouchMode}

    public enum CloudRecordStatus {
        Stopped(0), Recording(1);

        public final int status;

        CloudRecordStatus(int status) {
            this.status = status;
        }
    }

    public enum LPShareType {
        WECHAT(0), MOMENTS(1), QQ(2), COPY_LINK(3);

        private final int type;

        LPShareType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public static LPShareType from(int type) {
            for (LPShareType shareType : values()) {
                if (shareType.type == type) return shareType;
            }
            return null;
        }
    }
}
