/* Stand-ins for the maker's chat tab and discussion panel (the room's messages as plain text) and
 * its chat input. */
package com.baijiayun.liveuibase.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.LiveRoomActivity

/** The chat; without all messages (students who chat apart) it has an entry to their discussion. */
class ChatPadFragment : BasePadFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = routerViewModel.liveRoom.chatVM.messageList.joinToString("\n") { it.from.name + ": " + it.content }
            })
            if (!requireArguments().getBoolean("all")) addView(TextView(context).apply {
                text = "Discussion"
                setOnClickListener { routerViewModel.action2Discussion.value = true }
            })
        }

    companion object {
        fun newInstance(showAllMessages: Boolean) = ChatPadFragment().apply {
            arguments = Bundle().apply { putBoolean("all", showAllMessages) }
        }
    }
}

/** The students' discussion panel; its close button runs onClose. */
class DiscussionFragment(private val onClose: () -> Unit) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Discussion" })
            addView(TextView(context).apply {
                text = "Close"
                setOnClickListener { onClose() }
            })
        }
}

/** The chat input: an edit field that starts with the given text; send puts a text that is not
 * empty into the room's chat as the signed-in user and closes. */
class MessageSendFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            val input = EditText(context).apply { setText(requireArguments().getString("text")) }
            addView(input)
            addView(Button(context).apply {
                text = "Send"
                setOnClickListener {
                    val message = input.text.toString()
                    if (message.isNotEmpty()) {
                        (requireActivity() as LiveRoomActivity).routerViewModel.liveRoom.chatVM.sendMessage(message)
                        dismissAllowingStateLoss()
                    }
                }
            })
        }

    companion object {
        fun newInstance(text: String?) = MessageSendFragment().apply {
            arguments = Bundle().apply { putString("text", text) }
        }
    }
}
