/*
 * An empty support Fragment with no view, state or methods of its own.
 */
package com.dalvaza.ifangche.fragment;

import android.support.v4.app.Fragment;

public class TabFragment3 extends Fragment {
}
