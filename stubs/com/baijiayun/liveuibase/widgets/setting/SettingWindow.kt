/* Stand-in for the maker's settings window: a music-mode switch, which sets the room recorder's
 * music mode and then tells the listener; closing calls the room's onDismissSetting. */
package com.baijiayun.liveuibase.widgets.setting

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.FragmentManager
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingOtherFragment

class SettingWindow(context: Context, fragmentManager: FragmentManager) : BaseWindow(context) {
    val musicModeSwitch = CheckBox(context).apply { text = "Music mode" }
    private var musicModeChangeListener: SettingOtherFragment.MusicModeChangeListener? = null

    init {
        (view as ViewGroup).addView(musicModeSwitch)
        musicModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            activity.getRouterListener().liveRoom.recorder.changeMusicModeOn(isChecked)
            musicModeChangeListener?.onMusicModeChange(isChecked)
        }
    }

    fun setMusicModeChangeListener(listener: SettingOtherFragment.MusicModeChangeListener) {
        musicModeChangeListener = listener
    }

    override fun onClose() {
        activity.onDismissSetting()
    }
}
