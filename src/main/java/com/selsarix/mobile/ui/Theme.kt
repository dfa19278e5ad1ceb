/*
 * Builds one fixed Material 3 theme from a light color scheme, a partial typography set and a
 * scale of rounded shapes, then applies all three to a Compose content block. The three private
 * values are created once when the file loads. Every call to SelsaRixTheme reuses them, so
 * changing a color, text style or corner radius here changes it everywhere the theme wraps
 * content.
 */
package com.selsarix.mobile.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Only a light scheme is defined. Roles not listed here keep their lightColorScheme defaults, and
 * background and surface use the same color.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF255D92),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDCEBFA),
    onPrimaryContainer = Color(0xFF0B315A),
    secondary = Color(0xFF2D7D72),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFD8F0E9),
    tertiary = Color(0xFFD9754B),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFFFE2D7),
    background = Color(0xFFFFFBF7),
    surface = Color(0xFFFFFBF7),
    onSurface = Color(0xFF1C2834),
    onSurfaceVariant = Color(0xFF5C6874),
    error = Color(0xFFCB3A2A),
    outline = Color(0xFFC1C8CD),
    surfaceContainer = Color(0xFFF3F0EC),
    surfaceContainerHighest = Color(0xFFE9E5E0)
)

/**
 * Only four text styles are overridden, and every other style keeps its Typography default.
 */
private val SelsaRixTypography = Typography(
    headlineSmall = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Bold,
        fontSize = 27.sp,
        lineHeight = 34.sp
    ),
    titleLarge = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.Bold,
        fontSize = 23.sp
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp
    ),
    labelLarge = TextStyle(
        fontFamily = FontFamily.SansSerif,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp
    )
)

/**
 * Corner radii grow by 6 dp per size step, from 12 dp for extraSmall to 36 dp for extraLarge.
 */
private val SelsaRixShapes = Shapes(
    extraSmall = RoundedCornerShape(12.dp),
    small = RoundedCornerShape(18.dp),
    medium = RoundedCornerShape(24.dp),
    large = RoundedCornerShape(30.dp),
    extraLarge = RoundedCornerShape(36.dp)
)

/**
 * Wraps content in MaterialTheme with LightColors only, so the colors stay the same whatever the
 * system theme is.
 */
@Composable
fun SelsaRixTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColors,
        typography = SelsaRixTypography,
        shapes = SelsaRixShapes,
        content = content
    )
}
