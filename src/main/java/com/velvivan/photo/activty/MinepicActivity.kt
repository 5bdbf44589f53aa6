/*
 * Shows all pictures from the device albums in a three-column grid and opens the picture viewer
 * for a tapped item after a video ad. The adapter starts with an empty list, and the permission
 * callback loads the pictures. A tap stores its position in pos and shows the ad, and
 * adCloseCallBack uses that position to start PictureActivity.
 */
package com.velvivan.photo.activty

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.velvivan.photo.adapter.Tab3Adapter
import com.velvivan.photo.entity.Album
import com.velvivan.photo.entity.Picture
import com.velvivan.photo.util.MyPermissionsUtils
import com.velvivan.photo.util.PictureUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class MinepicActivity : AdActivity() {
    var madapter: Tab3Adapter = Tab3Adapter(java.util.ArrayList())
    /**
     * Position of the tapped item that is waiting for the ad to close; -1 means no tap is pending.
     */
    private var pos = -1
    override fun getContentViewId(): Int {
        return R.layout.activity_minepic
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("我的图片")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }

            })
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(GridLayoutManager(activity, 3))
        findViewById<RecyclerView>(R.id.rv).setAdapter(madapter)
        MyPermissionsUtils.requestPermissionsTurn(activity,object : MyPermissionsUtils.HavePermissionListener {
            override fun havePermission() {
                loadPic()
                // The empty view is enabled only after permission is granted, so it appears when
                // the loaded list is empty, for example when albumArrayList is null.
                madapter.setEmptyView(R.layout.emptyview)
                madapter.isUseEmpty = true
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")

        madapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                pos=position
                showVideoAd()
            }

        })
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }

    private fun loadPic() {
        PictureUtils.onLoadAlbums(activity, object : PictureUtils.LoadAlbumCallback {
            override fun callback(albumArrayList: java.util.ArrayList<Album>?) {
                var list: java.util.ArrayList<Picture> = java.util.ArrayList<Picture>()
                if (albumArrayList != null) {
                    list.addAll(PictureUtils.getPictures(albumArrayList))
                }
                // 更新 RecyclerView 中的数据并刷新视图
                findViewById<RecyclerView>(R.id.rv).post(Runnable {
                    madapter.setNewInstance(list)
                })
            }

        })
    }

    override fun adCloseCallBack() {
        if (pos!=-1){
            val intent:Intent=Intent()
            intent.setClass(activity,PictureActivity::class.java)
            // PictureActivity builds its own list with the same PictureUtils calls and indexes it
            // with this value.
            intent.putExtra("pos",pos)
            startActivity(intent)
        }
        // pos is reset after each ad close, so the next close opens the viewer only if a new tap
        // has set pos again.
        pos=-1
    }
}
