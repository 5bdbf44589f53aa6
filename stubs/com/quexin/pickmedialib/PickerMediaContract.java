// Stand-in for the media picker library (not served by any registry): hands on to the system's
// picker and turns what it gives back into file paths.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {
    private Context context;
    private PickerMediaParameter parameter;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        this.context = context.getApplicationContext();
        parameter = input;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.getMimeType())
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.getMax() > 1);
    }

    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            if (clip == null && intent.getData() != null) uris.add(intent.getData());
        }
        ArrayList<PickerMediaResutl.Media> media = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(uris.size(), parameter.getMax()))) {
            String path = path(uri);
            if (path != null) media.add(new PickerMediaResutl.Media(path));
        }
        return new PickerMediaResutl(!media.isEmpty(), parameter.getRequestCode(), media);
    }

    /**
     * The file behind the uri: its own path, the media store's, or else a copy in the cache.
     */
    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        } catch (RuntimeException e) {
            // Not a media store uri: copied below.
        }
        File copy = new File(context.getCacheDir(), FileUtils.getRandomFileName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
