/*
 * Builds a notice title saying the name successfully borrowed the amount in yuan, then a
 * space-padded seconds-ago suffix.
 */
package com.draradex.wrapper.model

import com.draradex.apparms.widget.notice.Notice

data class FakeNotice(var name: String, var amount: Int, var time: Int) : Notice {
    override fun getNoticeTitle(): String {
        return "${name}成功借贷${amount}元          ${time}秒前"
    }

}
