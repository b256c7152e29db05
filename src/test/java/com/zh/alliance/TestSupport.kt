/*
 * Test helpers that run app screens under Robolectric against a local stub backend. The Api object
 * lazily starts that server and sets the app's base-URL property to it. It then talks to the
 * server through the app's own MineModel service and saves the login token in PreferencesUtil, so
 * screens launched later act as the signed-in account. The UI helpers pump the main looper through
 * waitUntil while replies arrive from other threads. launch and follow bring activities up to
 * resumed. row, waitStarted and tapHomeEntry build on waitUntil.
 */
package com.zh.alliance

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zh.alliance.api.BasicsString
import com.zh.alliance.mvp.model.MineModel
import com.zh.alliance.net.BaseResponse
import com.zh.alliance.utils.PreferencesUtil

import io.reactivex.Observable

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import stub.api.ApiServer

/**
 * The stub API server, started on a free loopback port once per Robolectric sandbox (each sandbox,
 * e.g. one per graphics mode, loads its own copy of this object); the app reaches it through its
 * base-URL setting, a JVM-wide property, so each use points that setting back at this sandbox's server.
 */
object Api {
    private val started: ApiServer by lazy { ApiServer.start() }
    val server: ApiServer
        get() = started.also { System.setProperty("api.base.url", it.baseUrl()) }
    private var users = 0

    /** A fresh account name of the form the register screen asks for: a name and a birthday. */
    fun newName(): String = "张三" + (19900101 + ++users + (System.nanoTime() % 9000) * 100)

    /** Registers (when new) and signs in as the app's login does, saving the token. */
    fun signIn(username: String = newName(), password: String = "123456", code: String = ""): String {
        // Reading server starts the server if needed and sets the base-URL property before
        // MineModel and its service are created.
        server
        val model = MineModel()
        with(model) {
            // A failed register, for example when the name already exists, is swallowed here, so
            // an existing account goes straight on to login.
            runCatching {
                getService().register(mapOf<String, Any>("username" to username, "phone" to "13800000000", "password" to password, "code" to code).toJsonBody()).blockingFirst()
            }
            // blockingFirst rethrows a login error on this thread, which fails the test; the keys
            // below are saved only after a successful reply.
            val login = getService().Login(mapOf<String, Any>("username" to username, "password" to password).toJsonBody()).blockingFirst()
            PreferencesUtil.saveValue(BasicsString.isLoginKey, true)
            PreferencesUtil.saveValue(BasicsString.TokenKey, login.data.token)
        }
        return username
    }

    /** Calls a route as the signed-in account straight to the server (a test's own setup) and returns its data. */
    fun <T> call(request: MineModel.() -> Observable<BaseResponse<T>>): T {
        // Read first for the same reason as in signIn, so the model below reaches this sandbox's
        // server.
        server
        // Only data is returned; the reply's code and msg are not checked here.
        return MineModel().request().blockingFirst().data
    }
}

/** Runs the main looper until [condition] holds, as the app's replies arrive from other threads. */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs all tasks already queued on the main looper, so UI callbacks posted by background
        // replies happen before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // The condition is tested before the deadline, so one that holds exactly at timeout still
        // passes.
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** The texts of every visible TextView under [view], in layout order. */
fun texts(view: View): List<String> {
    // A view that is INVISIBLE or GONE drops its whole subtree, since its children are never
    // visited.
    if (view.visibility != View.VISIBLE) return emptyList()
    val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
    val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    return own + children
}

/** Starts [T] as Android would (created, started, resumed, visible). */
inline fun <reified T : Activity> launch(intent: Intent = Intent(RuntimeEnvironment.getApplication(), T::class.java)): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** The next activity the app asked to start, or null. */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Starts the activity of an intent the app asked for, as Android would. */
fun follow(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** Waits for [list] to show [count] rows or more, then returns the row at [position]. */
fun row(list: RecyclerView, position: Int, count: Int = position + 1): View {
    // The item count alone is not enough; the holder must also be laid out, or
    // findViewHolderForAdapterPosition below would return null.
    waitUntil { (list.adapter?.itemCount ?: 0) >= count && list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Waits for the app to ask for an activity, and returns that intent. */
fun waitStarted(): Intent {
    var intent: Intent? = null
    // nextStarted removes the intent from Robolectric's queue, so the first non-null one is kept
    // here instead of being fetched again.
    waitUntil { nextStarted().also { intent = it } != null }
    return intent!!
}

/** Taps entry [position] of the nine on the home page of [main], a MainActivity. */
fun tapHomeEntry(main: Activity, position: Int) {
    // The click goes to the R.id.item view inside the row, not to the row's root view.
    row(main.findViewById(R.id.mhomeRecyclerView), position).findViewById<View>(R.id.item).performClick()
}
