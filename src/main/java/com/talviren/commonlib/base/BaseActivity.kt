/*
 * Declares an open, empty Activity subclass for other activities to extend.
 */
package com.talviren.commonlib.base

import android.app.Activity

open class BaseActivity : Activity()
