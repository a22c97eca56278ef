/*
 * Declares an empty public class with no members.
 */
package com.alibaba.mobileim.utility;

public class UtilityPlaceholder {
}
