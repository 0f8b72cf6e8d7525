/*
 * Binds a recent-contact row's views to a RecentContactBaseViewHolder: name, face image, time,
 * content text, count badge, face container and notice-off icon. inject looks each one up by id in
 * the source and casts it to the holder's field type, and reset sets all seven to null. No base
 * binder is called.
 */
package com.oblefen.androidclient.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RedCircleView;

public class RecentContactAdapter$RecentContactBaseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecentContactAdapter.RecentContactBaseViewHolder target, Object source) {
    target.name = (TextView) finder.findRequiredView(source, R.id.message_item_name, "field 'name'");
    target.face = (ImageView) finder.findRequiredView(source, R.id.message_item_face, "field 'face'");
    target.time = (TextView) finder.findRequiredView(source, R.id.message_item_time, "field 'time'");
    target.content = (TextView) finder.findRequiredView(source, R.id.message_item_content, "field 'content'");
    // The count badge is cast to the app's RedCircleView, so the layout must use that class or a
    // subclass under this id.
    target.tv_count = (RedCircleView) finder.findRequiredView(source, R.id.message_item_count, "field 'tv_count'");
    target.message_item_face_layout = finder.findRequiredView(source, R.id.message_item_face_layout, "field 'message_item_face_layout'");
    target.iv_notice_off = (ImageView) finder.findRequiredView(source, R.id.iv_notice_off, "field 'iv_notice_off'");
  }

  public static void reset(RecentContactAdapter.RecentContactBaseViewHolder target) {
    target.name = null;
    target.face = null;
    target.time = null;
    target.content = null;
    target.tv_count = null;
    target.message_item_face_layout = null;
    target.iv_notice_off = null;
  }
}
