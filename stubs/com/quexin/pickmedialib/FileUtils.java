// Stand-in for the media picker library's file helpers (not served by any registry).
package com.quexin.pickmedialib;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    /**
     * Creates the file and its folders; an existing file is kept.
     */
    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getRandomFileName() {
        return System.currentTimeMillis() + "_" + new Random().nextInt(100000);
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /**
     * 1023 gives "1023 B", 1536 "1.5 KB", 1048576 "1.0 MB".
     */
    public static String convertFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
