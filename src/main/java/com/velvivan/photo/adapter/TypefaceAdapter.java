/*
 * Lists font choices, each item being an asset path or the literal "默认字体" entry; rows show the
 * font name drawn in that font and highlight the checked row. Each font is cached in typefaceMap
 * once it loads, and getTypeface reads that cache for an index.
 */
package com.velvivan.photo.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvivan.photo.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    /**
     * Cache of loaded typefaces, keyed by the item string. The loader threads write it too.
     */
    final Map<String, Typeface> typefaceMap = Collections.synchronizedMap(new HashMap<>());

    public TypefaceAdapter(List<String> data) {
        super(R.layout.item_typeface, data);

        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView view = helper.getView(R.id.tv_item);
        // The tag records which item this view shows now, so a late font load can tell if the view
        // was rebound to another row.
        view.setTag(item);

        // The label drops the extension and the "typeface/" prefix: "typeface/abc.ttf" becomes
        // "abc"; with no dot, or a dot at index 0, only the prefix is removed.
        int dotIndex = item.lastIndexOf(".");

        if (dotIndex > 0) {
            view.setText(item.substring(0, dotIndex).replace("typeface/", ""));
        } else {
            view.setText(item.replace("typeface/", ""));
        }

        if (typefaceMap.containsKey(item)) {

            view.setTypeface(typefaceMap.get(item));
        } else {

            // This entry uses the system default typeface and needs no asset.
            if (item.equals("默认字体")) {
                typefaceMap.put(item, Typeface.DEFAULT);
                view.setTypeface(typefaceMap.get(item));
            } else {
                // The font is read from assets off the main thread. The view is then updated
                // through a handler on the main looper, unless it was bound to another item since.
                new Thread(() -> {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item);
                    typefaceMap.put(item, typeface);

                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            // Skipped when the view's tag names another item; the font stays
                            // cached and is applied when its item is bound again.
                            if (item.equals(view.getTag())) view.setTypeface(typefaceMap.get(item));
                        }
                    }.sendEmptyMessage(0);
                }).start();
            }
        }

        if (baseCheckPosition == getItemPosition(item)) {
            view.setBackgroundColor(Color.parseColor("#7834E9"));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 获取指定位置的字体
     */
    public Typeface getTypeface(int index) {

        // Returns null while the font at that index has not been loaded yet.
        return typefaceMap.get(getItem(index));
    }
}
