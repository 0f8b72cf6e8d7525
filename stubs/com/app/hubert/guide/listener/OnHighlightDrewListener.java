// Stand-in for the NewbieGuide library (jitpack only), written from its callers: draws extra
// decoration over a highlighted area of a guide page.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
