/* Stand-in for the maker's speak-list item. */
package com.baijiayun.liveuibase.speaklist;

public interface SpeakItem {
    SpeakItemType getItemType();
}
