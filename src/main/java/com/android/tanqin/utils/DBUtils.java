/*
 * Declares an empty utility class with no fields or methods.
 */
package com.android.tanqin.utils;

public class DBUtils {
}
