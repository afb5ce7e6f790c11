/*
 * An item-click listener for NoticeDialog that ignores both the position and the text it receives.
 */
package com.caldefen.chazhao.ui.activity

import com.caldefen.chazhao.ui.view.NoticeDialog

internal class BrandActivityItemClickListener : NoticeDialog.OnClickItemListener {
    override fun onItemClick(pos: Int, string: String) {
    }
}
