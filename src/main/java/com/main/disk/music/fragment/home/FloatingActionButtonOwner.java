/*
 * Declares one accessor through which an implementer hands out its FloatingActionButton.
 */
package com.main.disk.music.fragment.home;

import com.github.clans.fab.FloatingActionButton;

public interface FloatingActionButtonOwner {

    FloatingActionButton getFloatingActionButton();

}
