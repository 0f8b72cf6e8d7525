package com.main.disk.photo.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImageFileFilterTest {

    @Test
    public void photoBackupTakesImagesByExtensionInAnyCase() {
        ImageFileFilter filter = ImageFileFilter.getInstance();
        assertTrue(filter.accept(null, "IMG_0001.JPG"));
        assertTrue(filter.accept(null, "scan.tiff"));
        assertFalse(filter.accept(null, "clip.mp4"));
        assertFalse(filter.accept(null, "jpg"));
    }
}
