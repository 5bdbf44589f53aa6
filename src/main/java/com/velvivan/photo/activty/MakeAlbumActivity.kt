/*
 * Builds a looping slideshow video from picked photos, previews it on a texture view, and records
 * it to an MP4 file. Picker results fill the photos list; addPhotos turns that list into a
 * PhotoMovie with the chosen transition type, hands it to the shared PhotoMoviePlayer and prepares
 * it, and the prepared listener starts playback. Filter and transition panels slide over the
 * control bar and change the shared renderer or rebuild the movie. The complete button, when
 * photos exist, requests a storage permission and calls showVideoAd; the recording runs in
 * adCloseCallBack, which replays the same photo source and type into a GLMovieRecorder.
 */
package com.velvivan.photo.activty

import android.Manifest
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvivan.photo.App
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.velvivan.photo.adapter.FilterAdapter
import com.velvivan.photo.adapter.TurnAdapter
import com.velvivan.photo.entity.FilterModel
import com.velvivan.photo.util.MyPermissionsUtils
import com.hw.photomovie.PhotoMovie
import com.hw.photomovie.PhotoMovieFactory
import com.hw.photomovie.PhotoMoviePlayer
import com.hw.photomovie.model.PhotoData
import com.hw.photomovie.model.PhotoSource
import com.hw.photomovie.model.SimplePhotoData
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.GLSurfaceMovieRenderer
import com.hw.photomovie.render.GLTextureMovieRender
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter

import kotlinx.android.synthetic.main.activity_make_album.*

import java.io.File

class MakeAlbumActivity : AdActivity(), IMovieTimer.MovieListener {

    /**
     * Path of the picked audio file; read by addPhotos, restartAlbum and the recorder, and stays
     * null until an audio pick succeeds.
     */
    var mMusicPath: String? = null
    /**
     * One launcher serves both pickers; the result handler tells them apart by the requestCode,
     * which is the id of the button that launched it.
     */
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Photos accumulate across picks and are never removed while the screen lives, so two picks of
     * 5 and 3 give an 8-photo movie even though each pick is capped at 20.
     */
    val photos: ArrayList<PhotoData> = ArrayList()
    private var mPhotoMovie: PhotoMovie<*>? = null
    private var mPhotoMoviePlayer: PhotoMoviePlayer? = null
    /**
     * Transition type used whenever a movie is generated; changing it alone does nothing until
     * addPhotos, restartAlbum or recording builds a new movie.
     */
    var mMovieType: PhotoMovieFactory.PhotoMovieType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS

    private var isPickerPicture = false
    override fun getContentViewId() = R.layout.activity_make_album

