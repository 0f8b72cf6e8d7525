package com.main.world.legend.view;

import android.util.Log;

class SlideLog {
    /**
     * Read once, when the class loads, from whether the "slide" tag is loggable at VERBOSE.
     */
    public static final boolean DEBUG = Log.isLoggable("slide", Log.VERBOSE);

}
