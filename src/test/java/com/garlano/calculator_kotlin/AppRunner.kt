package com.garlano.calculator_kotlin

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.view.activities.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The start command: opens the app from its launcher activity, like a user, then follows the script
 * named by -Dapp.script (one step a line: tap ID, longpress ID, type ID TEXT, pick ID ROW, back,
 * rotate, restart, wait MS, menu ID, shot FILE). After each step it prints the texts on screen, dialogs and
 * bottom sheets included. Not matched by surefire's default includes; run with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<out Activity>? = null
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Test
    fun run() {
        start()
        val script = System.getProperty("app.script")?.let { File(it).readLines() } ?: emptyList()
        for (line in script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            step(line.split(" ", limit = 3))
            settle()
            printScreen()
        }
    }

    /** Opens the launcher activity and follows the activities it starts until the app settles. */
    fun start(): Activity {
        // Android creates the manifest's content providers (androidx.startup among them) as the process starts;
        // Robolectric creates them only on first use, so the runner does it here, once.
        if (opened.isEmpty()) app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        if (opened.isEmpty()) installOtherApps()
        controller = Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        opened.add(controller!!)
        // The splash waits for remote config (at most its 5 s fetch timeout) before it opens the main screen.
        val deadline = System.currentTimeMillis() + 15_000
        while (activity is LauncherActivity && System.currentTimeMillis() < deadline) settle()
        settle()
        printScreen()
        return activity
    }

    /** The device's other apps, which take the app's outside links: a browser and an e-mail app. */
    private fun installOtherApps() {
        fun add(name: String, filter: IntentFilter) {
            val component = ComponentName("device.$name", "device.$name.Main")
            shadowOf(app.packageManager).addActivityIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        add("browser", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        add("mail", IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
    }

    val activity: Activity get() = controller!!.get()

    fun step(args: List<String>) {
        when (args[0]) {
            "tap" -> clickable(find(args[1])).performClick()
            "longpress" -> (if (args.size > 2) row(find(args[1]) as RecyclerView, args[2].toInt()) else find(args[1])).performLongClick()
            "type" -> (find(args[1]) as EditText).setText(args.getOrElse(2) { "" })
            // The field's text menu: copy or paste (as the user's long press on the field offers them).
            "copy", "paste" -> (find(args[1]) as TextView).onTextContextMenuItem(if (args[0] == "copy") android.R.id.copy else android.R.id.paste)
            "pick" -> pick(if (args[1] == "-") topList() else find(args[1]), args[2].toInt())
            "back" -> {
                // The topmost window takes the back key: a dialog or sheet closes, else the activity handles it.
                val top = roots().last()
                if (top === activity.window.decorView) activity.onBackPressed()
                else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            }
            "rotate" -> {
                val land = activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                RuntimeEnvironment.setQualifiers(if (land) "+land" else "+port")
                controller!!.recreate()
            }
            "restart" -> {
                // The user leaves the app (its activities close, the process goes to the background), then opens it again.
                opened.filter { !it.get().isDestroyed }.reversed().forEach { it.get().finish(); it.pause().stop().destroy() }
                advance(1_000)
                start()
            }
            "wait" -> advance(args[1].toLong())
            "menu" -> shadowOf(activity).clickMenuItem(id(args[1]))
            "shot" -> shot(File(args[1]))
            else -> throw IllegalArgumentException("unknown step: ${args[0]}")
        }
    }

    /** Lets the main looper and background work run, then moves on to any activity that was started. */
    fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component?.packageName != app.packageName) {
                // An intent for another app (a browser, e-mail, a share) is shown, not opened.
                println("[intent] ${next.action} ${next.data ?: ""} ${extras(next)}")
            } else if (next != null) {
                follow(next)
            } else {
                closeFinished()
                Thread.sleep(25)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finished activity closes (its result is shown) and the one below it comes back. */
    private fun closeFinished() {
        val top = controller ?: return
        val below = opened.lastOrNull { it !== top && !it.get().isFinishing } ?: return
        if (!top.get().isFinishing) return
        shadowOf(top.get()).resultIntent?.let { r -> println("[result] ${shadowOf(top.get()).resultCode} ${extras(r)}") }
        top.pause().stop().destroy()
        controller = below
    }

    fun advance(millis: Long) {
        var left = millis
        while (left > 0) {
            val slice = minOf(left, 500L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            Thread.sleep(20)
            left -= slice
        }
    }

    private fun extras(intent: Intent) =
        intent.extras?.let { b -> b.keySet().sorted().associateWith { b.get(it).let { v -> if (v is Array<*>) v.contentToString() else v } } } ?: ""

    private fun follow(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val old = controller
        controller = Robolectric.buildActivity(cls, intent).setup()
        opened.add(controller!!)
        // A finished activity, or one the new start clears from the top, goes away.
        val clearsTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && old?.get()?.javaClass == cls
        if (old != null && (old.get().isFinishing || clearsTop)) old.pause().stop().destroy()
    }

    /** The row itself when it takes clicks, else its first descendant that does. */
    private fun clickable(v: View): View {
        if (v.hasOnClickListeners() || v !is ViewGroup) return v
        return (0 until v.childCount).map { clickable(v.getChildAt(it)) }.firstOrNull { it.hasOnClickListeners() } ?: v
    }

    /** The first list (RecyclerView or AdapterView) in the topmost window. */
    private fun topList(): View {
        fun search(v: View): View? = when {
            v is RecyclerView || v is AdapterView<*> -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { search(v.getChildAt(it)) }
            else -> null
        }
        return search(roots().last()) ?: throw IllegalArgumentException("no list on screen")
    }

    private fun row(list: RecyclerView, row: Int): View {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(row)!!.itemView
    }

    private fun pick(view: View, row: Int) {
        when (view) {
            is RecyclerView -> clickable(row(view, row)).performClick()
            is AdapterView<*> -> view.performItemClick(view.getChildAt(row), row, view.getItemIdAtPosition(row))
            else -> throw IllegalArgumentException("not a list: $view")
        }
    }

    private fun id(name: String): Int =
        app.resources.getIdentifier(name, "id", app.packageName).takeIf { it != 0 }
            ?: app.resources.getIdentifier(name, "id", "android").takeIf { it != 0 }
            ?: throw IllegalArgumentException("no id named $name")

    /** The view with that id in the topmost window that has one (a dialog before the activity). */
    fun find(name: String): View {
        val id = id(name)
        return roots().reversed().firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } }
            ?: roots().reversed().firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: throw IllegalArgumentException("no view $name on screen")
    }

    /** The windows on screen, bottom to top (an activity's own window under its dialogs): those of destroyed activities are left out. */
    fun roots(): List<View> =
        ReflectionHelpers.getField<ArrayList<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { v ->
            var c = v.context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            !(c is Activity && c.isDestroyed)
        }.sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }

    /** The texts shown in every window, in window order. */
    fun screenTexts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        return out
    }

    fun printScreen() {
        println("[${activity.javaClass.simpleName}] " + screenTexts().joinToString(" | "))
    }

    fun shot(file: File) {
        val root = roots().lastOrNull() ?: activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${root.width}x${root.height} -> $file")
    }
}
