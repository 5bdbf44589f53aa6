// Stand-in for the Kotlin Android Extensions' synthetic view accessors of fragment_test: the
// served compiler plugin does not load under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.fragment_test

import android.widget.Button
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.velvivan.photo.R

/**
 * Each accessor here searches the view again on every read and throws without a view, where the
 * plugin's accessors cache views and give null.
 */
val Fragment.topBar: QMUITopBarLayout get() = requireView().findViewById(R.id.topBar)
val Fragment.btn_picker1: Button get() = requireView().findViewById(R.id.btn_picker1)
val Fragment.btn_picker2: Button get() = requireView().findViewById(R.id.btn_picker2)
val Fragment.btn_picker3: Button get() = requireView().findViewById(R.id.btn_picker3)
val Fragment.btn_picker4: Button get() = requireView().findViewById(R.id.btn_picker4)
