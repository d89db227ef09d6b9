/*
 * Shows a row of branch-room cards, optionally grouped under label tabs, and passes taps on any
 * card other than the current room to itemClickListener. Callers must fill branchHallInfoList and
 * set the listener before the view is created, because onViewCreated reads the list once. It adds
 * one RadioButton per group that has rooms, checks the group containing the room id from the
 * arguments, and fills itemContainer from that group through createScrollView. Switching tabs
 * clears and refills the container, and expandTv shows or hides both rows.
 */
package com.baijiayun.liveuiee

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBranchHallInfo
import com.baijiayun.livecore.models.LPBranchHallListInfo
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuiee.databinding.BjyEeFragmentBranchHallBinding
import com.baijiayun.liveuiee.databinding.BjyEeItemBranchHallBinding

class BranchHallFragment : BasePadFragment() {


    companion object {
        const val ROOM_ID = "room_id"

        /**
         * The room id is stored in the arguments so it survives fragment recreation; the lazy
         * roomId reads it back and falls back to an empty string when the key is absent.
         */
        fun newInstance(roomId: String): BranchHallFragment {
            val args = Bundle()
            args.putString(ROOM_ID, roomId)
            val fragment = BranchHallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: BjyEeFragmentBranchHallBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window hits the
     * !! and throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Changing this list after the view is built does not rebuild the tabs or cards.
     */
    var branchHallInfoList = ArrayList<LPBranchHallListInfo>()
    var itemClickListener: ((LPBranchHallInfo) -> Unit)? = null

    private val roomId by lazy {
        arguments?.getString(ROOM_ID, "")
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_branch_hall
    }

    /**
     * Indexes branchHallInfoList rather than radioGroup children, since empty groups get no
     * button; it stays 0 when no group contains roomId, so the first group is shown.
     */
    private var selectIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyEeFragmentBranchHallBinding.bind(view)
        // A single unlabeled group needs no tab row; selectIndex stays 0 and its rooms are shown
        // directly.
        val hideTabs = branchHallInfoList.size == 1 && TextUtils.isEmpty(branchHallInfoList[0].labelName)
        if (hideTabs) {
            binding.tabScrollView.visibility = View.GONE
        } else {
            // The unchecked row comes first because a ColorStateList uses the first row that
            // matches, and -state_checked matches any unchecked button.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.base_assistant_text_color),
                ContextCompat.getColor(requireContext(), R.color.base_theme_live_product)
            )
            val colorStateList = ColorStateList(states, colors)
            branchHallInfoList.forEachIndexed { index, element ->
                val rooms = element.list
                if (rooms.isNullOrEmpty()) {
                    return@forEachIndexed
                }
                val radioButton = RadioButton(requireContext())
                radioButton.setTextColor(colorStateList)
                radioButton.text = element.labelName
                radioButton.id = View.generateViewId()
                radioButton.setButtonDrawable(null)
                // The tag keeps the list index because empty groups are skipped; for groups
                // [A(empty), B], the only button is tagged 1.
                radioButton.tag = index
                radioButton.setPadding(0, 2.dp, 0, 2.dp)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                if (index != 0) {
                    layoutParams.leftMargin = 12.dp
                }
                binding.radioGroup.addView(radioButton, layoutParams)
                rooms.forEach {
                    // If several groups contain the room, the last one wins. Checking here runs
                    // before the listener is attached, so it does not trigger a second refill.
                    if (TextUtils.equals(roomId, it.branchRoomId)) {
                        selectIndex = index
                        radioButton.isChecked = true
                    }
                }
            }
        }
        // Guards an empty branchHallInfoList, in which case no cards are added.
        if (selectIndex < branchHallInfoList.size) {
            createScrollView(view, branchHallInfoList[selectIndex].list)
        }
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            val tag = radioButton.tag
            // Ignores re-selection of the group already shown, so the container is not rebuilt
            // needlessly.
            if (tag is Int && tag != selectIndex) {
                selectIndex = tag
                binding.itemContainer.removeAllViews()
                createScrollView(view, branchHallInfoList[selectIndex].list)
            }
        }
        binding.expandTv.setOnClickListener {
            // isSelected means collapsed: a tap expands both rows (the tab row only where it has
            // tabs), otherwise it hides them.
            if (binding.expandTv.isSelected) {
                binding.scrollView.visibility = View.VISIBLE
                if (!hideTabs) binding.tabScrollView.visibility = View.VISIBLE
                binding.expandTv.text = getString(R.string.bjy_ee_close)
                binding.expandTv.isSelected = false
            } else {
                binding.scrollView.visibility = View.GONE
                binding.tabScrollView.visibility = View.GONE
                binding.expandTv.text = getString(R.string.bjy_ee_expand)
                binding.expandTv.isSelected = true
            }
        }
        // The fragment starts expanded, which matches the non-selected branch of the toggle above.
        binding.expandTv.text = getString(R.string.bjy_ee_close)
        binding.expandTv.isSelected = false
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Appends one 108x64 dp card per room to itemContainer without clearing it, so callers
     * switching groups must call removeAllViews first. The current room's card gets a 1 dp themed
     * stroke, and a displayOrder of 0 shows the main-branch label.
     */
    private fun createScrollView(view: View, list: List<LPBranchHallInfo>) {
        list.forEach {
            val itemBinding = BjyEeItemBranchHallBinding.inflate(layoutInflater)
            DisplayUtils.setRoundCorner(itemBinding.root, view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            Glide.with(view.context)
                .load(it.backgroundImg)
                .into(itemBinding.bgIv)
            itemBinding.titleTv.text = it.branchTitle
            itemBinding.mainBranchTv.visibility = if (it.displayOrder == 0) View.VISIBLE else View.GONE
            if (TextUtils.equals(this.roomId, it.branchRoomId)) {
                itemBinding.root.background = DrawableBuilder()
                    .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, R.attr.base_theme_live_product_color))
                    .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .strokeWidth(1f.dp.toInt())
                    .build()
            }
            // Taps on the current room do nothing; other taps are dropped silently when no
            // listener is set.
            itemBinding.root.setOnClickListener { _ ->
                if (TextUtils.equals(this.roomId, it.branchRoomId)) {
                    return@setOnClickListener
                }
                itemClickListener?.invoke(it)
            }
            val layoutParams = LinearLayout.LayoutParams( 108f.dp.toInt(), 64f.dp.toInt())
            layoutParams.marginEnd = 6f.dp.toInt()
            binding.itemContainer.addView(itemBinding.root, layoutParams)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
