package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selsarix.mobile.ui.SelsaRixTheme

// Shared composable lambdas for the main screen, the theme, the surface and several
// text button contents.
internal object ComposableSingletonsMainActivityKt {
  /**
   * Innermost layer, used as the Surface content; the base URL is fixed here.
   */
  @JvmField
  val lambdaMinus1409358954: @Composable () -> Unit = {
      ConnectedSelsaRixApp("https://api.service.example")
  }

  @JvmField
  val lambda1555290363: @Composable () -> Unit = {
      Surface(
          modifier = Modifier.fillMaxSize(),
          content = lambdaMinus1409358954
      )
  }

  /**
   * Outermost layer: the theme wraps the Surface, so the Surface and the app inside it read this
   * theme's values.
   */
  @JvmField
  val lambda977652583: @Composable () -> Unit = {
      SelsaRixTheme(
          content = lambda1555290363
      )
  }

  /**
   * Row-scoped to fit a button content slot; all three glyphs share titleLarge, so they render at
   * one size.
   */
  @JvmField
  val lambdaMinus304643535: @Composable RowScope.() -> Unit = {
      Text(
          text = "✉",
          style = MaterialTheme.typography.titleLarge
      )
  }

  @JvmField
  val lambdaMinus562889033: @Composable RowScope.() -> Unit = {
      Text(
          text = "↻",
          style = MaterialTheme.typography.titleLarge
      )
  }

  @JvmField
  val lambda582072480: @Composable RowScope.() -> Unit = {
      Text(
          text = "＋",
          style = MaterialTheme.typography.titleLarge
      )
  }
}
