/*
 * Reports a HomeSimpleModel with its position and whether the change came from the user. The two
 * post overloads build it, and the shorter one passes false for fromUser.
 */
package com.main.world.legend.event;

import com.main.world.legend.model.HomeSimpleModel;

import de.greenrobot.event.EventBus;

/**
 * 模块位置事件
 */

public class ModelPositionEvent {

    private boolean enabled = true;

    private int position;

    private HomeSimpleModel model;
    private boolean fromUser;

    /**
     * The parameter order differs from post, which takes the model before the position.
     */
    public ModelPositionEvent(int position, HomeSimpleModel model, boolean fromUser) {
        this.position = position;
        this.model = model;
        this.fromUser = fromUser;
    }

    /**
     * Returns the model's subtitle, so a null model throws NullPointerException here.
     */
    public String getModelName() {
        return model.getSubtitle();
    }

    public boolean getFromUser() {
        return fromUser;
    }

    public HomeSimpleModel getModel() {
        return model;
    }

    public int getPosition() {
        return position;
    }

    public static void post(HomeSimpleModel model, int position, boolean fromUser) {
        EventBus.getDefault().post(new ModelPositionEvent (position, model, fromUser));
    }

    public static void post(HomeSimpleModel model, int position) {
        post(model, position, false);
    }
}
