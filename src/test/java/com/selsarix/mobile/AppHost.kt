package com.selsarix.mobile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.selsarix.stub.StubBackend
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.OkUrlFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.navercorp.nid.oauth.view.NidLoginButton
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo

/**
 * The host's part under Robolectric: what a device and the system give the app.
 */
object AppHost {
    /** The backend stand-in behind the app's fixed API host (the hosts file maps it here). */
    val backend: StubBackend by lazy { StubBackend.start(443, System.getProperty("stub.keystore", "target/stub-server.jks")) }

    /**
     * Starts the parts the app reaches outside itself: the backend with no data, an HTTP stack that
     * knows PATCH (as Android's does; the JDK's refuses it), and the device: granted permissions, a
     * last known location and a gallery with a few photos.
     */
    fun start() {
        if (System.getProperty("selsarix.host.okhttp") == null) {
            @Suppress("DEPRECATION")
            URL.setURLStreamHandlerFactory(OkUrlFactory(OkHttpClient()))
            System.setProperty("selsarix.host.okhttp", "installed")
        }
        backend.reset()
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val locations = shadowOf(application.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.5665
            longitude = 126.9780
            time = System.currentTimeMillis()
        })
        Robolectric.setupContentProvider(GalleryProvider::class.java, MediaStore.AUTHORITY)
        GalleryProvider.seed(
            Triple("harbor.jpg", 2L, 37.5665 to 126.9780),
            Triple("market.jpg", 3L, 37.5700 to 126.9920),
            Triple("train.jpg", 4L, null),
        )
    }

    /** Starts MainActivity as the launcher does. */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** Signs in through the Naver button of the login screen and waits for Home. */
    fun login(compose: ComposeTestRule, scenario: ActivityScenario<MainActivity>) {
        compose.waitUntil(10_000) { var found = false; scenario.onActivity { found = findView<NidLoginButton>(it) != null }; found }
        scenario.onActivity { findView<NidLoginButton>(it)!!.performClick() }
        waitForText(compose, "내사진첩")
        settle(compose)
    }

    /**
     * Waits until the app's requests have come back. A request that another one starts runs on
     * after isLoading falls, so this also gives the stand-in a moment to answer it.
     */
    fun settle(compose: ComposeTestRule) {
        val model = ViewModelProvider(currentActivity as MainActivity)[MainViewModel::class.java]
        compose.waitUntil(10_000) { compose.waitForIdle(); !model.state.value.isLoading }
        Thread.sleep(300)
        compose.waitForIdle()
    }

    /** The view model that ConnectedSelsaRixApp made for the activity. */
    fun viewModel(scenario: ActivityScenario<MainActivity>): MainViewModel {
        var model: MainViewModel? = null
        scenario.onActivity { model = ViewModelProvider(it)[MainViewModel::class.java] }
        return model!!
    }

    /** The system back button. */
    fun back(compose: ComposeTestRule) {
        compose.waitForIdle()
        currentActivity?.let { activity -> activity.runOnUiThread { (activity as MainActivity).onBackPressedDispatcher.onBackPressed() } }
        compose.waitForIdle()
    }

    private val currentActivity: Activity?
        get() = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
            .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).firstOrNull()

    fun waitForText(compose: ComposeTestRule, text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the first node showing text, or else the first Android view with that description. */
    fun click(compose: ComposeTestRule, text: String) {
        val nodes = compose.onAllNodesWithText(text)
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            runCatching { nodes[0].performScrollTo() }
            return nodes[0].performClick().let { }
        }
        val described = compose.onAllNodesWithContentDescription(text)
        if (described.fetchSemanticsNodes().isNotEmpty()) return described[0].performClick().let { }
        val view = rootViews(currentActivity!!).firstNotNullOfOrNull { root -> findDescribed(root, text) }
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
