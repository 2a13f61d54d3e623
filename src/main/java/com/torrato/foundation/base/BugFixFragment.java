/*
 * Writes a fixed string entry into the fragment's saved-state bundle before the superclass saves
 * its own state.
 */
package com.torrato.foundation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;


public class BugFixFragment extends Fragment {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

}
