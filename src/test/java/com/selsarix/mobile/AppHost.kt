package com.selsarix.mobile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick

/**
 * The host's part under Robolectric: what a device and the system give the app.
 */
object AppHost {
    /** Starts the parts the app reaches outside itself. */
    fun start() {
    }

    /** Clicks the first node showing text, or else the first Android view with that description. */
    fun click(compose: AndroidComposeTestRule<*, *>, text: String) {
        val nodes = compose.onAllNodesWithText(text)
        if (nodes.fetchSemanticsNodes().isNotEmpty()) return nodes[0].performClick().let { }
        val described = compose.onAllNodesWithContentDescription(text)
        if (described.fetchSemanticsNodes().isNotEmpty()) return described[0].performClick().let { }
        val view = rootViews(compose.activity).firstNotNullOfOrNull { root -> findDescribed(root, text) }
            ?: error("nothing shows $text")
        compose.runOnUiThread { view.performClick() }
    }

    private fun findDescribed(view: View, text: String): View? {
        if (view.contentDescription?.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findDescribed(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** The activity's window and any dialog windows above it, bottom first. */
    @Suppress("UNCHECKED_CAST")
    fun rootViews(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return listOf(activity.window.decorView) + views.filter { it !== activity.window.decorView && it.isAttachedToWindow }
    }

    inline fun <reified T : View> findView(activity: Activity): T? = findIn(activity.window.decorView, T::class.java)

    fun <T : View> findIn(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findIn(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }
}
