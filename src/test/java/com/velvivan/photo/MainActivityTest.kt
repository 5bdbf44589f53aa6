package com.velvivan.photo

import android.graphics.Bitmap
import com.google.android.material.tabs.TabLayout
import com.velvivan.photo.activty.MainActivity
import com.velvivan.photo.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /** The start: the launcher shows its tabs; a picture of the window goes to target/main-screen.png. */
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("图片编辑", "电子相册", "我的图片", "语录", "我的", "选择"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(4)!!.select()
        val visible = activity.supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(listOf(SettingFragment::class.java), visible.map { it.javaClass })
        tabs.getTabAt(0)!!.select()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(App.getContext().imgPath.isNotEmpty())
    }
}
