/* Stand-ins for the maker's announcement pages: the announcement, and its editor. */
package com.baijiayun.liveuibase.announcement.modelui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment

class AnnouncementShowFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { text = requireArguments().getString("text") }

    companion object {
        @JvmStatic
        fun newInstance(text: String) = AnnouncementShowFragment().apply {
            arguments = Bundle().apply { putString("text", text) }
        }
    }
}

class EditAnnFragment : Fragment() {
    private var editText: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).also { editText = it }

    fun getText() = editText?.text?.toString() ?: ""
}
