/*
 * Dialog action that only dismisses the dialog, regardless of which button index was pressed.
 */
package com.velvivan.photo.activty

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object TopBarDismissListener:QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
    dialog.dismiss()
    }
}
