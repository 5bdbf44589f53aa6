/*
 * Viewer that pages horizontally through every picture from the device albums and lists the
 * details of the current picture below. pos is shared state. It starts from the "pos" extra,
 * follows the first visible item while scrolling, and moves by one with the left and right
 * buttons. Every change calls showUi, which rebuilds the info list for pictures[pos]. The list
 * must already be filled by loadPic when showUi first runs.
 */
package com.velvivan.photo.activty

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.velvivan.photo.adapter.PicAdapter
import com.velvivan.photo.adapter.PictureInfoAdapter
import com.velvivan.photo.entity.Album
import com.velvivan.photo.entity.Picture
import com.velvivan.photo.entity.PictureInfo
import com.velvivan.photo.util.PictureUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File

class PictureActivity : AdActivity() {
    private var adapter: PictureInfoAdapter? = null
    /**
     * Index into pictures of the picture whose details are shown.
     */
    private var pos = 0
    private var file: File? = null
    private var picture: Picture? = null
    private var pictures: java.util.ArrayList<Picture> = java.util.ArrayList()
    override fun getContentViewId(): Int {
        return R.layout.activity_picture
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片信息")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
        loadPic()
        // pos defaults to 0 when the extra is missing. The value must be a valid index into
        // pictures, because showUi reads pictures[pos] right below.
        pos = intent.getIntExtra("pos", 0)

        val recyclerView: RecyclerView = findViewById(R.id.recycler_picture_info)

        recyclerView.layoutManager =
            LinearLayoutManager(this)

        showUi()

        //图片 adapter的绑定
        val adapter = PicAdapter(pictures)
        val lay = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv).layoutManager = lay
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // PagerSnapHelper makes each fling stop on a single picture, so the first visible item is
        // the page in view.
        val snapHelper =
            PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.rv))
        snapHelper.attachToRecyclerView(findViewById(R.id.rv))
        findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position: Int =
                    lay.findFirstVisibleItemPosition()
                Log.i("PictureActivity", "onScrolled: $position")
                // onScrolled fires many times per gesture. Comparing with pos rebuilds the info
                // list only when the page really changes, for example from 2 to 3.
                if (pos != position) {
                    pos = position
                    showUi()
                }
            }
        })
        findViewById<QMUIAlphaImageButton>(R.id.leftbt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Navigation stops at the first picture. Otherwise scrollToPosition shows the new
                // page and showUi refreshes its info.
                if (pos > 0) {
                    pos--
                    findViewById<RecyclerView>(R.id.rv).scrollToPosition(pos)
                    showUi()
                }
            }

        })
        findViewById<QMUIAlphaImageButton>(R.id.rightbt).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Navigation stops at the last index: with 5 pictures, pressing right at pos 4
                // does nothing.
                if (pos < pictures.size - 1) {
                    pos++
                    findViewById<RecyclerView>(R.id.rv).scrollToPosition(pos)
                    showUi()
                }
            }
        })
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }

    private fun showUi() {
        // This throws if pos is outside pictures, including when the list is empty.
        picture = pictures[pos]

        var pictureinfo: PictureInfo = PictureUtils.getPictureInfo(picture!!)
        // The picture is replaced by the one PictureInfo returns. A new PictureInfoAdapter is set
        // on each call instead of updating the old one.
        picture = pictureinfo.getPicture()

        adapter = PictureInfoAdapter(pictureinfo.getInfo())
        findViewById<RecyclerView>(R.id.recycler_picture_info).setAdapter(adapter)
    }

    private fun loadPic() {
        PictureUtils.onLoadAlbums(activity, object : PictureUtils.LoadAlbumCallback {
            override fun callback(albumArrayList: java.util.ArrayList<Album>?) {
                if (albumArrayList != null) {
                    pictures.addAll(PictureUtils.getPictures(albumArrayList))
                }
            }

        })
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
    }

}
