/*
 * Maps a position to a new fragment: 0 to ClientAllFragment, 1 to ProcessingFragment, 2 to
 * CompletedFragment and 3 to InvalidFragment.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {
    public static Fragment create(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new ClientAllFragment();
                break;
            case 1:
                fragment = new ProcessingFragment();
                break;
            case 2:
                fragment = new CompletedFragment();
                break;
            case 3:
                fragment = new InvalidFragment();
                break;
            // Any other position returns null, so callers must pass 0 to 3.
            default:
                break;
        }
        return fragment;
    }
}
