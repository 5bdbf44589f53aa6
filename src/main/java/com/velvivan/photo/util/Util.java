/*
 * Small helpers: read an asset file into one string, pick a random int in a range, and divide with
 * rounding to two decimals.
 */
package com.velvivan.photo.util;

import android.content.res.AssetManager;

import com.velvivan.photo.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Random;

public class Util {
  /**
   * Lines are joined with no separator, so line breaks are dropped. A missing or unreadable asset
   * prints the stack trace and returns whatever was read, possibly an empty string.
   */
  public static String getJson(String fileName) {
    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = App.getContext().getAssets();
    try (BufferedReader bf =
        new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
      String line;
      while ((line = bf.readLine()) != null) {
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }

  /**
   * The result runs from min inclusive to max exclusive; for example (3, 7) gives 3 to 6. nextInt
   * throws when max is not greater than min.
   */
  public static int getRandomInt(int min, int max) {
    Random random = new Random();

    return random.nextInt(max - min) + min;
  }

  /**
   * Goes through Double.toString to keep the decimal digits as printed, then rounds half up to two
   * places; for example 2/3 gives 0.67. A zero divisor throws ArithmeticException.
   */
  public static double getScore(double dividend, double divisor) {
    BigDecimal b1 = new BigDecimal(Double.toString(dividend));
    BigDecimal b2 = new BigDecimal(Double.toString(divisor));
    return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
  }
}
