/*
 * Update prompt dialog built on AbstractUpdateDialog with a caller-given layout, 10-radius corners
 * and a logging callback. The block passed to customOnCreate looks up the message view and the two
 * button views in the inflated layout. It fills the message from BaseConfig.UPDATE_CONTENT and
 * routes the buttons to cancel() and start().
 */
package com.dranonor.arcadeinterface.view

import android.content.Context
import android.util.Log
import com.boge.update.common.BaseConfig
import com.boge.update.common.RadiusEnum
import com.boge.update.widget.AbstractUpdateDialog
import com.dranonor.arcadeinterface.R

class CustomDialog(
    context: Context, title: String, negivteTx: String, positiveTx: String, layoutId: Int
) : AbstractUpdateDialog(context, title, negivteTx, positiveTx, layoutId, false, RadiusEnum.UPDATE_RADIUS_10,
    { _, s -> Log.d("update", s) }) {

    init {
    customOnCreate {
    // The layout given as layoutId must hold views with the ids message, negtive and positive for
    // these lookups to find them.
    contentTv = it.convertView.findViewById(R.id.message)
    negtive = it.convertView.findViewById(R.id.negtive)
    positive = it.convertView.findViewById(R.id.positive)
    //在这里手动配置自定义升级弹窗内的更新内容
    contentTv.text = BaseConfig.UPDATE_CONTENT

    negtive.setOnClickListener { cancel() }
    positive.setOnClickListener { start() }
}

}
}
