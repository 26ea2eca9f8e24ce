/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls. A piece of work that MtThread runs, on a background or the UI thread.
 */
package com.mt.mtframework;

public abstract class VoidFunction {
	public abstract void Function();
}
