package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable content lambdas used by MainActivity: the text-button,
// outlined-button and label content of the activity's screens.
object ComposableSingletonsMainActivityKt {
    @JvmField
    val lambda_512737884: @Composable RowScope.() -> Unit = {
        Text("\uc5ec\ub7ec \uc7a5 \uc0ad\uc81c")
    }

    @JvmField
    val lambda__790192514: @Composable RowScope.() -> Unit = {
        Text("\ud544\ud130")
    }

    @JvmField
    val lambda_220547673: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\ud654\uba74")
    }

    @JvmField
    val lambda_2027027280: @Composable RowScope.() -> Unit = {
        Text("\u25b6")
    }

    /**
     * These take no receiver, which fits plain slots such as a text field's label or placeholder.
     * They cannot be passed where a RowScope content lambda is expected.
     */
    @JvmField
    val lambda_1754484399: @Composable () -> Unit = {
        Text("\ucd5c\uc2e0\uc21c")
    }

    @JvmField
    val lambda__2115145434: @Composable () -> Unit = {
        Text("\uc624\ub798\ub41c\uc21c")
    }

    @JvmField
    val lambda__1285908753: @Composable () -> Unit = {
        Text("\ubcf4\uae30 \uc804\uc6a9 \uc5ec\ud589 \ud398\uc774\uc9c0")
    }

    @JvmField
    val lambda__1181882776: @Composable RowScope.() -> Unit = {
        Text("\ub9c1\ud06c \ubcf5\uc0ac")
    }

    @JvmField
    val lambda_346233614: @Composable RowScope.() -> Unit = {
        Text("\uacf5\uc720 \uc911\uc9c0")
    }

    @JvmField
    val lambda__178765179: @Composable RowScope.() -> Unit = {
        Text("\ub2eb\uae30")
    }

    @JvmField
    val lambda__256396153: @Composable () -> Unit = {
        Text("\ub300\ud45c \uc0ac\uc9c4 \uc120\ud0dd")
    }

    @JvmField
    val lambda_312794606: @Composable RowScope.() -> Unit = {
        Text("\ucde8\uc18c")
    }

    @JvmField
    val lambda__1947766122: @Composable () -> Unit = {
        Text("\uc5ec\ud589 \uc124\uba85 (\ucd5c\ub300 2\uc904)")
    }

    @JvmField
    val lambda__1759909506: @Composable RowScope.() -> Unit = {
        Text("\uc800\uc7a5")
    }

    @JvmField
    val lambda_2122094603: @Composable () -> Unit = {
        Text("\ub2e4\uc6b4\ub85c\ub4dc\ud560 \uc0ac\uc9c4 \uc120\ud0dd")
    }

    @JvmField
    val lambda_671985866: @Composable RowScope.() -> Unit = {
        Text("\u2190")
    }

    @JvmField
    val lambda__1670548248: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\uc120\ud0dd")
    }

    @JvmField
    val lambda__1152845025: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\ud574\uc81c")
    }

    @JvmField
    val lambda_1637108245: @Composable () -> Unit = {
        Text("\uc0ac\uc9c4 \ucd94\uac00")
    }
}
