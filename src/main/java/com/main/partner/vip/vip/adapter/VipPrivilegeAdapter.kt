/*
 * Shows a list of privileges, each as an icon and a message line. setPrivileges replaces the whole
 * list and redraws it. onBindViewHolder colors the message by the privilege's isHighLight flag and
 * hands the icon value and image view to ImageLoader.
 */
package com.main.partner.vip.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.main.partner.vip.vip.mvp.model.ProductModel
import com.main.world.legend.menu.ImageLoader
import com.oblefen.androidclient.R

class VipPrivilegeAdapter(private val context: Context) : RecyclerView.Adapter<VipPrivilegeAdapter.ViewHolder>() {
    private val privileges = mutableListOf<ProductModel.Privilege>()//特权列表

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.privileged_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val privilege = privileges[position]
        holder.descView.text = privilege.iconMsg
        // Highlighted privileges use red_ff4b30 and others use color_1A2734. Setting the color on
        // every bind keeps recycled rows from carrying a previous item's color.
        holder.descView.setTextColor(ContextCompat.getColor(context, if (privilege.isHighLight) R.color.red_ff4b30 else R.color.color_1A2734))
        ImageLoader.loadDefaultLoading(holder.descView.context, privilege.icon, holder.iconView)
    }

    override fun getItemCount(): Int {
        return privileges.size
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until this is called again.
     */
    fun setPrivileges(data: List<ProductModel.Privilege>) {
        privileges.clear()
        privileges.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per inflated row. A missing id makes the non-null cast
         * throw.
         */
        val descView = itemView.findViewById<TextView>(R.id.desc_tv) as TextView
        val iconView = itemView.findViewById<ImageView>(R.id.icon_iv) as ImageView
    }
}
