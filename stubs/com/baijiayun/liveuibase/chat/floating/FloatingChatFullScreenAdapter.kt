/* Stand-in for the maker's floating chat in full screen: the given messages, then each new one. */
package com.baijiayun.liveuibase.chat.floating

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class FloatingChatFullScreenAdapter(private val context: Context, private val liveRoom: LiveRoom) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val messages = ArrayList<LPMessageModel>()
    private var disposable: Disposable? = null

    fun subscribe(initial: List<LPMessageModel>) {
        messages.clear()
        messages.addAll(initial)
        notifyDataSetChanged()
        disposable?.dispose()
        disposable = liveRoom.chatVM.observableOfReceiveMessage.observeOn(AndroidSchedulers.mainThread()).subscribe {
            messages.add(it)
            notifyItemInserted(messages.size - 1)
        }
    }

    fun unSubscribe() {
        disposable?.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = messages[position].from.name + ": " + messages[position].content
    }

    override fun getItemCount() = messages.size
}
