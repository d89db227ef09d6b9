/* Stand-in for the maker's "other settings" page; only its music-mode listener is used here. */
package com.baijiayun.liveuibase.widgets.setting.fragment

class SettingOtherFragment {
    interface MusicModeChangeListener {
        fun onMusicModeChange(isOpen: Boolean)
    }
}
