/*
 * Picture layout kinds, named by picture count, plus FourUpPic.
 */
package com.main.world.legend.component;

public enum PicLayoutType{
    OnePic,
    TwoPic,
    ThreePic,
    FourPic,
    FourUpPic
}
