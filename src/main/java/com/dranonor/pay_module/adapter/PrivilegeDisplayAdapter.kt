/*
 * Fills each privilege row from a PrivilegeDisplayEntity. convert sets the title and description
 * texts, then loads the item's image resources into the four image views in order.
 */
package com.dranonor.pay_module.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.pay_module.R
import com.dranonor.pay_module.entity.PrivilegeDisplayEntity

/**
 * The member privileges: title, description and four pictures each.
 */
class PrivilegeDisplayAdapter :
    BaseQuickAdapter<PrivilegeDisplayEntity, BaseViewHolder>(R.layout.item_privilege_display) {
    private val imageIds = intArrayOf(
        R.id.privilege_image1, R.id.privilege_image2, R.id.privilege_image3, R.id.privilege_image4
    )

    override fun convert(holder: BaseViewHolder, item: PrivilegeDisplayEntity) {
        holder.setText(R.id.privilege_title, item.title)
            .setText(R.id.privilege_description, item.description)
        // images is read by position against the four ids, so it needs at least four entries.
        // Entries past the fourth are not shown, and fewer than four throws an index exception.
        imageIds.forEachIndexed { i, id -> holder.getView<ImageView>(id).setImageResource(item.images[i]) }
    }
}
