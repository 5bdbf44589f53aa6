/*
 * Shows a two-column grid of six image tiles, and turns a tap on a tile into a picture pick
 * followed by the image editor. A tap first goes through a permission request. Once permission is
 * granted, the tapped position is saved in pos and a video ad is requested. When fragmentAdClose
 * runs, the picker is launched with that position as its request code. The picker result then
 * opens EditImageActivity with the chosen file's path.
 */
package com.velvivan.photo.fragment

import android.Manifest
import android.content.Context
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velvivan.photo.R
import com.velvivan.photo.ad.AdFragment
import com.velvivan.photo.activty.EditImageActivity
import com.velvivan.photo.adapter.HomeAdapter
import com.velvivan.photo.util.MyPermissionsUtils
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl
import kotlinx.android.synthetic.main.fragment_home_ui.*

class HomeFrament:AdFragment(){
    // Stays null until onAttach registers it, and the ?. launch call does nothing while it is
    // null.
    private var pickerPicture : ActivityResultLauncher<PickerMediaParameter> ?= null
    // Carries the tapped tile's index from the permission grant to fragmentAdClose; -1 means no
    // pick is pending.
    var  pos=-1
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment reaches STARTED.
        pickerPicture = registerForActivityResult(PickerMediaContract(), object : ActivityResultCallback<PickerMediaResutl> {
            override fun onActivityResult(resutl: PickerMediaResutl) {
                if (resutl.isPicker){
                    val resultData = resutl.resultData
                    // Only the first selected item's path is used.
                    val path = resultData[0].path
                    // The request code is shifted by one, so the first tile (position 0) opens the
                    // editor with 1 and the sixth tile with 6.
                    EditImageActivity.show(context,path,resutl.requestCode+1)
                }
            }
        })
    }
    override fun initKotlinWidget() {
        topbar.setTitle("图片编辑")
        var adapter = HomeAdapter(getData())
        list.layoutManager= GridLayoutManager(context,2)
        list.adapter=adapter
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View,
                position: Int
            ) {
                MyPermissionsUtils.requestPermissionsTurn(mActivity,object : MyPermissionsUtils.HavePermissionListener{
                    override fun havePermission() {
                        pos=position
                        showVideoAd()
                    }


                },Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            }
        })

    }

    // List order fixes each tile's position and therefore the request code passed to the picker
    // and the editor.
    private fun getData(): ArrayList<Int> {
        var array= arrayListOf<Int>()
        array.add(R.mipmap.tab1_cj)
        array.add(R.mipmap.tab1_ty)
        array.add(R.mipmap.tab1_tz)
        array.add(R.mipmap.tab1_tiaoz)
        array.add(R.mipmap.tab1_msk)
        array.add(R.mipmap.tab1_wz)
        return array
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // open the picker for the item chosen before the ad was shown
        topbar.post(object : Runnable{
            override fun run() {
                // With no tap pending, the launch is skipped, while pos is still reset below.
                if (pos!=-1)
               pickerPicture?.launch(
                        PickerMediaParameter()
                            .picture()
                            .requestCode(pos)
                    )
                // Clearing pos means a later fragmentAdClose without a new tap does not reopen the
                // picker.
                pos=-1
            }

        })



    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }
}
