/*
 * Filename filter that accepts names ending in a known image extension, shared through one lazily
 * created instance.
 */
package com.main.disk.photo.service;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter  implements FilenameFilter{
    /**
     * Each entry includes its dot, so a bare name such as jpg does not match.
     */
    String imageExtensions[] = { ".jpeg", ".jpg", ".png", ".gif", ".bmp" ,".tif",".tiff"};

    private static ImageFileFilter instance;

    public static ImageFileFilter getInstance()
    {
        if (instance == null) {
            synchronized (ImageFileFilter.class){
                if (instance == null){
                    instance =  new ImageFileFilter();
                }
            }
        }

        return instance;
    }

    /**
     * Case-insensitive suffix check that stops at the first match, so Photo.JPG passes; a null
     * name throws.
     */
    public boolean isImageFile(String name)
    {
        boolean ret = false;
        for (String ext: imageExtensions)
        {
            ret = name.toLowerCase().endsWith(ext);
            if (ret)break;
        }
        return ret;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        return isImageFile(name);
    }
}
