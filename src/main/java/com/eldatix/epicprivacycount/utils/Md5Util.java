/*
 * Declares an empty utility class with no fields or methods.
 */
package com.eldatix.epicprivacycount.utils;

public class Md5Util {
}
