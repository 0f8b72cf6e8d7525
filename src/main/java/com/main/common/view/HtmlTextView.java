/*
 * A text view that routes link touches through a shared movement method, builds HTML spans through
 * HtmlTextBuilder and, while attached to a window, works with an equity presenter through
 * HtmlTextViewStub. Attaching builds a presenter over a repository that falls back from a remote
 * source to an unsupported one. Detaching releases whatever presenter the stub has bound to this
 * view.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;

public class HtmlTextView extends AppCompatTextView {

    EquityPresenter presenter;

    EquityView callback = new HtmlTextViewStub(this);
    OnLinkClickListener linkClickListener;
    IdCallback circleRenewalListener;

    public HtmlTextView(Context context) {
        this(context, null, 0);
    }

    public HtmlTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public HtmlTextView(Context context, AttributeSet attr, int id) {
        // Every constructor ends here, so each instance gets the same shared link movement method.
        super(context, attr, id);

        setMovementMethod(CustomLinkMovementMethod.sharedInstance());
    }

    public HtmlTextBuilder createHtmlSpan(String content) {
        return new HtmlTextBuilder(this, content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The new presenter is not kept in a local variable or field here; the presenter field is
        // filled when the stub's bindPresenter is called.
        new EquityPresenterImpl(callback, new FallbackEquityRepository(new RemoteEquityRepository(getContext()), new UnsupportedEquityRepository(getContext())));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching before any presenter was bound leaves the field null, so release is skipped.
        if (presenter != null) {
            presenter.release();
        }
    }

    public void setCircleRenewalListener(IdCallback circleRenewalListener) {
        this.circleRenewalListener = circleRenewalListener;
    }

    public void setOnLinkClickListener(OnLinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }
}
