// Stand-in for the Kotlin Android Extensions' synthetic view accessors of fragment_home_ui: the
// served compiler plugin does not load under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.fragment_home_ui

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvivan.photo.R

/**
 * Looks up the view on every read with no cache, and throws when the view is absent, unlike the
 * plugin's accessors, which cache and give null.
 */
val Fragment.topbar: QMUITopBarLayout get() = requireView().findViewById(R.id.topbar)
val Fragment.list: RecyclerView get() = requireView().findViewById(R.id.list)
