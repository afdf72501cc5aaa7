/*
 * Gson token that keeps the List<DropdownItem> type for parsing.
 */
package com.brivibex.NSDL.Android.Form121

import com.google.gson.reflect.TypeToken
import com.brivibex.NSDL.Android.Form121.model.DropdownItem

class DropdownItemListTypeToken : TypeToken<List<DropdownItem>>()
