/*
 * Robolectric tests with native graphics that open the editor from a real MainActivity on the
 * picture from picture(). They drive one tool panel by clicks and synthetic touches, then check
 * pixels of the committed mBitmap. The assertions show the picture is 100 pixels wide and made
 * only of Color.RED and Color.BLUE. click idles the main looper after each click, and commit waits
 * until a different bitmap has been committed.
 */
package com.velvivan.photo

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.velvivan.photo.activty.EditImageActivity
import com.velvivan.photo.activty.MainActivity
import com.xinlan.imageeditlibrary.editimage.view.CropImageView
import com.xinlan.imageeditlibrary.editimage.view.MosaicView
import com.xinlan.imageeditlibrary.editimage.view.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditImageActivityTest {
    /**
     * Fully sets up MainActivity, asks the editor to open on the picture in the given mode, builds
     * the started activity with next, then idles.
     */
    private fun open(mode: Int): EditImageActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EditImageActivity.show(main, picture(), mode)
        return next(main, EditImageActivity::class.java).also { idle() }
    }

    private fun EditImageActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Compares by identity, so the wait ends only when a new bitmap object replaces the old one,
     * even if that happens after the click returns.
     */
    private fun EditImageActivity.commit(id: Int) {
        val before = mBitmap
        click(id)
        waitUntil { mBitmap !== before }
    }

    /**
     * All events share one down time and are 1 ms apart; the first point is DOWN, the last UP and
     * any between MOVE, so at least two points are needed for a full gesture.
     */
    private fun drag(view: View, vararg points: Pair<Float, Float>) {
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0))
        }
        idle()
    }

    /** A stroke across the middle of the view, left to right. */
    private fun strokeAcross(view: View) {
        val y = view.height / 2f
        drag(view, 0f to y, view.width / 2f to y, view.width.toFloat() to y)
    }

    /**
     * The set of distinct colours in the bitmap, read column by column.
     */
    private fun Bitmap.colors() = (0 until width).flatMap { x -> (0 until height).map { y -> getPixel(x, y) } }.toSet()

    @Test
    fun crop() {
        val activity = open(EditImageActivity.MODE_CROP)
        val panel = activity.findViewById<CropImageView>(R.id.crop_panel)
        // The user drags the free rect's top left corner to the middle of the picture.
        val rect = panel.cropRect
        // The move and the up land on the same point, so the corner stops at the centre and each
        // side roughly halves, 100 wide giving 49 or 50.
        drag(panel, rect.left to rect.top, rect.centerX() to rect.centerY(), rect.centerX() to rect.centerY())
        activity.commit(R.id.qib_crop_sure)
        assertTrue(activity.mBitmap.width in 49..50)
        assertTrue(activity.mBitmap.height in 39..40)
        // Tab positions are the mode constants minus one; this reopens the crop tool.
        activity.findViewById<RecyclerView>(R.id.recycler_edit_image_tab).clickItem(EditImageActivity.MODE_CROP - 1)
        // Crop item 1 gives a square, so the 50 by 40 result is cut again to about 40 by 40.
        activity.findViewById<RecyclerView>(R.id.recycler_crop).clickItem(1)
        activity.commit(R.id.qib_crop_sure)
        // Edges and size are truncated to whole pixels, each on its own.
        assertTrue(activity.mBitmap.width in 39..40 && activity.mBitmap.height in 39..40)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.crop_panel).visibility)
    }

    @Test
    fun graffiti() {
        val activity = open(EditImageActivity.MODE_PAINT)
        val panel = activity.findViewById<View>(R.id.paint_panel)
        // With colour item 2, a stroke along y = height / 2 turns (10, 40) black.
        activity.findViewById<RecyclerView>(R.id.recycler_graffiti_color).clickItem(2)
        strokeAcross(panel)
        // The eraser clears the stroke down the middle.
        activity.click(R.id.qib_graffiti_e)
        // A vertical eraser stroke at x = width / 2 brings back the red under (50, 40), while (10,
        // 40) keeps the black and (10, 0), off both strokes, stays red.
        drag(panel, panel.width / 2f to 0f, panel.width / 2f to panel.height / 2f, panel.width / 2f to panel.height.toFloat())
        activity.commit(R.id.qib_graffiti_sure)
        assertEquals(Color.BLACK, activity.mBitmap.getPixel(10, 40))
        assertEquals(Color.RED, activity.mBitmap.getPixel(50, 40))
        assertEquals(Color.RED, activity.mBitmap.getPixel(10, 0))
    }

    @Test
    fun sticker() {
        val activity = open(EditImageActivity.MODE_STICKERS)
        activity.findViewById<RecyclerView>(R.id.recycler_sticker).clickItem(0)
        // Sticker loading is awaited until the view's bank holds exactly one sticker, or the
        // commit would draw nothing.
        waitUntil { activity.findViewById<StickerView>(R.id.sticker_panel).bank.size == 1 }
        activity.commit(R.id.qib_sticker_sure)
        // The centre shows the sticker, in a colour that is neither of the picture's, while the
        // corner stays red.
        assertTrue(activity.mBitmap.getPixel(50, 40) !in setOf(Color.RED, Color.BLUE))
        assertEquals(Color.RED, activity.mBitmap.getPixel(0, 0))
    }

    @Test
    fun adjust() {
        val activity = open(EditImageActivity.MODE_ADJUST)
        val bar = activity.findViewById<SeekBar>(R.id.seekbar_brightness)
        val y = bar.height / 2f
        // Dragging from the middle to the right end sets the bar to its maximum of 255.
        drag(bar, bar.width / 2f to y, bar.width * 0.75f to y, bar.width.toFloat() to y)
        assertEquals(255, bar.progress)
        // The adjusted preview must exist before confirming, or the confirm would have nothing to
        // commit.
        waitUntil { activity.mCurrentBitmap != null }
        activity.click(R.id.qib_adjust_sure)
        val red = activity.mBitmap.getPixel(0, 0)
        // Full brightness lifts pure red's green channel above 100 while red stays at 255.
        assertTrue(Color.green(red) > 100 && Color.red(red) == 255)
        // Confirming puts the bar back to 127, the neutral value, ready for the next use.
        assertEquals(127, bar.progress)
    }

    @Test
    fun mosaic() {
        val activity = open(EditImageActivity.MODE_MOSAIC)
        val panel = activity.findViewById<MosaicView>(R.id.mosaic_panel)
        strokeAcross(panel)
        // Undoing the only stroke leaves just the picture's two colours.
        activity.click(R.id.qib_mosaic_undo)
        assertEquals(setOf(Color.RED, Color.BLUE), panel.imageBitmap.colors())
        strokeAcross(panel)
        strokeAcross(panel)
        // Clear removes both strokes at once.
        activity.click(R.id.qib_mosaic_clear)
        assertEquals(setOf(Color.RED, Color.BLUE), panel.imageBitmap.colors())
        strokeAcross(panel)
        activity.commit(R.id.qib_mosaic_sure)
        val row = (0 until 100).map { activity.mBitmap.getPixel(it, 40) }
        // Equal neighbours along y = 40 show mosaic blocks, while the top row, away from the
        // stroke, keeps its single-pixel detail.
        assertTrue(row.zipWithNext().any { (a, b) -> a == b })
        assertNotEquals(activity.mBitmap.getPixel(0, 0), activity.mBitmap.getPixel(1, 0))
        // Once undone, the mosaic is not committed again by an adjust confirmed untouched.
        activity.click(R.id.undo_btn)
        activity.findViewById<RecyclerView>(R.id.recycler_edit_image_tab).clickItem(EditImageActivity.MODE_ADJUST - 1)
        activity.click(R.id.qib_adjust_sure)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.redo_btn).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.undo_btn).visibility)
    }

    @Test
    fun text() {
        val activity = open(EditImageActivity.MODE_TEXT)
        activity.findViewById<EditText>(R.id.et_content).setText("HH")
        // Typeface item 1 is chosen before committing the content set above.
        activity.findViewById<RecyclerView>(R.id.recycler_text_typeface).clickItem(1)
        activity.commit(R.id.qib_text_sure)
        // The picture holds only pure red and blue, so a pixel low in both red and blue must be
        // text.
        assertTrue(activity.mBitmap.colors().any { Color.red(it) < 100 && Color.blue(it) < 100 })
        // After a commit the field is reset to its default text.
        assertEquals("输入文字", activity.findViewById<EditText>(R.id.et_content).text.toString())
    }

    @Test
    fun undoAndRedo() {
        val activity = open(EditImageActivity.MODE_CROP)
        val undo = activity.findViewById<View>(R.id.undo_btn)
        val redo = activity.findViewById<View>(R.id.redo_btn)
        // The opened picture is the first step, so there is nothing to undo yet.
        assertEquals(View.INVISIBLE, undo.visibility)
        activity.findViewById<RecyclerView>(R.id.recycler_crop).clickItem(1)
        activity.commit(R.id.qib_crop_sure)
        val cropped = activity.mBitmap
        assertEquals(View.VISIBLE, undo.visibility)
        activity.click(R.id.undo_btn)
        // 100 is the width of the picture as opened.
        assertEquals(100, activity.mBitmap.width)
        assertEquals(View.VISIBLE, redo.visibility)
        activity.click(R.id.redo_btn)
        assertEquals(cropped.width, activity.mBitmap.width)
        // A commit after an undo drops the step that redo would have gone to.
        activity.click(R.id.undo_btn)
        activity.findViewById<RecyclerView>(R.id.recycler_edit_image_tab).clickItem(EditImageActivity.MODE_CROP - 1)
        activity.findViewById<RecyclerView>(R.id.recycler_crop).clickItem(2)
        activity.commit(R.id.qib_crop_sure)
        assertEquals(View.INVISIBLE, redo.visibility)
        // Crop item 2 gives a landscape shape, wider than high.
        assertTrue(activity.mBitmap.width > activity.mBitmap.height)
    }

    @Test
    fun saveWritesPngAndCloses() {
        // Storage is granted before opening so the save can write to the pictures folder.
        storage(true)
        val activity = open(EditImageActivity.MODE_CROP)
        activity.findViewById<RecyclerView>(R.id.recycler_crop).clickItem(1)
        activity.commit(R.id.qib_crop_sure)
        activity.click(R.id.topbar_right_btn)
        waitUntil { activity.isFinishing }
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast())
        // Exactly one PNG in App.imgPath, and its decoded width equals the committed bitmap's.
        val saved = File(App.getContext().imgPath).listFiles()!!.single { it.name.endsWith(".png") }
        assertEquals(activity.mBitmap.width, android.graphics.BitmapFactory.decodeFile(saved.path).width)
    }

    @Test
    fun saveWithNoEditReminds() {
        storage(true)
        // With no tool open and nothing committed, save only shows a reminder dialog and the
        // editor stays.
        val activity = open(EditImageActivity.MODE_NONE)
        activity.click(R.id.topbar_right_btn)
        assertTrue(dialogTexts().contains("编辑的图片操作还未保存,请先点击右下角小勾保存操作"))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun backClosesPanelThenConfirmsLeaving() {
        val activity = open(EditImageActivity.MODE_PAINT)
        // The first back only closes the open paint panel.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.paint_panel).visibility)
        assertTrue(!activity.isFinishing)
        activity.findViewById<RecyclerView>(R.id.recycler_edit_image_tab).clickItem(EditImageActivity.MODE_CROP - 1)
        activity.findViewById<RecyclerView>(R.id.recycler_crop).clickItem(1)
        activity.commit(R.id.qib_crop_sure)
        // After a commit, back asks first: the first button clicked keeps the editor and the
        // second one closes it.
        activity.onBackPressed()
        clickDialog("取消")
        assertTrue(!activity.isFinishing)
        activity.onBackPressed()
        assertTrue(dialogTexts().contains("编辑的图片还未保存,确认退出吗？"))
        clickDialog("确定")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun missingOrUnreadablePictureClosesTheEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notPicture = File(main.cacheDir, "note.png").apply { writeText("not a picture") }.path
        // Neither path gives a readable picture, and each time the editor finishes during setup.
        for (path in listOf("", notPicture)) {
            EditImageActivity.show(main, path, EditImageActivity.MODE_CROP)
            // Builds the editor from the intent MainActivity actually started, so the extras are
            // the ones show put in.
            val editor = Robolectric.buildActivity(EditImageActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            assertTrue(editor.get().isFinishing)
            // Each editor is destroyed before the next path is tried.
            editor.destroy()
        }
    }

    @Test
    fun backWithNoEditLeaves() {
        val activity = open(EditImageActivity.MODE_NONE)
        // snapshot stores an image of the editor view as editor.png.
        snapshot(activity.findViewById(R.id.image_edit), "editor.png")
        // With nothing committed, back leaves with no dialog.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
