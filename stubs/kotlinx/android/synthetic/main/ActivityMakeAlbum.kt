// Stand-in for the Kotlin Android Extensions' synthetic view accessors of activity_make_album: the
// served compiler plugin does not load under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_make_album

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hw.photomovie.render.GLTextureView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvivan.photo.R

/**
 * Each getter here calls findViewById on every access. The Kotlin Android Extensions instead cache
 * the views they look up for each activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.gl_texture: GLTextureView get() = findViewById(R.id.gl_texture)
val Activity.iv_make_album: ImageView get() = findViewById(R.id.iv_make_album)
val Activity.v_make_album: View get() = findViewById(R.id.v_make_album)
val Activity.recycler_filter: RecyclerView get() = findViewById(R.id.recycler_filter)
val Activity.recycler_turn: RecyclerView get() = findViewById(R.id.recycler_turn)
val Activity.ll_make_album: LinearLayout get() = findViewById(R.id.ll_make_album)
val Activity.qib_add: QMUIAlphaImageButton get() = findViewById(R.id.qib_add)
val Activity.qib_turn: QMUIAlphaImageButton get() = findViewById(R.id.qib_turn)
val Activity.qib_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_filter)
val Activity.qib_music: QMUIAlphaImageButton get() = findViewById(R.id.qib_music)
