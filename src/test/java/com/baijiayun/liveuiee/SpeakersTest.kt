/*
 * Tests the speaker tiles: how users going on and off stage become tiles, the tile cap and waiting
 * order, the close and open toggle, tab switches, template 2 sizing and the discuss-mode
 * placeholder. Users are pushed through the room's online-user subjects and the looper is drained,
 * so the fragment has reacted before each assertion. `tiles` finds the tile container inside the
 * speak fragment's view. `names` reads each tile's first child as its name label and appends
 * "(hidden)" when that label is not visible, so one list checks both order and label visibility.
 */
package com.baijiayun.liveuiee

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeakersTest {
    private fun LiveRoom.onStage(vararg ids: String, type: LPConstants.LPUserType = LPConstants.LPUserType.Student) {
        // Each id is used as both user id and name, so names() reads back the same strings that
        // were passed in.
        ids.forEach { onlineUserVM.publishSubjectOfActiveUserAdd.onNext(LPMediaModel(LPUserModel(it, it, type))) }
        idle()
    }

    private fun LiveRoom.offStage(id: String) {
        // Passes the model the speak queue already holds for id rather than a new one. first
        // throws NoSuchElementException when id is not in activeUserList.
        onlineUserVM.publishSubjectOfActiveUserRemove.onNext(speakQueueVM.activeUserList.first { it.user.userId == id })
        idle()
    }

    private fun tapTab(activity: LiveEERoomActivity, title: String) =
        tapText(activity.supportFragmentManager.fragments.filterIsInstance<LiveEEInteractiveFragment>().single().tabLayout, title)

    private fun speakers(activity: LiveEERoomActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<LiveEESpeakFragment>().single().requireView()

    /**
     * The default is the normal tile container. Discuss mode keeps its tiles in
     * R.id.video_grid_layer instead.
     */
    private fun tiles(activity: LiveEERoomActivity, id: Int = R.id.fragment_speakers_container) =
        speakers(activity).findViewById<ViewGroup>(id)!!

    /** The names on the tiles, in order, and whether each shows it. */
    private fun ViewGroup.names() = (0 until childCount).map { ((getChildAt(it) as ViewGroup).getChildAt(0) as TextView) }
        .map { it.text.toString() + if (it.visibility == View.VISIBLE) "" else "(hidden)" }

    @Test
    fun speakersGetTilesThatTheToggleHidesAndTheTabsShow() {
        val room = room()
        val activity = enter(room).get()
        val tiles = tiles(activity)
        room.onStage("a")
        // A lone tile hides its name label. The label shows once a second tile joins.
        assertEquals(listOf("a(hidden)"), tiles.names())
        room.onStage("b")
        assertEquals(listOf("a", "b"), tiles.names())
        // Attaching local video adds the current user's own tile after the remote ones, named "Me"
        // from currentUser.
        activity.routerViewModel.actionAttachLocalVideo.value = true
        idle()
        assertEquals(listOf("a", "b", "Me"), tiles.names())
        // A tile's second child is its state line, which tracks the local camera and mic.
        val state = (tiles.getChildAt(2) as ViewGroup).getChildAt(1) as TextView
        assertEquals("Camera on, Mic off", state.text)
        activity.routerViewModel.actionAttachLocalAudio.value = true
        idle()
        assertEquals("Camera on, Mic on", state.text)
        // The count includes the current user's own tile: two remote tiles plus "Me" give 3.
        assertEquals(3, activity.routerViewModel.speakListCount.value)
        room.offStage("a")
        assertEquals(listOf("b", "Me"), tiles.names())
        assertEquals(2, activity.routerViewModel.speakListCount.value)

        val view = speakers(activity)
        // Closing hides the container and also detaches it from the fragment view. Opening
        // reattaches it under that same view.
        view.findViewById<View>(R.id.speaks_switch_iv_close)!!.performClick()
        assertEquals(View.GONE, tiles.visibility)
        assertNull(tiles.parent)
        view.findViewById<View>(R.id.speaks_switch_iv_open)!!.performClick()
        assertEquals(View.VISIBLE, tiles.visibility)
        assertEquals(view, tiles.parent)

        // Switching to Chat hides the tiles, and Courseware shows them again.
        tapTab(activity, "Chat")
        assertEquals(View.GONE, tiles.visibility)
        tapTab(activity, "Courseware")
        assertEquals(View.VISIBLE, tiles.visibility)
    }

    @Test
    fun tilesStopAtSixOrFourInDiscussModeAndALateIndexAppends() {
        val room = room()
        val activity = enter(room).get()
        val tiles = tiles(activity)
        // Seven go on stage but only six tiles are shown, so "g" waits.
        room.onStage("a", "b", "c", "d", "e", "f", "g")
        assertEquals(listOf("a", "b", "c", "d", "e", "f"), tiles.names())
        room.offStage("a") // "g", the one waiting, takes the freed slot
        assertEquals(listOf("b", "c", "d", "e", "f", "g"), tiles.names())
        // "h" arrives while all six slots are full, so it waits and gets no tile.
        room.onStage("h")
        assertEquals(listOf("b", "c", "d", "e", "f", "g"), tiles.names())
        room.offStage("h")
        // Taking off a speaker who only waited, and never had a tile, still posts its identity on
        // removeMainVideo.
        assertEquals("h", activity.routerViewModel.removeMainVideo.value!!.identity)

        // In discuss mode, with five on stage before entering.
        val discuss = room(2) { roomInfo.isDiscussMode = true }
        // These speakers are on stage before enter, so the activity must build tiles for users
        // already on stage when it starts.
        discuss.onStage("a", "b", "c", "d", "e")
        val discussActivity = enter(discuss).get()
        // In discuss mode the cap is four: of five on stage, "a" to "d" get tiles.
        assertEquals(listOf("a", "b", "c", "d"), tiles(discussActivity, R.id.video_grid_layer).names())
    }

    @Test
    fun removalRefillsTheTilesInOrder() {
        val room = room()
        val activity = enter(room).get()
        room.onStage("a", "b", "c", "d", "e", "f", "g")
        // Teacher "T" joins after "g". When "c" leaves, "g", the earlier waiter, takes the freed
        // slot and "T" stays without a tile.
        room.onStage("T", type = LPConstants.LPUserType.Teacher)
        room.offStage("c")
        assertEquals(listOf("a", "b", "d", "e", "f", "g"), tiles(activity).names())
        // The count follows the tiles shown, not everyone on stage: eight users minus "c" leaves
        // seven, but only six have tiles.
        assertEquals(6, activity.routerViewModel.speakListCount.value)
    }

    @Test
    fun inTemplate2OneTileIsEnlargedUntilISpeakAndTilesShowOnlyOnChat() {
        // Q&A is enabled so that a Q&A tab exists for the check at the end.
        val room = room { templateType = LPConstants.TemplateType.TEMPLATE_2; partnerConfig.enableLiveQuestionAnswer = 1 }
        val activity = enter(room).get()
        val tiles = tiles(activity)
        // The expected sizes are dp values times density, truncated like the layout code's own
        // conversion.
        val dp = activity.resources.displayMetrics.density
        room.onStage("a")
        // One remote tile enlarges the box to 200 by 112 dp. At density 1.5, for example, that is
        // 300 by 168 px.
        assertEquals((200 * dp).toInt(), tiles.layoutParams.width)
        assertEquals((112 * dp).toInt(), tiles.layoutParams.height)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, tiles.getChildAt(0).layoutParams.width)
        room.onStage("b") // a second tile shrinks the box, though I do not speak
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tiles.layoutParams.width)
        room.offStage("a")
        room.offStage("b")
        // "u1001" is the current user's id, so this puts the current user on stage alone. That
        // single tile shows "Me" with its label hidden, and the box is not enlarged.
        room.onStage("u1001")
        assertEquals(listOf("Me(hidden)"), tiles.names())
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, tiles.layoutParams.width)
        // Hidden and shown again while I speak alone: the tiles come back.
        val view = speakers(activity)
        view.findViewById<View>(R.id.speaks_switch_iv_close)!!.performClick()
        view.findViewById<View>(R.id.speaks_switch_iv_open)!!.performClick()
        assertEquals(view, tiles.parent)

        // In template 2 the tiles show only while the Chat tab is selected.
        tapTab(activity, "Q&A")
        assertEquals(View.GONE, tiles.visibility)
        tapTab(activity, "Chat")
        assertEquals(View.VISIBLE, tiles.visibility)
    }

    @Test
    fun discussModeShowsThePlaceholderWhileNobodySpeaks() {
        val room = room { roomInfo.isDiscussMode = true }
        val activity = enter(room).get()
        // The placeholder belongs to the main video fragment. It shows whenever nobody is on
        // stage.
        val placeholder = activity.supportFragmentManager.fragments.filterIsInstance<LiveEEMainVideoFragment>().single().placeholderContainer
        assertEquals(View.VISIBLE, placeholder.visibility)
        room.onStage("a")
        assertEquals(View.GONE, placeholder.visibility)
        room.offStage("a")
        assertEquals(View.VISIBLE, placeholder.visibility)
    }
}
