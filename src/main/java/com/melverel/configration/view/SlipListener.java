package com.melverel.configration.view;

/**
 * The listener type SlipButton holds for its on/off changes; SlipButton reads it on release and
 * cancel but calls no member of it.
 */
interface SlipListener {
}
