/*
 * Runs an image editor screen that loads a picture from a file path in the launching intent and
 * lets the user apply one tool at a time: crop, freehand drawing, stickers,
 * brightness/contrast/saturation, mosaic or text. mMode records which tool panel is open.
 * showOp(Int) reveals that tool's overlay view and slides its panel up, and hideOp sets the mode
 * back to none and turns zooming and undo/redo back on. Every confirmed edit ends in
 * changeMainBitmap, which replaces mBitmap, shows it again and can record it in
 * RedoUndoController. The drawing, sticker, crop and text commits show a loading indicator and run
 * on a background thread through action objects that receive this activity. loadCompose gives
 * those actions a canvas on a mutable copy of mBitmap, together with the inverse of the view's
 * display matrix.
 */
package com.velvivan.photo.activty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.velvivan.photo.R
import com.velvivan.photo.ad.AdActivity
import com.velvivan.photo.adapter.ColorAdapter
import com.velvivan.photo.adapter.CropAdapter
import com.velvivan.photo.adapter.EditImageTabAdapter
import com.velvivan.photo.adapter.GraffitiColorAdapter
import com.velvivan.photo.adapter.StickerAdapter
import com.velvivan.photo.adapter.TypefaceAdapter
import com.velvivan.photo.util.PhotoEnhance
import com.velvivan.photo.util.RedoUndoController
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.CropImageView
import com.xinlan.imageeditlibrary.editimage.view.MosaicView
import com.xinlan.imageeditlibrary.editimage.view.PaintView
import com.xinlan.imageeditlibrary.editimage.view.StickerView
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import kotlin.concurrent.thread

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Extends AdActivity, whose init, doOnBackPressed, adCloseCallBack and getContentViewId hooks are
 * overridden here and whose showLoadingC and banner helpers are called.
 */
class EditImageActivity : AdActivity() {

    /**
     * Set once in init from the intent extra; being lateinit, any read before that point throws.
     */
    private lateinit var mPath: String

    //主图bitmap
    internal lateinit var mBitmap: Bitmap
    /**
     * Created in init after mBitmap exists, because it is immediately seeded with that bitmap;
     * showOp and hideOp toggle its buttons.
     */
    private lateinit var mRedoUndoController: RedoUndoController

    /**
     * Pending result of the mosaic or adjust tools, passed to changeMainBitmap on confirm; while
     * it is null, that call returns without doing anything.
     */
    internal var mCurrentBitmap: Bitmap? = null
    /**
     * Rebuilt from the current mBitmap each time the adjust tool opens, so adjustments always
     * start from the last committed image.
     */
    internal lateinit var mPhotoEnhance: PhotoEnhance

    /**
     * Holds one of the MODE_* constants; MODE_NONE means no tool panel is open, and
     * doOnBackPressed branches on this value.
     */
    private var mMode = MODE_NONE
    /**
     * Setup order matters: path check, decode, setImageBitmap, the undo controller, then the tabs,
     * because each step reads state the previous one created.
     */
    override fun init() {
        val path = intent.getStringExtra(FILE_PATH)
        // A missing or empty path closes the screen, and the return skips all further setup, so
        // mPath stays unset.
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        mPath = path
        initTopBar()
        // Asks for half the screen size in each dimension. For example, a 1080x1920 screen
        // requests 540x960. This keeps the working bitmap small. A file that can't be decoded
        // closes the screen too.
        val bitmap = BitmapUtils.getSampledBitmap(mPath, QMUIDisplayHelper.getScreenWidth(this) / 2, QMUIDisplayHelper.getScreenHeight(this) / 2)
                ?: return finish()
        setImageBitmap(bitmap)
        // Needs mBitmap, which setImageBitmap has just assigned; switchMainBit records the decoded
        // image as the starting state.
        mRedoUndoController = RedoUndoController(this, findViewById(R.id.redo_undo_panel))
        mRedoUndoController.switchMainBit(mBitmap)
        // Must follow the controller, because the showOp call queued inside it uses
        // mRedoUndoController.
        initBottomTab()

        // Places a small banner ad into the bannerView frame.
        showSecondPage_SmallBanner(findViewById<FrameLayout>(R.id.bannerView))
    }

