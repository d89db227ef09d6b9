/* Stand-ins for the maker's speak-list enums. */
package com.baijiayun.liveuibase.speaklist

enum class SpeakItemType { PPT, Presenter, Record }

/** Where a switchable is shown. */
enum class SwitchableStatus { SpeakList, MainVideo, MaxScreen }

enum class SwitchableType { MainItem, SpeakItem, PPT }
