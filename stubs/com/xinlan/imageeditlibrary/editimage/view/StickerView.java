// Stand-in for the image-editing library's StickerView (not served by any registry): stickers
// placed over the image, each dragged by the user; matrices are in view coordinates.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

public class StickerView extends View {
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private StickerItem dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a sticker in the middle of the view, a third of its width wide at most.
     */
    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        float scale = Math.min(1f, getWidth() / 3f / bitmap.getWidth());
        item.matrix.setScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        bank.put(bank.size(), item);
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        invalidate();
    }

    /**
     * A touch here only drags the topmost sticker under the finger; the library's StickerView also
     * gives each sticker handles to delete it and to rotate and scale it, which this stub neither
     * draws nor handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            for (StickerItem item : bank.values()) {
                RectF rect = new RectF(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight());
                item.matrix.mapRect(rect);
                if (rect.contains(x, y)) dragged = item;
            }
        } else if (dragged != null) {
            dragged.matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) canvas.drawBitmap(item.bitmap, item.matrix, null);
    }

    public static class StickerItem {
        private final Bitmap bitmap;
        private final Matrix matrix = new Matrix();

        StickerItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Matrix getMatrix() {
            return matrix;
        }
    }
}
