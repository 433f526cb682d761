/*
 * Declares an empty public class with no fields or methods.
 */
package com.android.tanqin.fragments;

public class InitialMyInfoFragment {
}
