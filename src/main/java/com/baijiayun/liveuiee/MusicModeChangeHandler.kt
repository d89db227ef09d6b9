/*
 * Keeps the activity's isMusicModeOn in step with the music-mode setting each time that setting
 * changes.
 */
package com.baijiayun.liveuiee

import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment

internal class MusicModeChangeHandler(private val activity: LiveEERoomActivity) : SettingOtherFragment.MusicModeChangeListener {
    override fun onMusicModeChange(isOpen: Boolean) {
        activity.isMusicModeOn = isOpen
    }
}
