/*
 * Keeps a list of committed bitmaps and an index to the one shown. switchMainBit drops any redo
 * steps and appends the new bitmap. A button click moves the index by one and hands that bitmap
 * back to the activity's changeMainBitmap. After every change both buttons' visibility is
 * recomputed.
 */
package com.velvivan.photo.util;

import android.graphics.Bitmap;
import android.view.View;

import com.velvivan.photo.R;
import com.velvivan.photo.activty.EditImageActivity;

import java.util.ArrayList;

/**
 * Keeps the committed bitmaps of the editor. The undo and redo buttons are visible exactly when
 * there is a step to go back or forward to.
 */
public class RedoUndoController implements View.OnClickListener {
    private final EditImageActivity activity;
    private final View undoBtn;
    private final View redoBtn;
    private final ArrayList<Bitmap> steps = new ArrayList<>();
    /**
     * -1 while empty; the first switchMainBit makes it 0, and undo needs current > 0, so that
     * first bitmap is the floor.
     */
    private int current = -1;

    public RedoUndoController(EditImageActivity activity, View panel) {
        this.activity = activity;
        undoBtn = panel.findViewById(R.id.undo_btn);
        redoBtn = panel.findViewById(R.id.redo_btn);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        updateButtons();
    }

    /**
     * Records a committed bitmap; the steps that redo could have gone to are dropped.
     */
    public void switchMainBit(Bitmap bitmap) {
        // Example: with steps [A, B, C] after two undos (current 0), subList(1, 3) removes B and
        // C, then D is added and current becomes 1.
        steps.subList(current + 1, steps.size()).clear();
        steps.add(bitmap);
        current++;
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        // current stays within 0 to size - 1 as long as clicks come from visible buttons, which
        // updateButtons arranges.
        current += view == undoBtn ? -1 : 1;
        activity.changeMainBitmap(steps.get(current), false);
        updateButtons();
    }

    /**
     * False while a tool panel is open, so the main bitmap cannot change under it.
     */
    public void updateEnabled(boolean enabled) {
        undoBtn.setEnabled(enabled);
        redoBtn.setEnabled(enabled);
    }

    private void updateButtons() {
        undoBtn.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        redoBtn.setVisibility(current < steps.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void onDestroy() {
        // Drops the list's references to the bitmaps.
        steps.clear();
    }
}
