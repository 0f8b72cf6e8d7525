/*
 * Contract to set a snap id and type, submit a ResumeSnapModel for a gid, and reset.
 */
package com.main.world.circle.mvp.presenter;

import android.content.Context;

import com.main.world.circle.model.ResumeSnapModel;

public interface ResumeSnapView {
    void setRange(int snapId, int snapType);

    void submit(ResumeSnapModel model, String gid, Context context);

    void reset();
}
