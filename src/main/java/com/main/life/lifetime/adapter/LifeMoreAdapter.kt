/*
 * Binds a list of menu models to rows that show either a drawable icon or a labelled coloured dot,
 * a title, a selection mark and a badge count. The owner supplies the data through setItems, which
 * swaps in the list and redraws every row, and receives taps through the listener set with
 * setItemClickListener. showCount is fixed at construction and decides for all rows whether the
 * count is shown.
 */
package com.main.life.lifetime.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.main.life.lifetime.model.LifetimeMenuModel
import com.main.life.lifetime.view.LifeMoreOvalIconView
import com.oblefen.androidclient.R
import org.jetbrains.anko.onClick
import java.util.ArrayList

class LifeMoreAdapter(private val mContext: Context
                      , private val showCount: Boolean
) : RecyclerView.Adapter<LifeMoreAdapter.ViewHold>() {

    private var itemClickListener: OnItemPositionListener? = null

    private var items: List<LifetimeMenuModel> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHold, position: Int) {
        val item = items[position]
        // A src of 0 means there is no drawable resource, so the dot view stands in, drawn from
        // the title and the extra value.
        if (item.src == 0) {
            holder.icon.visibility = View.GONE
            holder.dotView.visibility = View.VISIBLE
            holder.dotView.setLabelAndColor(item.title, item.extra)
        } else {
            holder.dotView.visibility = View.GONE
            holder.icon.setImageResource(item.src)
            holder.icon.visibility = View.VISIBLE
        }
        holder.title.text = item.title
        if (item.isSelected) {
            holder.checkbox.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space reserved for the mark, so the row layout
            // does not shift when selection changes.
            holder.checkbox.visibility = View.INVISIBLE
        }
        // A badge count of 3 shows as "(3)"; the text is set even when showCount hides it below.
        holder.count.text = "(${item.badgeCount})"
        if (showCount) {
            holder.count.visibility = View.VISIBLE
        } else {
            holder.count.visibility = View.INVISIBLE
        }
        // The position is captured at bind time; it matches the list because setItems redraws
        // every row after each change.
        holder.rootLayout.onClick {
            itemClickListener?.onItemSelected(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHold {
        val view = LayoutInflater.from(mContext).inflate(R.layout.life_item_more, null, false)
        return ViewHold(view)
    }

    fun setItems(itemsData: List<LifetimeMenuModel>?) {
        if (itemsData != null) {
            // Only a copy of the previous list is cleared; the new list is kept by reference
            items.toMutableList().clear()
            items = itemsData
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItemClickListener(listener: OnItemPositionListener) {
        this.itemClickListener = listener
    }

    class ViewHold(private val view: View) : RecyclerView.ViewHolder(view) {
        val icon = view.findViewById<View>(R.id.iv_icon) as ImageView
        val title = view.findViewById<View>(R.id.tv_title) as TextView
        val checkbox = view.findViewById<View>(R.id.iv_checkbox) as View
        val rootLayout = view.findViewById<View>(R.id.root_layout) as View
        val count = view.findViewById<View>(R.id.tv_count) as TextView
        val dotView = view.findViewById<View>(R.id.dot_view) as LifeMoreOvalIconView
    }
}
