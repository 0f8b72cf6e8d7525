/*
 * Modal dialog with a close icon, a close button and a turn-on button; each click reports an
 * integer to an optional Action1 listener and then dismisses. The constructor inflates the layout,
 * binds views, wires clicks and shows the dialog at once, so setListener runs only after it is
 * already visible and a click before that reaches no listener. Back press and outside touches
 * cannot dismiss it.
 */
package com.main.disk.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.view.RoundedButton;
import com.tencent.matrix.trace.core.MethodBeat;
import com.oblefen.androidclient.R;

import rx.functions.Action1;

public class TurnOnTractDialog extends Dialog {

    private Action1<Integer> listener;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.btn_close)
    RoundedButton btnClose;

    @BindView(R.id.btn_turn_on)
    RoundedButton btnTurnOn;

    public TurnOnTractDialog(Context context) {
        super(context);
        MethodBeat.i(71442);
        initView();
        MethodBeat.o(71442);
    }

    private void initView() {
        MethodBeat.i(71443);
        View view = View.inflate(getContext(), R.layout.dialog_turn_on_tract, null);
        // Binding must come before the click wiring below, because the three view fields stay null
        // until then.
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(this::onCloseClicked);
        btnTurnOn.setOnClickListener(this::onTurnOnClicked);
        btnClose.setOnClickListener(this::onCancelClicked);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
        MethodBeat.o(71443);
    }

    /**
     * 点击了关闭按钮
     *
     * @param view
     */
    final void onCancelClicked(View view) {
        MethodBeat.i(71446);
        if (listener != null) {
            // 0 is sent here and by the close icon alike, so the listener cannot tell the two
            // close paths apart.
            listener.call(0);
        }
        dismiss();
        MethodBeat.o(71446);
    }

    /**
     * 点击了去开通按钮
     *
     * @param view
     */
    final void onTurnOnClicked(View view) {
        MethodBeat.i(71445);
        if (listener != null) {
            // 1 is the only value sent for the turn-on choice.
            listener.call(1);
        }
        dismiss();
        MethodBeat.o(71445);
    }

    /**
     * 点击了右上角关闭图标
     *
     * @param view
     */
    final void onCloseClicked(View view) {
        MethodBeat.i(71444);
        if (listener != null) {
            listener.call(0);
        }
        dismiss();
        MethodBeat.o(71444);
    }

    public void setListener(Action1<Integer> listener) {
        this.listener = listener;
    }
}
