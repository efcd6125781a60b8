/*
 * An immutable bank card entry holding an image, bank name, recommendation text and jump URL.
 */
package com.draradex.wrapper.model

data class BankCardModel(
        val img: String,
        val bank: String,
        val recommend: String,
        val jumpUrl: String
)
