/* Stand-in for the maker's bjyutils Kotlin helpers (dp sizes, view and dialog checks, time text). */
@file:JvmName("UtilsKt")

package com.baijiayun.bjyutils.kt

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.Locale

private val density: Float get() = Resources.getSystem().displayMetrics.density

fun getDp(dp: Int): Int = (dp * density + 0.5f).toInt()

fun getDp(dp: Float): Float = dp * density

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

val Int.dp: Int @JvmName("intDp") get() = getDp(this)

val Float.dp: Float @JvmName("floatDp") get() = getDp(this)

fun View?.removeViewFromParent() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

/** A dialog may be shown only while the fragment is added to a live activity. */
fun canShowDialog(fragment: Fragment): Boolean {
    val activity = fragment.activity ?: return false
    return fragment.isAdded && !activity.isFinishing && !activity.isDestroyed
}

/** Seconds as hh:mm:ss. */
fun getFormatterTime(seconds: Int): String =
    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
