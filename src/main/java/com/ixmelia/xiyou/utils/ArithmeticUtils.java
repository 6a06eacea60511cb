/*
 * Empty utility class with no fields or methods.
 */
package com.ixmelia.xiyou.utils;

public class ArithmeticUtils {
}
