/*
 * Robolectric tests with native graphics that set up a fresh MainActivity for each test method.
 * They switch tabs through the TabLayout and click views on the visible page, then check which
 * activity or picker request follows. tab selects and idles, then returns the one visible
 * fragment's view. pick and next answer or build whatever was started.
 */
package com.velvivan.photo

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velvivan.photo.activty.EditImageActivity
import com.velvivan.photo.activty.FeedbackActivity
import com.velvivan.photo.activty.MainActivity
import com.velvivan.photo.activty.MakeAlbumActivity
import com.velvivan.photo.activty.MinepicActivity
import com.velvivan.photo.activty.PrivacyActivity
import com.velvivan.photo.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Shows the page of tab i and returns its view. */
    private fun tab(i: Int): View {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(i)!!.select()
        idle()
        // single fails unless exactly one page is visible, which checks the hide and show
        // switching.
        return activity.supportFragmentManager.fragments.single { it.isVisible }.requireView()
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** The start: the launcher shows its tabs; a picture of the window goes to target/main-screen.png. */
    @Test
    fun start() {
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("图片编辑", "电子相册", "我的图片", "语录", "我的", "选择"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tab(4)
        // After selecting tab 4, only the settings page is visible.
        assertEquals(listOf(SettingFragment::class.java), activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        snapshot(tab(0), "main-screen.png")
        assertTrue(File(App.getContext().imgPath).isDirectory)
    }

    @Test
    fun recreatedKeepsOnePageEach() {
        // recreate rebuilds from saved state; tagged pages are reused, so there are still six
        // fragments and one is visible.
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        assertEquals(6, recreated.supportFragmentManager.fragments.size)
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it.isVisible })
    }

    @Test
    fun homeTileOpensEditorWithItsTool() {
        storage(true)
        val path = picture()
        // Home tile 3 opens an image picker; answering it starts the editor with the path as
        // file_path in adjust mode.
        tab(0).findViewById<RecyclerView>(R.id.list).clickItem(3)
        val request = pick(activity, path)
        assertEquals("image/*", request.type)
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(EditImageActivity::class.java.name, editor.component!!.className)
        assertEquals(path, editor.getStringExtra("file_path"))
        assertEquals(EditImageActivity.MODE_ADJUST, editor.getIntExtra(EditImageActivity.MODE_INDEX, 0))
    }

    @Test
    fun refusedPermissionOffersSettings() {
        storage(false)
        tab(0).findViewById<RecyclerView>(R.id.list).clickItem(0)
        // With storage refused nothing starts, and confirming the dialog opens this app's details
        // in system settings.
        assertNull(shadowOf(activity).nextStartedActivity)
        clickDialog("是")
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun albumButtonOpensMakeAlbum() {
        storage(true)
        tab(1).click(R.id.qib1)
        assertEquals(MakeAlbumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun myPicturesButtonOpensMinepic() {
        tab(2).click(R.id.qib1)
        assertEquals(MinepicActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun quotesTabHasItsTitle() {
        assertTrue(texts(tab(3)).contains("语录"))
    }

    @Test
    fun feedbackThanksAndCloses() {
        tab(4).click(R.id.feedback)
        // Builds the FeedbackActivity that the settings row started.
        val feedback = next(activity, FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun policyRowsOpenTheirPages() {
        val settings = tab(4)
        settings.click(R.id.policy)
        val agreement = next(activity, PrivacyActivity::class.java)
        assertEquals(activity.getString(R.string.user_agreement), agreement.findViewById<TextView>(R.id.tv_content).text.toString())
        // The top bar title is checked among the screen's texts, apart from the body text.
        assertTrue(texts(agreement.window.decorView).contains("用户协议"))
        settings.click(R.id.layoutPrivacy)
        val privacy = next(activity, PrivacyActivity::class.java)
        assertEquals(activity.getString(R.string.privacy_policy), privacy.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun pickerPageShowsWhatWasPicked() {
        val page = tab(5)
        page.click(R.id.btn_picker2)
        // The second picker allows several images and reports how many were picked.
        val request = pick(activity, picture("a.png"), picture("b.png"))
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertTrue(dialogTexts().contains("选择了2张图片"))
        page.click(R.id.btn_picker1)
        val one = picture("c.png")
        assertEquals("image/*", pick(activity, one).type)
        // The first picker returns one image and its path is shown.
        assertTrue(dialogTexts().contains(one))
        page.click(R.id.btn_picker4)
        // The fourth picker asks for audio and reports one item.
        assertEquals("audio/*", pick(activity, one).type)
        assertTrue(dialogTexts().contains("选择了1个音频"))
    }
}
