/*
 * View contract whose only member hands out an ImageView.
 */
package com.main.partner.settings.devices;

import android.widget.ImageView;

import com.main.common.component.base.MVP.MvpView;

public interface CompanionLoadingView extends MvpView {
    ImageView getImageView();
}
