/* Stand-in for the maker's PPT fragment base: the room's PPT view, who may draw, and the brush menu
 * (whose brushes pick the drawing mode; the whiteboard itself is the maker's engine). */
package com.baijiayun.liveuibase.ppt

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.widgets.common.CheckImageView
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData
import io.reactivex.android.schedulers.AndroidSchedulers

open class BasePPTFragment : BasePadFragment() {
    /** Who may draw on the PPT, and the drawing mode in use. */
    inner class PPTViewModel {
        private var drawingAuth = false
        var drawingMode = LPConstants.PPTEditMode.Normal
            private set

        val isEnableDrawing: Boolean get() = routerViewModel.liveRoom.isAdmin || drawingAuth

        fun changeDrawingStatus(data: ShapeChangeData) {
            drawingMode = data.editMode
        }

        internal fun setDrawingAuth(auth: Boolean) {
            drawingAuth = auth
        }
    }

    lateinit var pptView: PadPPTView
    val pptViewModel = PPTViewModel()
    lateinit var pptMenuLayout: ViewGroup
    lateinit var brushDragLayout: View
    lateinit var eraserCheckImageView: CheckImageView
    lateinit var doodleBrushCheckImageView: CheckImageView
    lateinit var markBrushCheckImageView: CheckImageView
    lateinit var graphBrushCheckImageView: CheckImageView
    lateinit var selectBrushCheckImageView: CheckImageView
    lateinit var wordBrushCheckImageView: CheckImageView
    lateinit var laserBrushCheckImageView: CheckImageView
    lateinit var eraserAllImageView: ImageView
    private var lastChecked: CheckImageView? = null

    val isFullScreen: Boolean
        @JvmName("isPPTFullScreen") get() = routerViewModel.isFullScreen

    /** Each brush turns shape drawing on (or off when tapped again); a student's brushes follow the drawing auth. */
    fun initBrushMenu() {
        listOf(eraserCheckImageView, doodleBrushCheckImageView, markBrushCheckImageView, graphBrushCheckImageView,
            selectBrushCheckImageView, wordBrushCheckImageView, laserBrushCheckImageView).forEach { brush ->
            brush.setOnClickListener {
                val check = !brush.isChecked
                clearLastCheckDrawItem(false)
                brush.isChecked = check
                lastChecked = if (check) brush else null
                pptViewModel.changeDrawingStatus(ShapeChangeData(if (check) LPConstants.PPTEditMode.ShapeMode else LPConstants.PPTEditMode.Normal))
            }
        }
        enableAllToolbarItem(pptViewModel.isEnableDrawing)
        compositeDisposable.add(routerViewModel.liveRoom.speakQueueVM.publishSubjectOfStudentDrawingAuth
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pptViewModel.setDrawingAuth(it)
                if (it) showPPTDrawBtn() else hidePPTDrawBtn()
            })
    }

    fun clearLastCheckDrawItem(changeMode: Boolean) {
        lastChecked?.isChecked = false
        lastChecked = null
        if (changeMode) pptViewModel.changeDrawingStatus(ShapeChangeData(LPConstants.PPTEditMode.Normal))
    }

    open fun showPPTDrawBtn() {
        enableAllToolbarItem(true)
    }

    open fun hidePPTDrawBtn() {
        clearLastCheckDrawItem(true)
        enableAllToolbarItem(false)
    }

    open fun enableAllToolbarItem(visible: Boolean) {
        brushDragLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun showBottomMenu() {
        pptMenuLayout.visibility = View.VISIBLE
    }

    open fun hideBottomMenu() {
        pptMenuLayout.visibility = View.GONE
    }
}
