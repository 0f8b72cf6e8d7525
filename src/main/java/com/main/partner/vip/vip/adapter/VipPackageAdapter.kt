/*
 * Holds the purchasable packages shown as rows and tracks which one is checked through each
 * ProductModel's isCheck flag. setProductList fills the list and, on a first load, sets the check
 * on the item whose id is "5". Tapping a row calls selectPosition to move the check and redraw
 * every row, then notifies the registered ProductClickListener. replaceItem, getItem and
 * findPosition let callers read or swap single entries by position. onBindViewHolder turns each
 * model's fields into a row's text, visibility and background.
 */
package com.main.partner.vip.vip.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.main.partner.vip.vip.mvp.model.ProductModel
import com.oblefen.androidclient.R
import org.jetbrains.anko.onClick

/**
 * The list holds the caller's model objects themselves, so isCheck changes made here are visible
 * on those objects.
 */
class VipPackageAdapter(private val context: Context) : RecyclerView.Adapter<VipPackageAdapter.ViewHolder>() {
    private val products = mutableListOf<ProductModel>()//会员包列表
    private var clickListener: ProductClickListener? = null//item点击事件

    /**
     * Clears and refills the list in the given order. When isFirst is true, every item's isCheck
     * is overwritten so only id "5" is checked, and none if that id is absent. When it is false,
     * the incoming isCheck values are kept as they are. The whole list is then redrawn.
     */
    fun setProductList(list: List<ProductModel>, isFirst: Boolean) {
        products.clear()
        list.map {
            //如果是第一次拉取数据,就默认选中id为5的套餐
            if (isFirst) {
                if (it.id == "5") {
                    it.isCheck = true
                } else {
                    it.isCheck = false
                }
            }
            products.add(it)
        }
        notifyDataSetChanged()
    }

    //设置选中
    private fun selectPosition(item: ProductModel, position: Int) {
        // Checks only the row at position and clears all others, so after a tap exactly one item
        // is checked.
        products.forEachIndexed { index, productModel ->
            productModel.isCheck = position == index
        }
        notifyDataSetChanged()
    }

    //替换指定位置的元素
    fun replaceItem(item: ProductModel?, position: Int) {
        val size = products.size
        // Null items and positions outside 0 until size are ignored. Otherwise the entry is
        // swapped in place, the other entries keep their order, and only that row is refreshed.
        if (position in 0 until size && item != null) {
            products.removeAt(position)
            products.add(position, item)
            notifyItemChanged(position)
        }
    }

    //获取查询指定元素的位置,id为11的元素也直接返回其位置,都没有则返回最后一个位置
    fun findPosition(productModel: ProductModel): Int {
        // Scans from the start and returns the first index whose id matches the argument's id or
        // equals "11", whichever comes first. For example, with ids [3, 11, 7], searching for 7
        // yields 1. With no hit it falls back to the last index, which is -1 for an empty list.
        products.forEachIndexed { index, model ->
            if (model.id == productModel.id || model.id == "11") {
                return index
            }
        }
        return products.size - 1
    }

    //根据指定位置获取元素
    fun getItem(position: Int): ProductModel? {
        // Returns null instead of throwing for any out-of-range position.
        if (position in 0 until products.size) {
            return products[position]
        }
        return null
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.vip_item_package, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vipPackage = products[position]
        //标题信息
        holder.titleView.text = vipPackage.productName
        //时长信息
        holder.timeView.text = vipPackage.durationDesc
        //真实价格
        holder.realPriceView.text = vipPackage.priceShow
        // Both branches set the flags and visibility because recycled holders would otherwise keep
        // the previous item's strike-through.
        if (vipPackage.isLineFlag) {
            holder.priceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.priceView.visibility = View.VISIBLE
        } else {
            holder.priceView.paint.flags = 0
            holder.priceView.visibility = View.GONE
        }
        //标价
        if (TextUtils.equals("起", vipPackage.priceTip)) {
            holder.qiView.visibility = View.VISIBLE
            holder.priceView.text = ""
        } else {
            holder.qiView.visibility = View.GONE
            holder.priceView.text = vipPackage.priceTip
        }
        //折扣
        holder.discountIcon.visibility = if (vipPackage.isDiscount && !TextUtils.isEmpty(vipPackage.tipMsg)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        holder.discountIcon.text = vipPackage.tipMsg
        //展示文案
        holder.descView.visibility = if (!TextUtils.isEmpty(vipPackage.bottomGuide)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.descView.text = vipPackage.bottomGuide
        //推荐标签
        holder.discountIcon2.visibility = if (vipPackage.isRecommnend && !TextUtils.isEmpty(vipPackage.tabLeft)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        holder.discountIcon2.text = vipPackage.tabLeft
        //每天钱
        holder.priceDayView.text = vipPackage.priceDay
        //区分背景
        if (vipPackage.isCheck) {
            holder.rootLayout.setBackgroundResource(R.drawable.vip_selector_buy_package_click)
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.vip_selector_buy_package)
        }
        //Item点击
        holder.itemView.onClick {
            //先设定位置
            selectPosition(vipPackage, position)
            //回调点击事件
            clickListener?.onProductClick(vipPackage, position)
        }
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setClickListener(listener: ProductClickListener) {
        this.clickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per inflated row. Each cast to a non-null type throws if the
         * layout lacks that id.
         */
        val titleView = itemView.findViewById<TextView>(R.id.tv_title) as TextView
        val priceView = itemView.findViewById<TextView>(R.id.tv_price) as TextView//划线价格
        val realPriceView = itemView.findViewById<TextView>(R.id.tv_real_price) as TextView//真实价格
        val rootLayout = itemView.findViewById<View>(R.id.root_layout) as View
        val discountIcon = itemView.findViewById<TextView>(R.id.tv_discount_icon) as TextView
        val timeView = itemView.findViewById<TextView>(R.id.tv_time) as TextView
        val descView = itemView.findViewById<TextView>(R.id.tv_desc) as TextView
        val qiView = itemView.findViewById<TextView>(R.id.tv_qi) as TextView
        val discountIcon2 = itemView.findViewById<TextView>(R.id.tv_discount_icon2) as TextView
        val priceDayView = itemView.findViewById<TextView>(R.id.tv_price_day) as TextView
    }
}
