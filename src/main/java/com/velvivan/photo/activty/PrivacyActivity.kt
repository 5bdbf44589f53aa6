/*
 * Opened only through showRule, which puts the type into the intent. init reads it back and picks
 * the top bar title and the text resource, and the left back button finishes the screen.
 */
package com.velvivan.photo.activty

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity

/**
 * Shows the user agreement (type 1) or the privacy policy (type 0).
 */
class PrivacyActivity : AdActivity() {
    override fun getContentViewId() = R.layout.activity_privacy

    override fun init() {
        // A missing extra reads as 0, so any value but 1, including none, gives the privacy
        // policy.
        val agreement = intent.getIntExtra(TYPE, 0) == 1
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle(if (agreement) "用户协议" else "隐私政策")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tv_content).setText(if (agreement) R.string.user_agreement else R.string.privacy_policy)
    }

    companion object {
        private const val TYPE = "type"

        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, PrivacyActivity::class.java).putExtra(TYPE, type))
        }
    }
}
