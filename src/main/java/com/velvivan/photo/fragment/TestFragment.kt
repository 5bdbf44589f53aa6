/*
 * Four buttons each launch one shared media picker for a different media type and request code,
 * from 1 to 4. One result callback, registered in onAttach, tells the pick kinds apart by that
 * request code and shows a tip on topBar. Code 1 shows the path of the first picked file, and
 * codes 2 to 4 show how many items came back.
 */
package com.velvivan.photo.fragment

import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.velvivan.photo.R
import com.velvivan.photo.base.BaseFragment
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl
import kotlinx.android.synthetic.main.fragment_test.*

class TestFragment : BaseFragment() {
    // Null until onAttach, so a button tapped before registration launches nothing.
    private var pickerMeida: ActivityResultLauncher<PickerMediaParameter>? = null
    override fun init() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration happens in onAttach so that it comes before the fragment is created, which
        // the Activity Result API requires.
        pickerMeida = registerForActivityResult(PickerMediaContract(), object : ActivityResultCallback<PickerMediaResutl> {
            override fun onActivityResult(resutl: PickerMediaResutl) {
                // A cancelled or empty pick is ignored and shows no tip.
                if (resutl.isPicker) {
                    val resultData = resutl.resultData
                    // The when has no else branch, so any code other than 1 to 4 produces no tip.
                    // For example, picking three videos with btn_picker3 returns code 3 and a tip
                    // with the count 3.
                    when (resutl.requestCode) {
                        // Only btn_picker1 uses code 1, and it sets no max, so only the first
                        // result entry is read here.
                        1 -> showNormalTip(topBar, resultData[0].path)
                        2 -> showNormalTip(topBar, "选择了" + resultData.size + "张图片")
                        3 -> showNormalTip(topBar, "选择了" + resultData.size + "个视频")
                        4 -> showNormalTip(topBar, "选择了" + resultData.size + "个音频")
                    }
                }
            }
        })
    }

    override fun initKotlinWidget() {
        topBar.setTitle(R.string.app_name)
        btn_picker1.setOnClickListener(View.OnClickListener {
            pickerMeida?.launch(
                PickerMediaParameter()
                    .picture()
                    .requestCode(1)
            )
        })
        btn_picker2.setOnClickListener(View.OnClickListener {
            // Adds a max of 9 to the picture pick and uses code 2, so this result takes the count
            // branch rather than the path branch.
            pickerMeida?.launch(
                PickerMediaParameter()
                    .picture()
                    .max(9)
                    .requestCode(2)
            )
        })
        btn_picker3.setOnClickListener(View.OnClickListener {
            pickerMeida?.launch(
                PickerMediaParameter()
                    .video()
                    .max(9)
                    .requestCode(3)
            )
        })
        btn_picker4.setOnClickListener(View.OnClickListener {
            pickerMeida?.launch(
                PickerMediaParameter()
                    .audio()
                    .max(9)
                    .requestCode(4)
            )
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

}
