/*
 * Holds a badge's icon and link; CircleDetail.parse fills only icon and url.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class CircleDiamond implements Serializable {
    public boolean flag = false;
    public int number;
    public String icon;
    public String url;
}
