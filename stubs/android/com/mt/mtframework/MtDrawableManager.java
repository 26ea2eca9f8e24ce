/*
 * Stand-in for the MT framework, which no registry serves: the question list's adapter only
 * declares a field of this type, so it holds nothing.
 */
package com.mt.mtframework;

public class MtDrawableManager {
}
