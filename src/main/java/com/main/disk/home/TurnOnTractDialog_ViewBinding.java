/*
 * Fills the dialog's three view fields from the given source view, and unbind() clears them again.
 * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
 * contain all three.
 */
package com.main.disk.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.tencent.matrix.trace.core.MethodBeat;
import com.oblefen.androidclient.R;

public class TurnOnTractDialog_ViewBinding implements Unbinder {
    private TurnOnTractDialog target;

    public TurnOnTractDialog_ViewBinding(TurnOnTractDialog target, View source) {
        MethodBeat.i(71547);
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", RoundedButton.class);
        target.btnTurnOn = Utils.findRequiredViewAsType(source, R.id.btn_turn_on, "field 'btnTurnOn'", RoundedButton.class);
        MethodBeat.o(71547);
    }

    @Override
    public void unbind() {
        MethodBeat.i(71548);
        TurnOnTractDialog target = this.target;
        // A second unbind() throws because target is nulled on the first; MethodBeat.o is called
        // before the throw so each i call still has a matching o on this path.
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(71548);
            throw localIllegalStateException;
        }
        this.target = null;

        target.ivClose = null;
        target.btnClose = null;
        target.btnTurnOn = null;
        MethodBeat.o(71548);
    }
}
