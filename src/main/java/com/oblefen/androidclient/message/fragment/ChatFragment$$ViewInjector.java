/*
 * Binds ChatFragment's image preview views after the MVPBaseFragment binder has handled the
 * inherited fields, and clears them in the same base-first order on reset.
 */
package com.oblefen.androidclient.message.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.main.common.component.base.MVP.MVPBaseFragment$$ViewInjector;
import com.oblefen.androidclient.R;

public class ChatFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ChatFragment target, Object source)
	{
		MVPBaseFragment$$ViewInjector.inject(finder, target, source);
		// previewImgLayout and previewMaskLayout are kept as plain View, so only preImg needs a
		// cast.
		target.previewImgLayout = finder.findRequiredView(source, R.id.preview_img_layout, "field 'previewImgLayout'");
		target.preImg = (ImageView)finder.findRequiredView(source, R.id.pre_img, "field 'preImg'");
		target.previewMaskLayout = finder.findRequiredView(source, R.id.preview_mask_layout, "field 'previewMaskLayout'");
	}

	public static void reset(ChatFragment target)
	{
		MVPBaseFragment$$ViewInjector.reset(target);
		target.previewImgLayout = null;
		target.preImg = null;
		target.previewMaskLayout = null;
	}
}
