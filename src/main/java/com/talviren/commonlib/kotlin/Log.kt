/*
 * Writes debug messages to the Android log under the fixed tag commonlib.
 */
package com.talviren.commonlib.kotlin

import android.util.Log

fun log(msg: String) {
    Log.d("commonlib", msg)
}
