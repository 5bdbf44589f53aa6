/*
 * Robolectric tests of PictureUtils: media-store loading, picture info, EXIF edits and deletion.
 * They also cover Album parcelling, Util, PhotoEnhance and two adapters. Files are written with
 * the helpers in Tests.kt. load then resets the store and waits for the asynchronous album load,
 * so the pictures it returns are the ones the cache holds, and later calls read and change that
 * same cache. One test registers a provider whose queries meet at a barrier, which forces two
 * loads to scan side by side.
 */
package com.velvivan.photo

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri
import android.os.Parcel
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvivan.photo.adapter.CropAdapter
import com.velvivan.photo.adapter.TypefaceAdapter
import com.velvivan.photo.entity.Album
import com.velvivan.photo.entity.Picture
import com.velvivan.photo.util.PhotoEnhance
import com.velvivan.photo.util.PictureUtils
import com.velvivan.photo.util.Util
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.MediaStoreProvider
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UtilTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Loads the device's pictures through the media store, as the app's screens do. */
    private fun load(): ArrayList<Picture> {
        freshMediaStore()
        var pictures: ArrayList<Picture>? = null
        // The callback flattens the loaded albums into a picture list. waitUntil keeps idling the
        // main looper until that callback has run.
        PictureUtils.onLoadAlbums(context) { pictures = PictureUtils.getPictures(it) }
        waitUntil { pictures != null }
        return pictures!!
    }

    private fun exif(path: String) = ExifInterface(path)

    @Test
    fun pictureInfoReadsExif() {
        val path = picture("DCIM/photo.jpg")
        // Make and date are written into the file before loading, so the info rows must come from
        // reading the file's EXIF.
        exif(path).apply { setAttribute(ExifInterface.TAG_MAKE, "Maker"); setAttribute(ExifInterface.TAG_DATETIME, "2020:01:02 03:04:05"); saveAttributes() }
        // single() also checks that the load found exactly this one file.
        val info = PictureUtils.getPictureInfo(load().single())
        val rows = info.info.associate { it["title"] to it["des"] }
        assertEquals("photo.jpg", rows["名称："])
        assertEquals("Maker", rows["照相机制造商："])
        assertEquals("2020:01:02 03:04:05", rows["拍摄日期："])
        // Besides the rows, getPictureInfo stores the make it read on the Picture it returns.
        assertEquals("Maker", info.picture.make)
    }

    @Test
    fun pictureInfoOfMissingOrNullPictureIsOneErrorRow() {
        // A missing file and a null picture must both give the single 提示： row, with the same
        // picture object handed back.
        val missing = Picture("/nowhere/x.jpg", "x.jpg", "", null, null)
        for (picture in listOf(missing, null)) {
            val info = PictureUtils.getPictureInfo(picture)
            assertEquals(listOf(PictureUtils.getItem("提示：", "图片错误！")), info.info)
            assertSame(picture, info.picture)
        }
        // 0 means nothing was written, for a missing file and for a null picture alike.
        assertEquals(0, PictureUtils.updatePictureInfo(context, missing))
        assertEquals(0, PictureUtils.deleteLocation(context, null))
    }

    @Test
    fun updatePictureInfoWritesExifMediaStoreAndCache() {
        val path = picture("DCIM/photo.jpg")
        load()
        // Coordinates in decimal degrees, as the media store gives them.
        val picture = Picture(path, "photo.jpg", "", "151.25", "-33.5")
        picture.make = "New maker"
        picture.model = "M1"
        // For one existing picture, both updatePictureInfo and deleteLocation are expected to
        // return 2.
        assertEquals(2, PictureUtils.updatePictureInfo(context, picture))
        assertEquals("New maker", exif(path).getAttribute(ExifInterface.TAG_MAKE))
        assertEquals("M1", exif(path).getAttribute(ExifInterface.TAG_MODEL))
        val latLong = FloatArray(2)
        assertTrue(exif(path).getLatLong(latLong))
        // getLatLong fills latitude first. So longitude 151.25 and latitude -33.5, given to
        // Picture in that order, come back as [-33.5, 151.25], allowing for EXIF's rational
        // rounding.
        assertArrayEquals(floatArrayOf(-33.5f, 151.25f), latLong, 1e-4f)
        // The cache must now hold this very instance, not a reloaded copy.
        assertSame(picture, PictureUtils.getPictures(PictureUtils.getAlbums()).single())
    }

    @Test
    fun deleteLocationClearsGps() {
        val path = picture("DCIM/photo.jpg")
        // Writes latitude as an EXIF rational triple (degrees, minutes, seconds), so there is a
        // location to delete.
        exif(path).apply { setAttribute(ExifInterface.TAG_GPS_LATITUDE, "10/1,0/1,0/1"); saveAttributes() }
        val picture = load().single()
        assertEquals(2, PictureUtils.deleteLocation(context, picture))
        assertNull(exif(path).getAttribute(ExifInterface.TAG_GPS_LATITUDE))
        // The media store row must be cleared too, not only the file.
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.LATITUDE), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertNull(it.getString(0))
        }
    }

    /** A media store whose queries, once their rows are read, wait for each other (a second at most), so that two loads scan side by side. */
    class MediaStoreQueriedTogether : MediaStoreProvider() {
        /**
         * Two parties, so each of two concurrent queries blocks until the other arrives. The
         * barrier resets after each trip.
         */
        private val barrier = CyclicBarrier(2)

        /**
         * Reading count first makes the cursor load its rows before waiting. runCatching swallows
         * the one-second timeout, so a query with no partner still returns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            super.query(uri, projection, selection, selectionArgs, sortOrder).also { it.count; runCatching { barrier.await(1, TimeUnit.SECONDS) } }
    }

    @Test
    fun loadsStartedTogetherListEachPictureOnce() {
        freshMediaStore()
        // Registered after freshMediaStore, so this provider, not the plain one, answers
        // MediaStore.AUTHORITY.
        Robolectric.buildContentProvider(MediaStoreQueriedTogether::class.java).create(MediaStore.AUTHORITY)
        // Each of 200 folders holds one 4×4 picture, so every picture is its own album.
        for (i in 1..200) picture("DCIM/$i/$i.png", 4, 4)
        val done = AtomicInteger()
        // Both loads start before either finishes; the barrier makes their scans overlap.
        repeat(2) { PictureUtils.onLoadAlbums(context) { done.incrementAndGet() } }
        waitUntil { done.get() == 2 }
        // Exactly 200 albums and 200 pictures means neither load added an album or a picture that
        // the other had already added.
        assertEquals(200, PictureUtils.getAlbums().size)
        assertEquals(200, PictureUtils.getPictures(PictureUtils.getAlbums()).size)
    }

    @Test
    fun deletePictureDropsItAndItsEmptyAlbum() {
        picture("DCIM/a.png")
        picture("DCIM/b.png")
        picture("Pictures/c.png")
        val pictures = load()
        // a.png and b.png share DCIM, so three files make two albums.
        assertEquals(2, PictureUtils.getAlbums().size)
        val alone = pictures.single { it.name == "c.png" }
        // Index 1 of the result holds the album that was dropped because this picture was its
        // last.
        val result = PictureUtils.deletePicture(alone)
        assertTrue((result[1] as Album).path.endsWith("Pictures"))
        assertEquals(1, PictureUtils.getAlbums().size)
        // A null picture gives null at index 1, and so does a picture already deleted, so a repeat
        // delete drops no album.
        assertNull(PictureUtils.deletePicture(null)[1])
        assertNull(PictureUtils.deletePicture(alone)[1])
        // a.png and b.png are still listed.
        assertEquals(2, PictureUtils.getPictures(PictureUtils.getAlbums()).size)
    }

    @Test
    fun albumParcelsWithItsPictures() {
        // An album with one picture and a make set is written to a parcel and read back from
        // position 0.
        val album = Album().apply { path = "/sdcard/DCIM"; addPicture(Picture("/sdcard/DCIM/a.png", "a.png", "2020", "1", "2").apply { make = "M" }) }
        val parcel = Parcel.obtain()
        album.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = Album.CREATOR.createFromParcel(parcel)
        // Only the path was set, yet the copy is named DCIM, the path's last segment.
        assertEquals("DCIM", copy.name)
        val picture = copy.pictures.single()
        // Fields come back in constructor order (path, name, createDate, longitude, latitude),
        // followed by make.
        assertEquals(listOf("/sdcard/DCIM/a.png", "a.png", "2020", "1", "2", "M"),
                listOf(picture.path, picture.name, picture.createDate, picture.longitude, picture.latitude, picture.make))
        // contains finds a picture by path and returns the list's own element, or null when no
        // picture has that path.
        assertSame(picture, Picture.contains(copy.pictures, "/sdcard/DCIM/a.png"))
        assertNull(Picture.contains(copy.pictures, "/sdcard/DCIM/b.png"))
    }

    @Test
    fun utilRules() {
        // A delta of 0.0 demands the exact double 0.67 for 2.0 and 3.0.
        assertEquals(0.67, Util.getScore(2.0, 3.0), 0.0)
        // The test expects 3 on every run, so 4 is never a result for these bounds.
        assertEquals(3, Util.getRandomInt(3, 4))
        // A missing asset gives the empty string rather than an exception.
        assertEquals("", Util.getJson("missing.json"))
    }

    @Test
    fun photoEnhanceIsNeutralAt127() {
        // Only pixel 0 is set; pixel 1 stays transparent.
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, Color.rgb(100, 150, 200)) }
        val enhance = PhotoEnhance(source)
        // At PhotoEnhance's starting settings, the brightness pass must return the pixel
        // unchanged.
        assertEquals(Color.rgb(100, 150, 200), enhance.handleImage(enhance.Enhance_Brightness).getPixel(0, 0))
        enhance.setSaturation(0)
        // Saturation 0 must give grey, checked as red equal to blue.
        val grey = enhance.handleImage(enhance.Enhance_Saturation).getPixel(0, 0)
        assertEquals(Color.red(grey), Color.blue(grey))
        enhance.setContrast(255)
        // Maximum contrast is expected to lift red above the grey result's red.
        val strong = enhance.handleImage(enhance.Enhance_Contrast).getPixel(0, 0)
        assertTrue(Color.red(strong) > Color.red(grey))
        // None of the passes may write into the source bitmap.
        assertEquals(Color.rgb(100, 150, 200), source.getPixel(0, 0))
    }

    @Test
    fun typefaceRowRecycledWhileItsFontLoadsKeepsItsNewFont() {
        // Row 0 is 默认字体 and row 1 is the first font file listed under assets/typeface.
        val adapter = TypefaceAdapter(listOf("默认字体", "typeface/" + context.assets.list("typeface")!![0]))
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 1)
        // The same holder is bound to the font row and then, before that font has loaded, rebound
        // to row 0. The late load must not overwrite row 0's typeface.
        adapter.bindViewHolder(holder, 0)
        waitUntil { adapter.getTypeface(1) != null }
        // Gives anything the finished load posts time to arrive, so the idle below runs it.
        Thread.sleep(100)
        idle()
        assertSame(Typeface.DEFAULT, holder.getView<TextView>(R.id.tv_item).typeface)
    }

    @Test
    fun checkPositionMovesOnlyToAnotherExistingItem() {
        val adapter = CropAdapter()
        // 0 is where the check starts, so moving to it is refused as no change.
        assertFalse(adapter.updateCheckPosition(0))
        // itemCount is one past the end and is refused.
        assertFalse(adapter.updateCheckPosition(adapter.itemCount))
        // The last item is accepted and becomes baseCheckPosition.
        assertTrue(adapter.updateCheckPosition(adapter.itemCount - 1))
        assertEquals(adapter.itemCount - 1, adapter.baseCheckPosition)
    }
}
