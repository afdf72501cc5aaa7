/*
 * Dropdown option whose toString returns submissionFormValue, the text that toString-based
 * adapters display.
 */
package com.brivibex.NSDL.Android.Form121.model

data class DropdownItem(
    val id: Int,
    val submissionFormValue: String,
    val submissionFormShortValue: String,
    val submissionFormCategory: String
) {
    override fun toString(): String {
        return submissionFormValue
    }
}
