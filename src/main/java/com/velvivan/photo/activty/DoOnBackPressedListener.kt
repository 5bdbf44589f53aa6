/*
 * Dialog action that closes its dialog whichever button index triggered it, and does nothing else.
 */
package com.velvivan.photo.activty

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DoOnBackPressedListener : QMUIDialogAction.ActionListener{
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
