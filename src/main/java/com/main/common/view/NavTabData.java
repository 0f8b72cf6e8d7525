/*
 * Plain holder of tab position, icon resource and title for bind.
 */
package com.main.common.view;

class NavTabData {
    public int position;
    public int iconRes;
    public String title;
}
