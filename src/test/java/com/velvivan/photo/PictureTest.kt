/*
 * Robolectric UI tests of the picture grid screen (MinepicActivity) and the PictureActivity info
 * screen it opens. Each test starts from a fresh media store with all-files access granted. It
 * then writes image files under external storage, builds MinepicActivity and drives its
 * RecyclerViews with the helpers in Tests.kt. The info screen's rows are read from
 * PictureInfoAdapter's data as a title-to-description map, so the current picture is known by its
 * 名称： row.
 */
package com.velvivan.photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvivan.photo.activty.MinepicActivity
import com.velvivan.photo.activty.PictureActivity
import com.velvivan.photo.adapter.PictureInfoAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureTest {
    @Before
    fun setUp() {
        // Waits for album loads left running by earlier tests and clears the shared album cache
        // before a new store is registered. Without this, pictures from one test could show up in
        // the next.
        freshMediaStore()
        // Access is granted for every test; noPermissionLeavesGridBlank revokes it again for
        // itself.
        storage(true)
    }

    private fun minepic() = Robolectric.buildActivity(MinepicActivity::class.java).setup().get()

    /**
     * If two rows share a title, associate keeps the last one.
     */
    private fun rows(activity: PictureActivity) =
            (activity.findViewById<RecyclerView>(R.id.recycler_picture_info).adapter as PictureInfoAdapter).data.associate { it["title"] to it["des"] }

    private fun names(activity: PictureActivity) = rows(activity)["名称："]

    @Test
    fun myPicturesGridAndPictureInfo() {
        picture("DCIM/a.png")
        picture("Pictures/b.jpg")
        val minepic = minepic()
        val grid = minepic.findViewById<RecyclerView>(R.id.rv)
        // The grid is filled after an asynchronous load, so the test polls until both files are
        // listed instead of asserting right after setup.
        waitUntil { grid.adapter!!.itemCount == 2 }
        // Opens the second cell. Which file that is depends on the grid's order, which the test
        // does not fix.
        grid.clickItem(1)
        val info = next(minepic, PictureActivity::class.java)
        val first = names(info)
        assertTrue(rows(info).containsKey("大小："))
        info.findViewById<View>(R.id.rightbt).performClick()
        val second = names(info)
        // Only the pair is checked: the two pictures seen must be a.png and b.png, in either
        // order.
        assertEquals(setOf("a.png", "b.jpg"), setOf(first, second))
        info.findViewById<View>(R.id.rightbt).performClick()
        // A second right press keeps the same picture, so the button does not wrap around the
        // two-picture list.
        assertEquals(second, names(info))
        info.findViewById<View>(R.id.leftbt).performClick()
        assertEquals(first, names(info))
        val pager = info.findViewById<RecyclerView>(R.id.rv)
        // Swiping the pager one full width from the first picture must land where the right button
        // does.
        pager.scrollBy(pager.width, 0)
        assertEquals(second, names(info))
    }

    @Test
    fun emptyGridShowsEmptyView() {
        val grid = minepic().findViewById<RecyclerView>(R.id.rv)
        // Joins the loader threads first, so the empty text is polled for only after the scan has
        // found nothing.
        awaitAlbumLoads()
        waitUntil { texts(grid).contains("暂无图片") }
    }

    @Test
    fun noPermissionLeavesGridBlank() {
        // Access is revoked before the activity starts, so the picture written next must not be
        // listed.
        storage(false)
        picture()
        val grid = minepic().findViewById<RecyclerView>(R.id.rv)
        // One pass over the main-thread queue; with no load to wait for, an itemCount of 0 shows
        // that nothing was listed.
        idle()
        assertEquals(0, grid.adapter!!.itemCount)
        assertTrue(dialogTexts().contains("未授予相关权限，功能无法正常使用，是否去授权？"))
    }
}
