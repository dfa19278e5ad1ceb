/*
 * Runs as a JUnit test so Robolectric and the Compose rule can host MainActivity, but acts as a
 * scripted driver. AppHost.start prepares the environment. launch reads the output folder and
 * steps from system properties, performs each step through AppHost helpers or Compose actions, and
 * hands every resulting screen to show. show prints the texts from the semantics tree and draws
 * all root views, dialogs included, onto one bitmap sized by the first.
 */
package com.selsarix.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's launcher (the host's part, not a test): starts MainActivity under
 * Robolectric with the stand-ins, runs the steps of -Dlaunch.steps as a user would
 * (click:TEXT, input:LABEL=VALUE, wait:TEXT, separated by ';'), and after each step prints the
 * texts on screen and saves a PNG of it into target/launch.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    /**
     * Declared before the compose property, so AppHost.start runs before the rule is even created
     * and before it launches the activity.
     */
    init {
        AppHost.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        val out = File(System.getProperty("launch.out", "target/launch")).apply { mkdirs() }
        // An empty or missing launch.steps gives no steps, so only screen-00 is written.
        val steps = System.getProperty("launch.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        compose.waitForIdle()
        Thread.sleep(300)
        show(out, 0, "start")
        steps.forEachIndexed { index, step ->
            val (verb, arg) = step.substringBefore(':') to step.substringAfter(':')
            // input takes the first node that can take text and whose text matches the part before
            // the first '='. It replaces that node's text with everything after that '=', so the
            // value may itself contain '='.
            when (verb) {
                "click" -> AppHost.click(compose, arg)
                "input" -> compose.onAllNodes(hasSetTextAction() and hasText(arg.substringBefore('=')))[0]
                    .performTextReplacement(arg.substringAfter('='))
                "wait" -> AppHost.waitForText(compose, arg, substring = true)
                "back" -> AppHost.back(compose)
                else -> error("unknown step $step")
            }
            // Waiting, sleeping 400 ms and waiting again lets work started during the pause settle
            // before the capture.
            compose.waitForIdle()
            Thread.sleep(400)
            compose.waitForIdle()
            show(out, index + 1, step)
        }
    }

    private fun show(out: File, index: Int, step: String) {
        val texts = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { collect(it) }
        println("=== [$index] $step")
        println(texts.joinToString(" | "))
        val views = AppHost.rootViews(compose.activity)
        val base = views.first()
        // createBitmap rejects zero sizes, so a root without a size still gives a 1×1 image.
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view -> draw(canvas, view, base) }
        val file = File(out, "screen-%02d.png".format(index))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${file.absolutePath}")
    }

    private fun draw(canvas: Canvas, view: View, base: View) {
        canvas.save()
        // Other roots are centred on the base: an 800×600 dialog over a 1080×1920 base is shifted
        // by (140, 660). save and restore keep each shift to one view.
        if (view !== base) canvas.translate((base.width - view.width) / 2f, (base.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }

    private fun collect(node: SemanticsNode): List<String> {
        // Text pieces are joined with spaces and field contents are bracketed, so typed values
        // stand out; children follow their parent in the output.
        val own = listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
            node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
        ).filter { it.isNotBlank() }
        return own + node.children.flatMap { collect(it) }
    }
}
