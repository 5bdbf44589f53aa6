// Stand-in for the media picker library (not served by any registry): what the picker gave back.
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<Media> resultData;

    public PickerMediaResutl(boolean picker, int requestCode, ArrayList<Media> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /**
     * False when the picker was cancelled or gave nothing.
     */
    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<Media> getResultData() {
        return resultData;
    }

    public static class Media {
        private final String path;

        public Media(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
