/*
 * Stand-in for the Kotlin Android Extensions Gradle plugin's view look-up (kotlinx.android.synthetic),
 * which no Maven build serves: the properties in the main/<layout> packages beside this file find
 * their views through it. Like the plugin's, a fragment's view is null while it has no view.
 */
package kotlinx.android.synthetic;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class SyntheticViews {

    private SyntheticViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
