/*
 * Binds each package's name, price and description, and sets the row's selected state from the
 * package's flag.
 */
package com.dranonor.pay_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.pay_module.R
import com.dranonor.pay_module.entity.VipGoods

/**
 * The member packages; the selected one is highlighted.
 */
class VipGoodsAdapter : BaseQuickAdapter<VipGoods, BaseViewHolder>(R.layout.item_vip_goods) {
    override fun convert(holder: BaseViewHolder, item: VipGoods) {
        // The price is a Double in a string template, so an amount of 30.0 shows as "30.0元".
        holder.setText(R.id.goods_name, item.goodsName)
            .setText(R.id.goods_amount, "${item.goodsAmount}元")
            .setText(R.id.goods_describe, item.goodsDescribe)
        // This is set on every bind, so a recycled row never keeps an earlier item's highlight. A
        // change of flag shows only once the item is rebound.
        holder.itemView.isSelected = item.isSelected
    }
}
