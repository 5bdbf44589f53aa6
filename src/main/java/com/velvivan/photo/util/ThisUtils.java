/*
 * Supplies cached lists of palette colors and sticker resource IDs. Each getter fills its static
 * list on the first call while the list is empty, and returns the same list instance on every
 * later call.
 */
package com.velvivan.photo.util;

import android.graphics.Color;

import com.velvivan.photo.App;

import java.util.ArrayList;
import java.util.Locale;

public class ThisUtils {
  private static final ArrayList<Integer> color = new ArrayList<>();
  private static final ArrayList<Integer> graffitiColor = new ArrayList<>();
  private static final ArrayList<Integer> sticker = new ArrayList<>();
  private static final ArrayList<Integer> stickerBig = new ArrayList<>();

  /**
   * Fills 24 ARGB ints: black, white and three grays first, then groups of similar hues. Callers
   * share the returned list, so any change they make persists for later calls.
   */
  public static ArrayList<Integer> getColor() {
    if (color.isEmpty()) {
      color.add(Color.BLACK);
      color.add(Color.WHITE);
      color.add(Color.parseColor("#333333"));
      color.add(Color.parseColor("#666666"));
      color.add(Color.parseColor("#999999"));

      color.add(Color.parseColor("#DDAEA4"));
      color.add(Color.parseColor("#C67670"));
      color.add(Color.parseColor("#B5607D"));
      color.add(Color.parseColor("#B83B5D"));
      color.add(Color.parseColor("#D6447D"));

      color.add(Color.parseColor("#D64431"));
      color.add(Color.parseColor("#B7574C"));
      color.add(Color.parseColor("#7F3728"));

      color.add(Color.parseColor("#B66233"));
      color.add(Color.parseColor("#D59D65"));

      color.add(Color.parseColor("#F6E668"));
      color.add(Color.parseColor("#F4E4B4"));

      color.add(Color.parseColor("#74BD4E"));
      color.add(Color.parseColor("#7EC681"));
      color.add(Color.parseColor("#4B6B77"));

      color.add(Color.parseColor("#6CB0F1"));
      color.add(Color.parseColor("#2E51EC"));
      color.add(Color.parseColor("#0000EA"));
      color.add(Color.parseColor("#4E13EA"));
    }

    return color;
  }

  /**
   * Fills nine ARGB colors in a fixed order, starting with white, gray and black.
   */
  public static ArrayList<Integer> getGraffitiColor() {
    if (graffitiColor.isEmpty()) {
      graffitiColor.add(Color.WHITE);
      graffitiColor.add(Color.parseColor("#B2B2B2"));
      graffitiColor.add(Color.BLACK);
      graffitiColor.add(Color.parseColor("#FE1D1D"));
      graffitiColor.add(Color.parseColor("#671414"));
      graffitiColor.add(Color.parseColor("#FFA216"));
      graffitiColor.add(Color.parseColor("#12AAFF"));
      graffitiColor.add(Color.parseColor("#4908FF"));
      graffitiColor.add(Color.parseColor("#F619FB"));
    }

    return graffitiColor;
  }

  /**
   * Looks up mipmap IDs named tzda01 to tzda54, zero-padded to two digits, so i=7 gives "tzda07".
   * getIdentifier returns 0 for a name with no resource, so such entries appear as 0.
   */
  public static ArrayList<Integer> getSticker() {
    if (sticker.isEmpty()) {
      for (int i = 1; i <= 54; i++) {
        sticker.add(
            App.getContext()
                .getResources()
                .getIdentifier(
                    String.format(Locale.CHINA, "tzda%02d", i),
                    "mipmap",
                    App.getContext().getPackageName()));
      }
    }

    return sticker;
  }
}
