/*
 * Feedback screen: the top bar gets a title and a back button that closes the activity, and the
 * submit button shows a thank-you toast and then closes the activity too. No field of the layout
 * is read here. A small banner ad is loaded into bannerView last.
 */
package com.velvivan.photo.activty

import android.view.View
import android.widget.Toast
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("意见反馈")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }

            })
        findViewById<QMUIAlphaImageButton>(R.id.submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                Toast.makeText(this@FeedbackActivity,"谢谢您的宝贵意见~",Toast.LENGTH_LONG).show()
                finish()
            }

        })
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }
}
