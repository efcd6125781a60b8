/*
 * An immutable bank entry pairing an image URL, name and description with a jump URL.
 */
package com.draradex.wrapper.model

data class BankModel(
        val url: String,
        val name: String,
        val desc: String,
        val jumpUrl: String

)
