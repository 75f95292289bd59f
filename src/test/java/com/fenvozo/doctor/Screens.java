package com.fenvozo.doctor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Finds the parts of the screens under test.
 */
public final class Screens {

    private Screens() {
    }

    /** The activity's fragment of the kind, or null while it has none. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> kind) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        return null;
    }
}
