/*
 * Declares an empty class with no fields or methods.
 */
package com.ixmelia.xiyou.service;

public class HireService {}
