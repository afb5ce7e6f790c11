/*
 * Starts the app as a launcher would: the launch intent names the activity class, which is built,
 * made visible and left running until a dialog shows. The screen is then drawn into a bitmap,
 * dimmed, and the dialog drawn centred over it before the PNG is written.
 */
package com.caldefen.chazhao

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The host's part of a start: launch the launcher activity, let it run, save the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppTest {
    @Test
    fun launch() {
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
            .setup().visible().get()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val screen = activity.window.decorView
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        val bmp = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        screen.draw(canvas)
        // An alpha of 0x99 over black darkens the screen behind the dialog, about 60 percent
        // opaque.
        canvas.drawColor(0x99000000.toInt())
        // Centres the dialog: a 1080-wide screen and a 900-wide dialog give an x offset of 90.
        canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
        dialog.draw(canvas)
        File("target/launch.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${activity.javaClass.simpleName}; screen saved to target/launch.png")
    }
}
