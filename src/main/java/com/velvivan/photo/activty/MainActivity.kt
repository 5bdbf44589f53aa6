/*
 * Builds one fragment per tab from a list of title and factory pairs, all in one transaction. A
 * page found by its title tag is reused, and any other page is created and added. Only page 0 is
 * shown and the rest are hidden. The tabs are made from the same list in the same order, so a
 * tab's position indexes the fragments list. Each selection change hides the old page and shows
 * the new one, each in its own transaction.
 */
package com.velvivan.photo.activty

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.velvivan.photo.fragment.HomeFrament
import com.velvivan.photo.fragment.SettingFragment
import com.velvivan.photo.fragment.Tab2Frament
import com.velvivan.photo.fragment.Tab3Frament
import com.velvivan.photo.fragment.Tab4Fragment
import com.velvivan.photo.fragment.TestFragment

/**
 * The start screen: a tab for each page, the selected page shown above the tabs.
 */
class MainActivity : AdActivity() {
    override fun getContentViewId() = R.layout.activity_main

    override fun init() {
        // Order matters here: a tab's index is its index in this list and in fragments, and each
        // title is also the fragment tag used to find the page again.
        val pages = listOf<Pair<String, () -> Fragment>>("图片编辑" to ::HomeFrament, "电子相册" to ::Tab2Frament,
                "我的图片" to ::Tab3Frament, "语录" to ::Tab4Fragment, "我的" to ::SettingFragment, "选择" to ::TestFragment)
        val transaction = supportFragmentManager.beginTransaction()
        // A page the fragment manager restored is taken again rather than added twice.
        val fragments = pages.mapIndexed { i, (title, create) ->
            val page = supportFragmentManager.findFragmentByTag(title) ?: create().also { transaction.add(R.id.container, it, title) }
            // Hide or show is applied to reused pages too, so after recreation exactly one page is
            // visible, as recreatedKeepsOnePageEach checks.
            if (i > 0) transaction.hide(page) else transaction.show(page)
            page
        }
        transaction.commit()
        findViewById<TabLayout>(R.id.tabs).apply {
            pages.forEach { addTab(newTab().setText(it.first)) }
            // The listener is attached after the tabs are added, so the automatic selection of the
            // first tab does not reach it; page 0 was already shown by the transaction above.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    supportFragmentManager.beginTransaction().show(fragments[tab.position]).commit()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // TabLayout reports the unselect before the select, so moving from tab 4 to
                    // tab 1 hides fragments[4] and then shows fragments[1].
                    supportFragmentManager.beginTransaction().hide(fragments[tab.position]).commit()
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
