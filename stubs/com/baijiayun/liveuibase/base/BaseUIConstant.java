/* Stand-in for the maker's UI constants: the upload types, which double as request codes. */
package com.baijiayun.liveuibase.base;

public class BaseUIConstant {
    public enum UploadType {
        Document(1101), Image(1102), HomeWork(1103);

        private final int value;

        UploadType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static UploadType valueOf(int value) {
            for (UploadType type : values()) {
                if (type.value == value) return type;
            }
            return null;
        }

        public static boolean containsValue(int value) {
            return valueOf(value) != null;
        }
    }
}
