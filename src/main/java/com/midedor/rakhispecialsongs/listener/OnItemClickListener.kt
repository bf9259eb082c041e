/*
 * Reports a tap on an item, with its view, item and position.
 */
package com.midedor.rakhispecialsongs.listener

import android.view.View

interface OnItemClickListener<T> {
    fun onItemClick(view: View, t: T, position: Int)
}
