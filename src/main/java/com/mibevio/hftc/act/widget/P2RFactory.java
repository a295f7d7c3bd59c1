/*
 * Declares an empty class with no fields or methods.
 */
package com.mibevio.hftc.act.widget;

public class P2RFactory {
}
