package testsupport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import net.dorromex.core.constant.CoreConstants
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.backend.Config
import standin.backend.StandInBackend

/** Starts the stand-in backend for one test and points the app at it, as the start command does. */
class StandInBackendRule(private val config: Config = Config()) : ExternalResource() {
    lateinit var backend: StandInBackend

    override fun before() {
        backend = StandInBackend.start(0, config)
        CoreConstants.BASE_URL = backend.baseUrl()
    }

    override fun after() {
        backend.stop()
    }
}

/** The stand-in's users: Ana (09171112222, MPIN 135790, ₱1,500, this device paired), then what [more] adds. */
fun configWithAna(more: Config.() -> Unit = {}) = Config().apply {
    users.add(Config.SeedUser().apply {
        mobile = "09171112222"; pin = "135790"; firstName = "Ana"; balance = 1500.0
        pairedDevices = listOf(com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result)
    })
    more()
}

/** Runs the main looper until [condition] holds, while the app's background calls finish. */
fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The texts that a person sees under [root]. */
fun visibleTexts(root: View): List<String> {
    if (root.visibility != View.VISIBLE) return emptyList()
    val own = (root as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
    val children = (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }
    return listOfNotNull(own) + children.orEmpty()
}

/** The shown label (not a field) under this view that reads [text]; with [clickable], only one that takes taps itself. */
fun View.withText(text: String, clickable: Boolean = false): View? = when {
    this is TextView && this !is EditText && this.text.toString() == text && isShown && (isClickable || !clickable) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text, clickable) }
    else -> null
}

/** This view, or its nearest parent that takes taps. */
fun View.clickable(): View = if (isClickable || parent !is View) this else (parent as View).clickable()

/** The shown fields under this view, in order. */
fun View.edits(): List<EditText> = when {
    this is EditText && isShown -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).edits() }
    else -> emptyList()
}

fun texts(a: Activity) = visibleTexts(a.window.decorView)

/** Taps the label [text] once it shows: a label that takes taps itself, else the first one's nearest clickable parent. */
fun tap(a: Activity, text: String) {
    val root = a.window.decorView
    waitFor("\"$text\" in ${visibleTexts(root)}") { root.withText(text) != null }
    (root.withText(text, clickable = true) ?: root.withText(text))!!.clickable().performClick()
}

fun seeText(a: Activity, text: String) = waitFor("\"$text\" in ${texts(a)}") { texts(a).any { it.contains(text) } }

/** Logs in through the app's own LoginRepository and HTTP clients, so later screens have a session. */
fun logIn(mobile: String, pin: String) = kotlinx.coroutines.runBlocking {
    val koin = org.koin.core.context.GlobalContext.get()
    val factory = koin.get<app.network2.ApiClientFactory>()
    auth.repository.LoginRepository(
        factory.plainClient.value.create(app.api.MpinValidationApi::class.java),
        factory.authClient.value.create(auth.api.UserApi::class.java),
        factory.authClient.value.create(auth.api.MobileAuthApi::class.java),
        koin.get<session.prefs.SessionPreferences>(),
        koin.get<app.network2.DeviceTokenProvider>()
    ).confirmLogin(mobile, pin)
}