    override fun init() {
        topBar.setTitle("电子相册制作").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val right = topBar.addRightImageButton(R.mipmap.ic_complete, R.id.topbar_right_btn)
        right.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // An empty list shows a tip instead of asking for permission, so recording never starts
        // without photos.
        right.setOnClickListener {
            if (photos.isNotEmpty()) {
                MyPermissionsUtils.requestPermissionsTurn(this, object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        showVideoAd()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                showNormalTip(topBar, "未选择图片")
            }
        }
        // Results whose isPicker flag is false, such as a cancelled picker, are ignored.
        pickerMedia =
            registerForActivityResult(PickerMediaContract()) { resutl ->
                if (resutl.isPicker) {
                    when (resutl.requestCode) {
                        R.id.qib_add -> {
                            if (photos.isNotEmpty()) {
                                // A running movie is stopped before the list grows, because
                                // addPhotos replaces the player's data source with a movie built
                                // from the whole list.
                                mPhotoMoviePlayer?.stop()
                            }
                            iv_make_album.visibility = View.GONE
                            for (path in resutl.resultData)
                                photos.add(SimplePhotoData(this, path.path, 2))
                            addPhotos()
                        }
                        R.id.qib_music -> {
                            // Only the first returned file is used; the player re-prepares only if
                            // there is a movie to play, otherwise the music waits for the next
                            // addPhotos.
                            this.mMusicPath = resutl.resultData[0].path
                            mPhotoMoviePlayer?.setMusic(mMusicPath)
                            if (photos.isNotEmpty()) {
                                mPhotoMoviePlayer?.prepare()
                            }
                        }
                    }
                }
            }
        initMoviePlayer()
        initData()
        initListener()
        showSecondPage_SmallBanner(bannerView)
    }

    private fun initMoviePlayer() {
        mMovieRenderer =
            GLTextureMovieRender(gl_texture)
        mPhotoMoviePlayer = PhotoMoviePlayer(App.getContext())
        mPhotoMoviePlayer!!.setMovieRenderer(mMovieRenderer)
        mPhotoMoviePlayer!!.setMovieListener(this)
        // Looping keeps the preview running until pause or stop is called.
        mPhotoMoviePlayer!!.setLoop(true)

        mPhotoMoviePlayer!!.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(moviePlayer: PhotoMoviePlayer, progress: Int, maxProgress: Int) {
                // Start is posted to the UI thread so it runs there whichever thread reports
                // preparation; preparing and error callbacks do nothing.
                runOnUiThread { mPhotoMoviePlayer?.start() }
            }

            override fun onPreparing(moviePlayer: PhotoMoviePlayer, precent: Float) {}
            override fun onError(moviePlayer: PhotoMoviePlayer) {}
        })

    }

    private var mMovieRenderer: GLSurfaceMovieRenderer? = null

    private fun initData() {
        val filterAdapter = FilterAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.updateCheckPosition(position)) {
                mMovieRenderer?.setMovieFilter(FilterModel.initFilter(filterAdapter.getItem(position).icon))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { _, _, position ->
            if (turnAdapter.updateCheckPosition(position)) {
                mMovieType = turnAdapter.getItem(position).type
                // With no photos yet, the new type is only stored and takes effect in the next
                // addPhotos.
                if (photos.isNotEmpty())
                    restartAlbum()
            }
        }
        recycler_turn.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_turn.adapter = turnAdapter
        (recycler_turn.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initListener() {
        // Tapping the preview area closes whichever panel is open, checking the filter panel
        // first.
        v_make_album.setOnClickListener {
            if (recycler_filter.visibility == View.VISIBLE) {
                hideOp(recycler_filter)
            } else if (recycler_turn.visibility == View.VISIBLE) {
                hideOp(recycler_turn)
            }
        }
        qib_filter.setOnClickListener {
            showOp(recycler_filter)
        }
        qib_turn.setOnClickListener {
            showOp(recycler_turn)
        }
        qib_music.setOnClickListener {
            pickerMedia?.launch(
                PickerMediaParameter()
                    .audio()
                    .requestCode(R.id.qib_music))
        }
        qib_add.setOnClickListener {
            // Marks this launch as the photo picker so onPause and onResume leave the player alone
            // around it.
            isPickerPicture = true
            pickerMedia?.launch(
                PickerMediaParameter()
                    .picture()
                    .max(20)
                    .requestCode(R.id.qib_add)
            )
        }
    }

    private fun showOp(recyclerView: View) {
        // The control bar is hidden at once while the panel slides up over 200 ms.
        ll_make_album.visibility = View.GONE
        QMUIViewHelper.slideIn(
            recyclerView,
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    private fun hideOp(recyclerView: View) {
        QMUIViewHelper.slideOut(
            recyclerView,
            200,
            object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation?) {
                    // The control bar comes back only after the slide-out finishes, so it never
                    // overlaps the closing panel.
                    ll_make_album.visibility = View.VISIBLE
                }

                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            },
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * 添加照片
     */
    private fun addPhotos() {
        // A new PhotoSource is built from the full list each time, so the movie always covers
        // every photo picked so far.
        val photoSource = PhotoSource(photos)
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(photoSource, mMovieType)
        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        mMusicPath?.let {
            // Music is attached only when the path is non-empty and the file still exists, so a
            // deleted audio file leaves the movie silent instead of failing to prepare.
            if (!it.isNullOrEmpty() && File(it).exists()) {
                mPhotoMoviePlayer?.setMusic(mMusicPath)
            }
        }
        mPhotoMoviePlayer?.prepare()
    }

    private fun restartAlbum() {
        // Rebuilds the movie for a new transition type from the existing photo source; the caller
        // only invokes this when photos exist, so mPhotoMovie has already been set by addPhotos.
        mPhotoMoviePlayer?.stop()
        mPhotoMovie = PhotoMovieFactory.generatePhotoMovie(mPhotoMovie!!.photoSource, mMovieType)

        mPhotoMoviePlayer?.setDataSource(mPhotoMovie)
        mMusicPath?.let {
            if (!it.isNullOrEmpty() && File(it).exists()) {
                mPhotoMoviePlayer?.setMusic(mMusicPath)
            }
        }
        mPhotoMoviePlayer?.prepare()
    }

    override fun onMovieEnd() {

    }

    override fun onMovieStarted() {

    }

    override fun onMovieUpdate(elapsedTime: Int) {

    }

    override fun onMoviedPaused() {

    }

    override fun onMovieResumed() {
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting runs the recording setup on the UI thread's queue after the current callback
        // returns.
        topBar.post(object : Runnable {
            override fun run() {
                // The preview is paused, not stopped, while the recorder drives its own copy of
                // the movie.
                mPhotoMoviePlayer?.pause()
                showLoadingC("正在保存视频...")
                val recorder = GLMovieRecorder(this@MakeAlbumActivity)
                val outputFile = FileUtils.createFile(App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4")
                val width: Int = gl_texture.width
                val height: Int = gl_texture.height
                // Pixel count picks the bitrate: a 1080 by 1920 view gives 2,073,600 pixels, above
                // 1,500,000, so 8 Mbps; 720 by 1280 gives 921,600, so 4 Mbps.
                val bitrate =
                    if (width * height > 1500 * 1000) 8000 * 1000 /* 8 Mbps */ else 4000 * 1000 /* 4 Mbps */
                recorder.configOutput(width, height, bitrate, 30, 1, outputFile.absolutePath)

                // A fresh movie from the same photo source and type is recorded, so the preview's
                // movie and its playback position are untouched.
                val photoMovie = PhotoMovieFactory.generatePhotoMovie(mPhotoMovie!!.photoSource, mMovieType)
                // The recorder renderer is built from the preview renderer, so the currently
                // selected filter is passed with it.
                val textureMovieRender = GLSurfaceMovieRenderer(mMovieRenderer)
                textureMovieRender.setPhotoMovie(photoMovie)

                if (!TextUtils.isEmpty(mMusicPath)) {
                    recorder.setMusic(mMusicPath)
                }

                recorder.setDataSource(textureMovieRender)
                recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
                    override fun onRecordProgress(recordedDuration: Int, totalDuration: Int) {
                        // Progress is logged as a whole percent, for example 1500 of 6000 gives
                        // 25.
                        println("onRecordProgress: " + (recordedDuration.toFloat() / totalDuration * 100).toInt())
                    }

                    override fun onRecordFinish(success: Boolean) {
                        hideLoading()
                        // An audio recording error counts as failure even when success is true,
                        // and no file refresh or exit happens then.
                        if (recorder.audioRecordException != null) {
                            showNormalTip(topBar, "视频创建失败")
                        } else {
                            if (success) {
                                Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                                // The media refresh makes the new file appear in the gallery; the
                                // screen then closes.
                                MediaUtils.refreshSystemMedia(mContext, outputFile.absolutePath)
                                finish()
                            } else {
                                showNormalTip(topBar, "视频创建失败")
                            }
                        }
                    }
                })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        gl_texture.onResume()
        // Returning from the picture picker skips this prepare, because the result handler has
        // already rebuilt and prepared the movie through addPhotos. The flag is set just before
        // that picker launches and cleared below, so every other resume re-prepares a stopped or
        // paused player.
        if (photos.isNotEmpty()
            && !isPickerPicture
            && mPhotoMoviePlayer != null
            && !mPhotoMoviePlayer!!.isPlaying
        ) {
            mPhotoMoviePlayer!!.prepare()
        }
        isPickerPicture = false
    }

    override fun onPause() {
        super.onPause()
        gl_texture.onPause()
        // Playback stops while the screen is away, and onResume prepares and starts it again;
        // not for the photo picker, after which onResume leaves the player as the result left it.
        if (!isPickerPicture) mPhotoMoviePlayer?.pause()
    }

    override fun doOnBackPressed() {
        // Back closes an open panel first and only leaves the screen when neither panel is
        // showing.
        if (recycler_filter.visibility == View.VISIBLE) {
            hideOp(recycler_filter)
        } else if (recycler_turn.visibility == View.VISIBLE) {
            hideOp(recycler_turn)

        } else {
            super.doOnBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the list drops the photo data when the screen is destroyed.
        photos.clear()
    }
}
