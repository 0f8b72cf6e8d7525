/*
 * Post row layouts; CirclePostViewHolder uses this value to choose which views to find.
 */
package com.main.world.circle.adapter;

public enum PostViewType {
  DEFAULT,
  QIUSHI,
  TIEBA,
  MOMENT,
  SECRET,
  VISIT_TIME
}
