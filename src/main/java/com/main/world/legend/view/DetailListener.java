/*
 * Gets a post id with optional images, close flag and share model; LegendReplyJsBridge passes
 * nulls and false when only the id is known.
 */
package com.main.world.legend.view;

import com.main.world.legend.model.ImageModel2;
import com.main.world.legend.model.PostDetailModel2;

import java.util.ArrayList;

public interface DetailListener {
    void showDetail(String tid,  ArrayList<ImageModel2> list, boolean shared, PostDetailModel2 shareModel);
}
