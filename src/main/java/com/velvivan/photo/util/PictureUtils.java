/*
 * Builds and keeps a process-wide, in-memory list of albums. It queries the MediaStore for JPEG
 * and PNG images, groups them by parent directory, and then serves, edits and prunes that cache.
 * onLoadAlbums starts the scan on a new thread only while the cache is empty; later calls hand
 * back the same list directly. getPictureInfo reads the file size and EXIF tags to build
 * title/description rows for display. updatePictureInfo and deleteLocation write EXIF tags back
 * into the file, update that path's latitude/longitude in the MediaStore, and replace the cached
 * Picture with the edited instance. deletePicture removes an entry only from the cache and drops
 * an album once it holds no pictures.
 */
package com.velvivan.photo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.velvivan.photo.entity.Album;
import com.velvivan.photo.entity.Picture;
import com.velvivan.photo.entity.PictureInfo;
import com.quexin.pickmedialib.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class PictureUtils {

  /**
   * Shared cache filled by findPhoto and changed by the delete and update methods; getAlbums and
   * every callback receive this same instance.
   */
  private static final ArrayList<Album> albums = new ArrayList<>();

  /**
   * With an empty cache the callback later runs on the new scanning thread, not the caller's
   * thread; with a filled cache it runs at once on the caller's thread. A null callback still runs
   * the scan, which fills the cache for getAlbums.
   */
  public static void onLoadAlbums(Context context, LoadAlbumCallback callback) {
    if (albums.size() == 0) {
      new Thread(() -> findPhoto(context, callback)).start();
    } else {
      if (callback != null) callback.callback(albums);
    }
  }

  public interface LoadAlbumCallback {
    void callback(ArrayList<Album> albums);
  }

  /**
   * Returns the live cache, which stays empty until findPhoto has added albums to it.
   */
  public static ArrayList<Album> getAlbums() {
    return albums;
  }

  // 读取相册和照片，结果通过回调返回，在子线程运行
  // One scan at a time, so that two loads don't add to the shared list together.
  private static synchronized void findPhoto(Context context, PictureUtils.LoadAlbumCallback callBack) {
    Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // 图片
    String[] projection =
        new String[] {
          MediaStore.Images.Media._ID,
          MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.DATE_ADDED,
          MediaStore.Images.Media.LATITUDE,
          MediaStore.Images.Media.LONGITUDE,
          MediaStore.Images.Media.DISPLAY_NAME
        };

    String selection =
        MediaStore.Images.ImageColumns.MIME_TYPE + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";

    String[] selectionArgs = new String[] {"image/jpeg", "image/png"};

    // Sorts newest-modified first, so pictures are added to each album in that order.
    String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";

    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = contentResolver.query(fileUri, projection, selection, selectionArgs, sortOrder);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        // DATE_ADDED is in seconds since the epoch, hence the multiply by 1000 below; for example
        // 1000000000 becomes 1000000000000 ms before formatting in the default time zone.
        String date = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.parseLong(date) * 1000);
        String creatDate = dateFormat.format(cal.getTime());
        // Latitude and longitude are kept as the raw column strings and may be null when the row
        // has no location.
        String latitude =
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
        String longitude =
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));

        // 所属相册
        File file = new File(path);
        File parentFile = file.getParentFile();
        // An image whose parent directory can't be found on disk is skipped, so it appears in no
        // album.
        if (parentFile != null && parentFile.exists()) {
          String bucketPath = parentFile.getAbsolutePath();
          // Albums are keyed by the directory's absolute path; for example, two images in one
          // folder share one Album, which the first of them creates.
          Album album = Album.contains(albums, bucketPath); // 该相册是否已经存在
          if (album == null) {
            Picture picture = new Picture(path, name, creatDate, longitude, latitude);
            Album currentAlbum = new Album();
            currentAlbum.setPath(bucketPath);
            currentAlbum.addPicture(picture);
            albums.add(currentAlbum);
          } else {
            // A picture is added only when no entry for its path is found. A second scan that
            // queued behind the first on the lock therefore adds no duplicates.
            Picture curPicture = Picture.contains(album.getPictures(), path);
            if (curPicture == null) {
              Picture picture = new Picture(path, name, creatDate, longitude, latitude);
              album.addPicture(picture);
            }
          }
        }
      }
      cursor.close();

      // The callback fires only when the query returned a cursor; with a null cursor it is never
      // called.
      if (callBack != null) {
        callBack.callback(albums);
        Log.d("Picture_TAG", "findPhoto: OK");
      }
    }
  }

  /**
   * Flattens the albums in list order into a new list; the Picture objects themselves are the
   * cached instances.
   */
  public static ArrayList<Picture> getPictures(ArrayList<Album> albums) {
    ArrayList<Picture> pictures = new ArrayList<>();
    for (Album album : albums) {
      pictures.addAll(album.getPictures());
    }

    return pictures;
  }

  /**
   * Returns a two-slot array. Slot 0 is always the albums list. Slot 1 is the album that held the
   * matching path, or null when the input is null or nothing matched. Only the first match is
   * removed, and the immediate return stops the for-each loops from going on over the changed
   * lists. The image file on disk is left alone.
   */
  public static Object[] deletePicture(Picture deletePicture) {
    Object[] objects = new Object[2];
    if (deletePicture == null) {
      objects[0] = albums;
      return objects;
    }

    for (Album album : albums) {
      for (Picture picture : album.getPictures()) {
        if (picture.getPath().equals(deletePicture.getPath())) {
          album.getPictures().remove(picture);
          objects[1] = album;

          // An album emptied by this removal is dropped from the cache, while objects[1] still
          // refers to it so the caller can tell which album went away.
          if (album.getPictures().size() == 0) {
            albums.remove(album);
          }

          objects[0] = albums;
          return objects;
        }
      }
    }

    objects[0] = albums;
    return objects;
  }

  /**
   * Always returns a PictureInfo. A null picture, an empty path or a missing file yields a single
   * error row; no picture is set in the null case. Otherwise rows are added in display order, and
   * an exception partway through keeps the rows added so far.
   */
  public static PictureInfo getPictureInfo(Picture picture) {
    PictureInfo pictureInfo = new PictureInfo();
    if (picture == null) {
      pictureInfo.getInfo().add(getError());
      return pictureInfo;
    }

    if (TextUtils.isEmpty(picture.getPath())) {
      pictureInfo.getInfo().add(getError());
      pictureInfo.setPicture(picture);
      return pictureInfo;
    }

    File file = new File(picture.getPath());
    if (!file.exists()) {
      pictureInfo.getInfo().add(getError());
      pictureInfo.setPicture(picture);
      return pictureInfo;
    }

    // 添加名称
    pictureInfo.getInfo().add(getItem("名称：", picture.getName()));
    // 添加路径
    pictureInfo.getInfo().add(getItem("路径：", picture.getPath()));
    // 添加创建日期
    pictureInfo.getInfo().add(getItem("创建日期：", picture.getCreateDate()));

    try {
      // 添加大小
      pictureInfo
          .getInfo()
          .add(getItem("大小：", FileUtils.convertFileSize(FileUtils.getFileSize(file))));

      // Date, make and model read here are also stored onto the Picture, so the returned Picture
      // carries them into a later updatePictureInfo.
      ExifInterface exifInterface = new ExifInterface(picture.getPath());

      // 添加时间
      picture.setDate(exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
      if (!TextUtils.isEmpty(picture.getDate()))
        pictureInfo.getInfo().add(getItem("拍摄日期：", picture.getDate()));

      // 添加分辨率
      String width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
      String height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
      // Resolution is listed only when both dimensions are present and neither is the string "0".
      if (!TextUtils.isEmpty(height)
          && !TextUtils.isEmpty(width)
          && !width.equals("0")
          && !height.equals("0"))
        pictureInfo.getInfo().add(getItem("分辨率：", width + " x " + height));

      // 添加制造商
      picture.setMake(exifInterface.getAttribute(ExifInterface.TAG_MAKE));
      if (!TextUtils.isEmpty(picture.getMake()))
        pictureInfo.getInfo().add(getItem("照相机制造商：", picture.getMake()));

      // 添加型号
      picture.setModel(exifInterface.getAttribute(ExifInterface.TAG_MODEL));
      if (!TextUtils.isEmpty(picture.getModel()))
        pictureInfo.getInfo().add(getItem("照相机型号：", picture.getModel()));

      // 添加光圈值
      String aperture = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
      if (!TextUtils.isEmpty(aperture)) pictureInfo.getInfo().add(getItem("光圈值：", aperture));

      // 添加曝光时间
      String exposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
      if (!TextUtils.isEmpty(exposureTime))
        pictureInfo.getInfo().add(getItem("曝光时间：", exposureTime));

      // 添加ISO速度
      String isoSpeedRatings = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
      if (!TextUtils.isEmpty(isoSpeedRatings))
        pictureInfo.getInfo().add(getItem("ISO速度：", isoSpeedRatings));

      // 添加焦距
      String focalLength = exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
      if (!TextUtils.isEmpty(focalLength)) pictureInfo.getInfo().add(getItem("焦距：", focalLength));

      // 添加白平衡
      String whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
      if (!TextUtils.isEmpty(whiteBalance))
        pictureInfo.getInfo().add(getItem("白平衡：", whiteBalance));

      // 添加经度
      if (!TextUtils.isEmpty(picture.getLongitude()))
        pictureInfo.getInfo().add(getItem("经度：", picture.getLongitude()));

      // 添加纬度
      if (!TextUtils.isEmpty(picture.getLatitude()))
        pictureInfo.getInfo().add(getItem("维度：", picture.getLatitude()));

    } catch (Exception e) {
      e.printStackTrace();
    }

    pictureInfo.setPicture(picture);

    return pictureInfo;
  }

  private static HashMap<String, String> getError() {
    return getItem("提示：", "图片错误！");
  }

  /**
   * Each row is a map with the keys "title" and "des", giving a label and its value.
   */
  public static HashMap<String, String> getItem(String title, String des) {
    HashMap<String, String> item = new HashMap<>();
    item.put("title", title);
    item.put("des", des);

    return item;
  }

  // 0 图片不存在  1 图片损坏  2 保存成功
  public static int updatePictureInfo(Context context, Picture picture) {
    // A null picture, an empty path or a missing file all return before any write is attempted;
    // any exception during the write is reported as 1.
    if (picture == null) return 0;
    if (TextUtils.isEmpty(picture.getPath())) return 0;

    File file = new File(picture.getPath());
    if (!file.exists()) return 0;

    try {
      // 更新图片
      updatePicture(context, picture);
      return 2;
    } catch (Exception e) {
      e.printStackTrace();
      return 1;
    }
  }

  /**
   * Order of steps: the file is rewritten first, then the MediaStore row, then the cache. An
   * exception from the EXIF save therefore leaves the gallery and cache untouched.
   */
  private static void updatePicture(Context context, Picture picture) throws Exception {
    // Writes the picture's values as given, the decimal-degree coordinates as EXIF's GPS rationals
    // and hemisphere refs; saveAttributes rewrites the image file.
    ExifInterface exifInterface = new ExifInterface(picture.getPath());
    // 修改时间
    exifInterface.setAttribute(ExifInterface.TAG_DATETIME, picture.getDate());
    // 修改制造商
    exifInterface.setAttribute(ExifInterface.TAG_MAKE, picture.getMake());
    // 修改型号
    exifInterface.setAttribute(ExifInterface.TAG_MODEL, picture.getModel());
    // If either coordinate is empty, both raw strings go into the GPS tags as given. Otherwise
    // both are parsed as decimal degrees; for example "31.2" and "121.5" go to setLatLong. A
    // non-numeric value throws NumberFormatException, which updatePictureInfo reports as 1.
    if (TextUtils.isEmpty(picture.getLongitude()) || TextUtils.isEmpty(picture.getLatitude())) {
      // 修改经度
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, picture.getLongitude());
      // 修改纬度
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, picture.getLatitude());
    } else {
      // 修改经纬度
      exifInterface.setLatLong(
          Double.parseDouble(picture.getLatitude()), Double.parseDouble(picture.getLongitude()));
    }
    exifInterface.saveAttributes();

    // 修改图库
    updateLocation(context, picture.getPath(), picture.getLatitude(), picture.getLongitude());
    // 修改数据
    updatePicture(picture);
  }

  /**
   * Uses the same 0/1/2 result codes as updatePictureInfo. It writes the picture's current
   * coordinate strings straight into the GPS tags without parsing them, and leaves the date, make
   * and model tags untouched.
   */
  public static int deleteLocation(Context context, Picture picture) {
    if (picture == null) return 0;
    if (TextUtils.isEmpty(picture.getPath())) return 0;

    File file = new File(picture.getPath());
    if (!file.exists()) return 0;

    try {
      ExifInterface exifInterface = new ExifInterface(picture.getPath());
      // 修改经度
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, picture.getLongitude());
      // 修改纬度
      exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, picture.getLatitude());
      exifInterface.saveAttributes();

      // 修改图库
      updateLocation(context, picture.getPath(), picture.getLatitude(), picture.getLongitude());
      // 修改数据
      updatePicture(picture);
      return 2;
    } catch (Exception e) {
      e.printStackTrace();
      return 1;
    }
  }

  /**
   * Sets latitude and longitude on every MediaStore image row whose DATA column equals the path;
   * the returned row count is not used.
   */
  private static void updateLocation(Context context, String path, String Latitude, String Longitude) {
    Uri fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // 图片

    ContentResolver contentResolver = context.getContentResolver();

    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.LATITUDE, Latitude);
    values.put(MediaStore.Images.Media.LONGITUDE, Longitude);

    String selection = MediaStore.Images.Media.DATA + "=?";
    String[] selectionArgs = new String[] {path};

    contentResolver.update(fileUri, values, selection, selectionArgs);
  }

  /**
   * Replaces every cached entry with this path, in all albums, by the given instance; a path that
   * isn't cached leaves the cache unchanged.
   */
  private static void updatePicture(Picture picture) {
    for (Album album : albums) {
      for (int i = 0; i < album.getPictures().size(); i++) {
        if (album.getPictures().get(i).getPath().equals(picture.getPath())) {
          album.getPictures().set(i, picture);
        }
      }
    }
  }
}
