/*
 * Sends a payment-creation call for a circle and maps the reply onto CircleRenameModel. The
 * errorMessage hook parses the body as JSON, while parseFailure wraps the code and raw body in a
 * model flagged unsuccessful.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleRenameModel;

public class CircleRenameRequest2 extends CircleBaseRequest {

    public CircleRenameRequest2(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return parseRename(code, response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return buildRename(code, response);
    }

    protected CircleRenameModel parseRename(int code, String response) {
        return (CircleRenameModel) new CircleRenameModel().parseJson(response);
    }

    protected CircleRenameModel buildRename(int code, String response) {
        return new CircleRenameModel(false, code, response);
    }

    /**
     * Writes the c and m routing keys and the payment id, under group_name, into the inherited
     * store. It then posts, so these entries must be in place before request is called.
     */
    public void createGroupPayment(String paymentId, String type, String groupName) {
        store.put("c", "payment");
        store.put("m", "create");
        store.put("group_name", paymentId);
        super.request(HttpMethod.Post);
    }
}
