/*
 * Shared helpers for the Robolectric tests. They run the main looper, set the all-files-access
 * app-op, reset the media store together with the album cache that PictureUtils keeps between
 * tests, and write real image files. They also follow activity starts and picker results through
 * shadows, and read views and dialogs back as text by walking the view tree. Tests call
 * freshMediaStore before writing pictures, so that the provider the app's queries reach holds only
 * the files of the current test.
 */
package com.velvivan.photo

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import com.velvivan.photo.util.PictureUtils
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.MediaStoreProvider
import java.io.File

/** Runs what is queued on the main thread until cond holds, waiting for worker threads meanwhile. */
fun waitUntil(cond: () -> Boolean) {
    // Polls at most 1000 times with a 10 ms sleep each, so about ten seconds plus idling time,
    // then fails the test.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Whether the app holds all-files access (MANAGE_EXTERNAL_STORAGE). */
fun storage(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
}

/** Waits for the album loads (PictureUtils' worker threads) under way. */
fun awaitAlbumLoads() =
    Thread.getAllStackTraces().keys.filter { thread -> thread.stackTrace.any { it.className == PictureUtils::class.java.name } }.forEach { it.join() }

/** A fresh media store and album cache, once loads that earlier tests left running are done. */
fun freshMediaStore() {
    // Joins each live thread whose current stack passes through PictureUtils. A load that starts
    // after this snapshot is not waited for.
    awaitAlbumLoads()
    // The album list outlives a single test, so it is emptied before the store is rebuilt.
    PictureUtils.getAlbums().clear()
    Robolectric.buildContentProvider(MediaStoreProvider::class.java).create(MediaStore.AUTHORITY)
}

/** A picture of one-pixel red and blue columns, written as PNG under external storage. */
fun picture(name: String = "DCIM/test.png", width: Int = 100, height: Int = 80): String {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Even columns are red and odd columns blue, so x=0 is red and x=1 is blue.
    for (x in 0 until width) for (y in 0 until height) bitmap.setPixel(x, y, if (x % 2 == 0) Color.RED else Color.BLUE)
    val file = File(Environment.getExternalStorageDirectory(), name)
    file.parentFile!!.mkdirs()
    // Any name not ending in .png, such as .jpg, is written as JPEG at quality 100.
    val format = if (name.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    file.outputStream().use { bitmap.compress(format, 100, it) }
    return file.absolutePath
}

/** Starts the activity that [from] asked for last. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    // Takes one recorded start from the shadow, so each call consumes it. If nothing was started,
    // the intent is null and the component lookup throws.
    val intent = shadowOf(from).nextStartedActivity
    assert(intent.component!!.className == cls.name) { "started ${intent.component}" }
    // The recorded intent itself is used, so the extras the first activity put on it reach the new
    // one.
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Answers the picker that [from] opened last with these files. */
fun pick(from: Activity, vararg paths: String): Intent {
    // Fails if the activity asked for no result.
    val request = shadowOf(from).nextStartedActivityForResult.intent
    val data = Intent()
    // One path goes in data, several go in clipData: the first as the clip's raw URI and the rest
    // as added items. Calling this with no paths throws at paths[0].
    if (paths.size == 1) data.data = Uri.fromFile(File(paths[0]))
    else data.clipData = android.content.ClipData.newRawUri("", Uri.fromFile(File(paths[0]))).apply {
        paths.drop(1).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(File(it)))) }
    }
    // Delivers RESULT_OK for that exact request, then idles so the activity's handling of the
    // result has run before the test checks it.
    shadowOf(from).receiveResult(request, Activity.RESULT_OK, data)
    idle()
    return request
}

/**
 * Walks depth first with children in index order; views that are neither text views nor groups add
 * nothing.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is QMUIQQFaceView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * Reads the newest dialog shown, and fails if none has been.
 */
fun dialogTexts(): List<String> = texts(ShadowDialog.getLatestDialog().window!!.decorView)

fun clickDialog(text: String) {
    // The first TextView, in depth-first order, whose text equals the given string. If none
    // matches, the !! below throws.
    fun find(view: View): View? = if (view is TextView && view.text == text) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    idle()
}

fun RecyclerView.clickItem(position: Int) {
    // Idles first so the holder for this position is laid out. A position that is not laid out has
    // no holder, and the !! throws.
    idle()
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // Runs whatever the click posted, such as an activity start.
    idle()
}

/** Saves a picture of the view's window under target/ for a person to look at. */
fun snapshot(view: View, name: String) {
    val root = view.rootView
    // The root must already have been measured, since createBitmap rejects a width or height of
    // zero.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(android.graphics.Canvas(bitmap))
    // The relative path target/ resolves against the test's working directory and must already
    // exist.
    File("target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
