/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.main.partner.message.audio;

class AudioPlayer$1 {
}
