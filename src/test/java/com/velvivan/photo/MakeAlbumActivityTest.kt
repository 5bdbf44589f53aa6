/*
 * Robolectric tests with native graphics for MakeAlbumActivity, kept behind its controller so a
 * test can pause and resume it. Pictures and music come through pick, and options through the
 * panels' lists. The saved file is then read back from App.videoPath.
 */
package com.velvivan.photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hw.photomovie.PhotoMoviePlayer
import com.velvivan.photo.activty.MakeAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeAlbumActivityTest {
    private val controller = Robolectric.buildActivity(MakeAlbumActivity::class.java).setup()
    private val activity = controller.get()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun savesVideoOfPhotosWithTransitionFilterAndMusic() {
        storage(true)
        // Two pictures in a DCIM subfolder, added through the picker in this order.
        val photos = listOf(picture("DCIM/1.png"), picture("DCIM/2.png"))
        click(R.id.qib_add)
        pick(activity, *photos.toTypedArray())
        // iv_make_album is gone once pictures have been added.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_make_album).visibility)
        click(R.id.qib_turn)
        activity.findViewById<RecyclerView>(R.id.recycler_turn).clickItem(1)
        click(R.id.v_make_album)
        click(R.id.qib_filter)
        activity.findViewById<RecyclerView>(R.id.recycler_filter).clickItem(1)
        val music = File(activity.cacheDir, "song.mp3").apply { writeText("music") }.path
        click(R.id.qib_music)
        assertEquals("audio/*", pick(activity, music).type)
        click(R.id.topbar_right_btn)
        waitUntil { activity.isFinishing }
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast())
        // Exactly one file in the movies folder after saving.
        val video = File(App.getContext().videoPath).listFiles()!!.single()
        val lines = video.readLines()
        // Read as text, the lines after the first four are the transition, the filter, the music
        // path and the photo paths in pick order.
        assertEquals(listOf("VERTICAL_TRANS", "Gray", music) + photos, lines.drop(4))
        // The saved file was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.absolutePath))
    }

    @Test
    fun playbackPausesWhileTheScreenIsAway() {
        // Reads the private player field by reflection to check its state.
        val player = MakeAlbumActivity::class.java.getDeclaredField("mPhotoMoviePlayer").apply { isAccessible = true }.get(activity) as PhotoMoviePlayer
        click(R.id.qib_add)
        // Pictures picked while paused start playing only on resume; after that, pause and resume
        // stop and restart playback.
        controller.pause()
        pick(activity, picture("DCIM/1.png"))
        controller.resume()
        assertTrue(player.isPlaying)
        controller.pause()
        assertFalse(player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
    }

    @Test
    fun nothingPickedShowsTip() {
        click(R.id.topbar_right_btn)
        // Saving with no pictures only shows a tip, and the screen stays.
        assertTrue(dialogTexts().contains("未选择图片"))
        assertTrue(!activity.isFinishing)
    }
}