    private fun initTopBar() {
        findViewById<QMUITopBarLayout>(R.id.topBar).apply {
            setTitle("图片编辑").setTextColor(Color.WHITE)
            addLeftBackImageButton().setOnClickListener { onBackPressed() }
            addRightImageButton(R.mipmap.ic_complete, R.id.topbar_right_btn).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The top-bar confirm button is handled by ManageStoragePermissionClickListener,
                // which is given this activity.
                setOnClickListener(ManageStoragePermissionClickListener(this@EditImageActivity))
            }
        }
    }

    private fun initBottomTab() {
        // The icon order must match the MODE_* constants, because a tab's mode is its position +
        // 1: crop 1, graffiti 2, sticker 3, adjust 4, mosaic 5, text 6.
        val tabs = arrayListOf(
                R.mipmap.ic_edit_image_crop,
                R.mipmap.ic_edit_image_graffiti,
                R.mipmap.ic_edit_image_sticker,
                R.mipmap.ic_edit_image_adjust,
                R.mipmap.ic_edit_image_mosaic,
                R.mipmap.ic_edit_image_text
        )
        val adapter = EditImageTabAdapter(tabs)
        adapter.setOnItemClickListener { _, _, position ->
            //切换为选中的页面
            mMode = position + 1
            showOp(mMode)
        }

        findViewById<RecyclerView>(R.id.recycler_edit_image_tab).apply {
            layoutManager = LinearLayoutManager(this@EditImageActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        initOp()
        // The caller can open the screen directly on a tool; with no extra, the default is
        // MODE_NONE, and showOp then does nothing.
        mMode = intent.getIntExtra(MODE_INDEX, MODE_NONE)
        // Posted so it runs after the image view has been laid out; the crop tool reads its
        // bitmapRect to place the initial crop frame.
        findViewById<ImageViewTouch>(R.id.image_edit).post {
            showOp(mMode)
        }
    }

    private fun initOp() {
        initGraffiti()
        initSticker()
        initCrop()
        initMosaic()
        initText()
        initAdjust()
    }

    /**
     * Each known mode shows its overlay view and then its panel; any other value, MODE_NONE
     * included, matches no branch and changes nothing.
     */
    private fun showOp(index: Int) {
        when (index) {
            MODE_CROP -> {
                findViewById<CropImageView>(R.id.crop_panel).apply {
                    visibility = View.VISIBLE
                    // The crop frame starts at the bounds of the bitmap as it is currently
                    // displayed.
                    setCropRect(this@EditImageActivity.findViewById<ImageViewTouch>(R.id.image_edit).bitmapRect)
                }
                showOp(findViewById(R.id.cl_crop))
            }
            MODE_PAINT -> {
                findViewById<PaintView>(R.id.paint_panel).visibility = View.VISIBLE
                showOp(findViewById(R.id.cl_graffiti))
            }
            MODE_STICKERS -> {
                findViewById<StickerView>(R.id.sticker_panel).visibility = View.VISIBLE
                showOp(findViewById(R.id.cl_sticker))
            }

            MODE_ADJUST -> {
                // Keeps the existing comment's rule: the adjust tool starts fresh from mBitmap
                // with no pending result.
                mPhotoEnhance = PhotoEnhance(mBitmap)
                // No result yet: one left by mosaic or an earlier adjust is not committed again.
                mCurrentBitmap = null
                showOp(findViewById(R.id.cl_adjust))
            }
            MODE_MOSAIC -> {
                findViewById<MosaicView>(R.id.mosaic_panel).apply {
                    // The mosaic view gets the committed bitmap to paint over; the sure button
                    // reads its imageBitmap back.
                    setImageBitmap(mBitmap)
                    visibility = View.VISIBLE
                }
                showOp(findViewById(R.id.cl_mosaic))
            }
            MODE_TEXT -> {
                findViewById<TextStickerView>(R.id.text_sticker_panel).visibility = View.VISIBLE
                showOp(findViewById(R.id.cl_text))
            }
        }
    }

    /**
     * Shows mBitmap again, locks zooming and disables undo/redo while a tool is open, then slides
     * the panel up from the bottom over 200 ms; hideOp reverses all three.
     */
    private fun showOp(view: View) {
        findViewById<ImageViewTouch>(R.id.image_edit).apply {
            setImageBitmap(mBitmap)
            setScaleEnabled(false)
        }
        mRedoUndoController.updateEnabled(false)
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Shared by every tool's close or reset path; hiding the tool's overlay view is left to the
     * callers. Setting MODE_NONE makes the next back press take the exit path.
     */
    internal fun hideOp(view: View) {
        mMode = MODE_NONE
        findViewById<ImageViewTouch>(R.id.image_edit).apply {
            visibility = View.VISIBLE
            setScaleEnabled(true)
        }
        mRedoUndoController.updateEnabled(true)
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun initGraffiti() {
        // Width changes apply only when the thumb is released. Width = progress + 10, so progress
        // 0 gives 10 and progress 20 gives 30.
        findViewById<SeekBar>(R.id.seekbar_graffiti).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The same slider drives either the eraser or the pen width, depending on the
                // paint view's current mode.
                if (findViewById<PaintView>(R.id.paint_panel).isEraser) {
                    findViewById<PaintView>(R.id.paint_panel).eraserWidth = (seekBar.progress + 10).toFloat()
                } else {
                    findViewById<PaintView>(R.id.paint_panel).paintWidth = (seekBar.progress + 10).toFloat()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }
        })
        val colorAdapter = GraffitiColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                findViewById<PaintView>(R.id.paint_panel).setColor(colorAdapter.getItem(position))
            }
        }
        findViewById<RecyclerView>(R.id.recycler_graffiti_color).apply {
            layoutManager = LinearLayoutManager(this@EditImageActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = colorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).apply {
            // The pen is the selected tool when the panel first opens.
            isSelected = true
        }
        // Switching to the pen swaps the selected state and icon images of both buttons, turns the
        // eraser off, and moves the slider to the pen width.
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).setOnClickListener {
            if (!findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).isSelected = true
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).setImageResource(R.mipmap.ic_graffiti_p_s)
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).isSelected = false
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).setImageResource(R.mipmap.ic_graffiti_e)
                findViewById<PaintView>(R.id.paint_panel).isEraser = false
                // Reverses the +10 offset used by the slider listener: a pen width of 30 puts the
                // slider at 20.
                findViewById<SeekBar>(R.id.seekbar_graffiti).progress = findViewById<PaintView>(R.id.paint_panel).paintWidth.toInt() - 10
            }
        }
        // Mirror of the pen handler: selects the eraser and syncs the slider to eraserWidth - 10.
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).setOnClickListener {
            if (!findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).isSelected = false
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_p).setImageResource(R.mipmap.ic_graffiti_p)
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).isSelected = true
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_e).setImageResource(R.mipmap.ic_graffiti_e_s)
                findViewById<PaintView>(R.id.paint_panel).isEraser = true
                findViewById<SeekBar>(R.id.seekbar_graffiti).progress = findViewById<PaintView>(R.id.paint_panel).eraserWidth.toInt() - 10
            }
        }
        // Closing only hides the paint overlay and the panel; nothing is committed to mBitmap.
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_close).setOnClickListener {
            findViewById<PaintView>(R.id.paint_panel).visibility = View.GONE
            hideOp(findViewById(R.id.cl_graffiti))
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_sure).setOnClickListener {
            doGraffiti()
        }
    }

    /**
     * The loading indicator stays up while DoGraffitiAction runs on a new thread that receives
     * this activity.
     */
    private fun doGraffiti() {
        showLoadingC("")
        thread(block = DoGraffitiAction(this))
    }

    /**
     * Builds a drawing surface for the background actions. mBitmap is copied into a mutable
     * ARGB_8888 bitmap, because a Canvas needs a mutable target, and this also leaves mBitmap
     * untouched. The image view's display matrix is inverted so that view coordinates map back to
     * bitmap pixels. For example, if the image is shown at 2x with no offset, the inverse scales
     * by 0.5, so view point (200,100) lands at bitmap point (100,50).
     */
    internal fun loadCompose(doNext: (Canvas, Matrix, Bitmap) -> Unit) {
        val matrix = findViewById<ImageViewTouch>(R.id.image_edit).imageViewMatrix
        val bitmap = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val values = FloatArray(9)
        // getValues fills the nine entries of the 3x3 matrix, and Matrix3 inverts them; setValues
        // then loads the inverse into a platform Matrix for doNext.
        matrix.getValues(values)
        val invertMatrix = Matrix3(values).inverseMatrix()
        val drawMatrix = Matrix()
        drawMatrix.setValues(invertMatrix.values)
        doNext(canvas, drawMatrix, bitmap)
    }

    //--------------------------------------------sticker 贴图--------------------------------------------
    private fun initSticker() {
        // Sticker taps are handled by StickerItemClickListener, which receives the activity so it
        // can reach the sticker panel.
        val stickerAdapter = StickerAdapter(R.layout.item_sticker)
        stickerAdapter.setOnItemClickListener(StickerItemClickListener(this))
        findViewById<RecyclerView>(R.id.recycler_sticker).apply {
            layoutManager = LinearLayoutManager(this@EditImageActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = stickerAdapter
        }
        // Closing throws away any placed stickers, because resetSticker clears the sticker view.
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_close).setOnClickListener {
            resetSticker()
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_sure).setOnClickListener {
            doStickter()
        }
    }

    /**
     * Same pattern as doGraffiti, with DoStickerAction doing the work off the main thread.
     */
    private fun doStickter() {
        showLoadingC("")
        thread(block = DoStickerAction(this))
    }

    /**
     * Hides and clears the sticker overlay, then closes the panel; it is internal, so code outside
     * this class can call it.
     */
    internal fun resetSticker() {
        findViewById<StickerView>(R.id.sticker_panel).visibility = View.GONE
        findViewById<StickerView>(R.id.sticker_panel).clear()
        hideOp(findViewById(R.id.cl_sticker))
    }


    /**
     * Ratio choices are laid out in a 5-column grid.
     */
    private fun initCrop() {
        val cropAdapter = CropAdapter()
        cropAdapter.setOnItemClickListener { _, _, position ->
            if (cropAdapter.updateCheckPosition(position))
                // The chosen item's ratio is fitted inside the displayed bitmap bounds, and only
                // when updateCheckPosition returns true.
                findViewById<CropImageView>(R.id.crop_panel).setRatioCropRect(findViewById<ImageViewTouch>(R.id.image_edit).bitmapRect, cropAdapter.getItem(position).ratio)
        }
        findViewById<RecyclerView>(R.id.recycler_crop).apply {
            layoutManager = GridLayoutManager(this@EditImageActivity, 5)
            adapter = cropAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_crop_close).setOnClickListener {
            // Shows the committed bitmap again before the crop state is reset.
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(mBitmap)
            resetCrop(cropAdapter)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_crop_sure).setOnClickListener {
            doCrop(cropAdapter)
        }
    }

    /**
     * Closes the panel, selects the first ratio item again, hides the crop view and resets its
     * frame to the displayed bitmap bounds, with -1f passed as the ratio.
     */
    internal fun resetCrop(adapter: CropAdapter) {
        hideOp(findViewById(R.id.cl_crop))
        adapter.updateCheckPosition(0)
        findViewById<CropImageView>(R.id.crop_panel).visibility = View.GONE
        findViewById<CropImageView>(R.id.crop_panel).setRatioCropRect(findViewById<ImageViewTouch>(R.id.image_edit).bitmapRect, -1f)
    }

    /**
     * DoCropAction also receives the adapter, together with this activity.
     */
    private fun doCrop(cropAdapter: CropAdapter) {
        showLoadingC("")
        thread(block = DoCropAction(this, cropAdapter))
    }

    private fun initMosaic() {
        // 清空
        findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic_clear).setOnClickListener {
            findViewById<MosaicView>(R.id.mosaic_panel).clear()
        }
        // 撤销
        findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic_undo).setOnClickListener {
            findViewById<MosaicView>(R.id.mosaic_panel).undo()
        }
        // 关闭
        findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic_close).setOnClickListener {
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(mBitmap)
            resetMosaic()
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic_sure).setOnClickListener {
            // The mosaic result is read and committed, with an undo entry, before resetMosaic
            // clears the mosaic view.
            mCurrentBitmap = findViewById<MosaicView>(R.id.mosaic_panel).imageBitmap
            changeMainBitmap(mCurrentBitmap, true)
            resetMosaic()
        }
    }

    /**
     * Closing the panel, hiding the view and clearing it are shared by the close and sure buttons.
     */
    private fun resetMosaic() {
        hideOp(findViewById(R.id.cl_mosaic))
        findViewById<MosaicView>(R.id.mosaic_panel).visibility = View.GONE
        findViewById<MosaicView>(R.id.mosaic_panel).clear()
    }

    //--------------------------------------------text--------------------------------------------
    private fun initText() {
        // Builds the typeface list from a label entry followed by each file under assets/typeface
        // as a relative path. For example, files a.ttf and b.ttf give three entries, ending in
        // "typeface/a.ttf" and "typeface/b.ttf". If assets.list returns null, only the label entry
        // remains.
        val typefaceAdapter = TypefaceAdapter(arrayListOf<String>().apply {
            add("默认字体")
            assets.list("typeface")?.forEach {
                add("typeface/$it")
            }
        })
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheckPosition(position)) {
                // getTypeface maps the list position to the typeface set on the text overlay.
                findViewById<TextStickerView>(R.id.text_sticker_panel).setTypeface(typefaceAdapter.getTypeface(position))
            }
        }
        findViewById<RecyclerView>(R.id.recycler_text_typeface).apply {
            layoutManager = LinearLayoutManager(this@EditImageActivity)
            adapter = typefaceAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        val colorAdapter = ColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.updateCheckPosition(position)) {
                findViewById<TextStickerView>(R.id.text_sticker_panel).setTextColor(colorAdapter.getItem(position))
            }
        }
        findViewById<RecyclerView>(R.id.recycler_text_color).apply {
            // Text colours are shown in an 8-column grid.
            layoutManager = GridLayoutManager(this@EditImageActivity, 8)
            adapter = colorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_text_typeface).apply {
            isSelected = true
        }
        // Paints the initially selected typeface tab with the selected gradient.
        setTextColor(findViewById(R.id.qtv_text_typeface))
        // The two tabs act as a toggle: both labels are repainted because both selection states
        // change. The list that is not chosen becomes INVISIBLE, keeping its layout space.
        findViewById<QMUIAlphaTextView>(R.id.qtv_text_typeface).setOnClickListener {
            if (!findViewById<QMUIAlphaTextView>(R.id.qtv_text_typeface).isSelected) {
                findViewById<QMUIAlphaTextView>(R.id.qtv_text_typeface).isSelected = true
                findViewById<QMUIAlphaTextView>(R.id.qtv_text_color).isSelected = false
                setTextColor(findViewById(R.id.qtv_text_typeface))
                setTextColor(findViewById(R.id.qtv_text_color))
                findViewById<RecyclerView>(R.id.recycler_text_typeface).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recycler_text_color).visibility = View.INVISIBLE
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_text_color).setOnClickListener {
            if (!findViewById<QMUIAlphaTextView>(R.id.qtv_text_color).isSelected) {
                findViewById<QMUIAlphaTextView>(R.id.qtv_text_typeface).isSelected = false
                findViewById<QMUIAlphaTextView>(R.id.qtv_text_color).isSelected = true
                setTextColor(findViewById(R.id.qtv_text_typeface))
                setTextColor(findViewById(R.id.qtv_text_color))
                findViewById<RecyclerView>(R.id.recycler_text_typeface).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.recycler_text_color).visibility = View.VISIBLE
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_text_close).setOnClickListener {
            resetText()
            // Resetting happens first, and then the committed bitmap is shown again, dropping any
            // previewed text.
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(mBitmap)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_text_sure).setOnClickListener {
            applyText()
        }
        // Every edit in the input box is copied into the text overlay in afterTextChanged.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextStickerView>(R.id.text_sticker_panel).setText(findViewById<EditText>(R.id.et_content).text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // 默认文字
        findViewById<TextStickerView>(R.id.text_sticker_panel).setText("输入文字")
        // Links the overlay to the input box; the overlay's use of it is defined in
        // TextStickerView.
        findViewById<TextStickerView>(R.id.text_sticker_panel).setEditText(findViewById(R.id.et_content))
    }

    /**
     * Selected labels get a vertical two-colour gradient spanning the view's height; unselected
     * ones get a white-to-white gradient, which draws as solid white.
     */
    private fun setTextColor(textView: TextView) {
        val shader = if (textView.isSelected)
            LinearGradient(0f, 0f, 0f, textView.height.toFloat(),
                    intArrayOf(Color.parseColor("#6330EA"), Color.parseColor("#DA44B9")),
                    floatArrayOf(0f, 1f),
                    Shader.TileMode.CLAMP)
        else
            LinearGradient(0f, 0f, 0f, textView.height.toFloat(),
                    intArrayOf(Color.WHITE, Color.WHITE),
                    floatArrayOf(0f, 1f),
                    Shader.TileMode.CLAMP)
        textView.apply {
            paint.shader = shader
        }
    }

    /**
     * Writing the default text back into the EditText also triggers the watcher, so the overlay
     * gets that text too.
     */
    internal fun resetText() {
        hideOp(findViewById(R.id.cl_text))
        findViewById<TextStickerView>(R.id.text_sticker_panel).clearTextContent()
        findViewById<TextStickerView>(R.id.text_sticker_panel).resetView()
        findViewById<EditText>(R.id.et_content).setText("输入文字")
        findViewById<TextStickerView>(R.id.text_sticker_panel).visibility = View.GONE
    }

    /**
     * ApplyTextAction runs on a new thread after the loading indicator is shown.
     */
    private fun applyText() {
        showLoadingC("")
        thread(block = ApplyTextAction(this))
    }

    //--------------------------------------------修图 --------------------------------------------
    private fun initAdjust() {
        // A single listener serves all three sliders, so AdjustSeekBarListener has to tell them
        // apart itself.
        val listener = AdjustSeekBarListener(this)
        findViewById<SeekBar>(R.id.seekbar_brightness).setOnSeekBarChangeListener(listener)
        findViewById<SeekBar>(R.id.seekbar_contrast).setOnSeekBarChangeListener(listener)
        findViewById<SeekBar>(R.id.seekbar_saturation).setOnSeekBarChangeListener(listener)

        // Exactly one slider is visible for the checked button; the others become INVISIBLE rather
        // than GONE, so the layout keeps its space.
        findViewById<RadioGroup>(R.id.rg_adjust).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.button_brightness -> {
                    findViewById<SeekBar>(R.id.seekbar_brightness).visibility = View.VISIBLE
                    findViewById<SeekBar>(R.id.seekbar_contrast).visibility = View.INVISIBLE
                    findViewById<SeekBar>(R.id.seekbar_saturation).visibility = View.INVISIBLE
                }
                R.id.button_contrast -> {
                    findViewById<SeekBar>(R.id.seekbar_brightness).visibility = View.INVISIBLE
                    findViewById<SeekBar>(R.id.seekbar_contrast).visibility = View.VISIBLE
                    findViewById<SeekBar>(R.id.seekbar_saturation).visibility = View.INVISIBLE
                }
                R.id.button_saturation -> {
                    findViewById<SeekBar>(R.id.seekbar_brightness).visibility = View.INVISIBLE
                    findViewById<SeekBar>(R.id.seekbar_contrast).visibility = View.INVISIBLE
                    findViewById<SeekBar>(R.id.seekbar_saturation).visibility = View.VISIBLE
                }
            }
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_adjust_close).setOnClickListener {
            resetAdjust()
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(mBitmap)
        }
        // Resets the panel first, then commits. If nothing has set mCurrentBitmap since the tool
        // opened, it is still null and nothing is committed.
        findViewById<QMUIAlphaImageButton>(R.id.qib_adjust_sure).setOnClickListener {
            resetAdjust()
            changeMainBitmap(mCurrentBitmap, true)
        }
    }

    /**
     * All three sliders go back to 127.
     */
    private fun resetAdjust() {
        hideOp(findViewById(R.id.cl_adjust))
        findViewById<SeekBar>(R.id.seekbar_brightness).progress = 127
        findViewById<SeekBar>(R.id.seekbar_contrast).progress = 127
        findViewById<SeekBar>(R.id.seekbar_saturation).progress = 127
        // RadioGroup.check ignores an id that is already checked, so clearing first makes the
        // listener fire and show the brightness slider again.
        findViewById<RadioGroup>(R.id.rg_adjust).clearCheck()
        findViewById<RadioGroup>(R.id.rg_adjust).check(R.id.button_brightness)
    }

    /**
     * Assigns the result of Bitmap.createBitmap(bitmap) to mBitmap, displays it and fits it to the
     * screen; every committed edit passes through here.
     */
    private fun setImageBitmap(bitmap: Bitmap) {
        mBitmap = Bitmap.createBitmap(bitmap)
        findViewById<ImageViewTouch>(R.id.image_edit).apply {
            setImageBitmap(mBitmap)
            displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        }
    }

    /**
     * A null bitmap, or the same instance as mBitmap, is ignored. Otherwise it becomes the main
     * bitmap, and an undo entry is added only when needPushUndoStack is true.
     */
    fun changeMainBitmap(newBit: Bitmap?, needPushUndoStack: Boolean) {
        if (newBit == null) return
        if (mBitmap != newBit) {
            if (needPushUndoStack) {
                mRedoUndoController.switchMainBit(newBit)
            }
            setImageBitmap(newBit)
        }
    }

    /**
     * After the base class handles the ad closing, AdCloseSaveRunnable is posted to the top bar's
     * message queue.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        findViewById<QMUITopBarLayout>(R.id.topBar).post(AdCloseSaveRunnable(this))
    }

    /**
     * With a tool open, back acts like that tool's close button. With no tool open, the screen
     * exits at once if neither the undo nor the redo button is visible; otherwise it asks for
     * confirmation first.
     */
    override fun doOnBackPressed() {
        when (mMode) {
            MODE_NONE -> {
                if (findViewById<QMUIAlphaImageButton>(R.id.undo_btn).visibility != View.VISIBLE && findViewById<QMUIAlphaImageButton>(R.id.redo_btn).visibility != View.VISIBLE) {
                    super.doOnBackPressed()
                } else
                    QMUIDialog.MessageDialogBuilder(this).setMessage("编辑的图片还未保存,确认退出吗？")
                            .addAction("取消", DoOnBackPressedListener)
                            .addAction("确定") { dialog, _ ->
                                dialog.dismiss()
                                // Calls the base back handling from inside the dialog action,
                                // after the dialog is dismissed.
                                super.doOnBackPressed()
                            }
                            .show()
            }
            MODE_CROP -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_crop_close).performClick()
            }
            MODE_PAINT -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_close).performClick()
            }
            MODE_STICKERS -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_close).performClick()
            }
            MODE_ADJUST -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_adjust_close).performClick()
            }
            MODE_MOSAIC -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_mosaic_close).performClick()
            }
            MODE_TEXT -> {
                findViewById<QMUIAlphaImageButton>(R.id.qib_text_close).performClick()
            }
        }
    }

    override fun onDestroy() {
        // The undo controller is released before the activity is torn down; a screen closed in
        // init never made one.
        if (::mRedoUndoController.isInitialized) mRedoUndoController.onDestroy()
        super.onDestroy()
    }

    /**
     * Layout inflated for this screen.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_edit_image

    }

    /**
     * Tool modes run 1 to 6 in the same order as the bottom tabs, and 0 means no tool.
     */
    companion object {
        const val MODE_INDEX = "mode_index"
        private const val FILE_PATH = "file_path"
        const val MODE_NONE = 0
        const val MODE_CROP = 1
        const val MODE_PAINT = 2
        const val MODE_STICKERS = 3
        const val MODE_ADJUST = 4
        const val MODE_MOSAIC = 5
        const val MODE_TEXT = 6
        /**
         * Does nothing when context is null; otherwise it starts this screen with the file path
         * and the starting mode as intent extras.
         */
        fun show(context: Context?, path: String, index: Int) {
            context?.apply {
                val params = arrayOf<Pair<String, Any?>>(FILE_PATH to path, MODE_INDEX to index)
                AnkoInternals.internalStartActivity(this, EditImageActivity::class.java, params)
            }
        }
    }
}
