/*
 * Connects an H5EditorMenuView to the views of an inflated layout, in the form ButterKnife's
 * generated bindings take. The constructor finds each view by resource id, stores some of them in
 * the menu view's fields, and gives each clickable view its own debounced listener. Every listener
 * but one forwards the clicked view to setEditHtml; the keyboard listener calls
 * onClickKeyboardBtn. The binding keeps its own reference to every view that has a listener, so
 * unbind can remove those listeners after the menu view's fields are cleared. unbind may run once
 * after construction, and a second call throws.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class H5EditorMenuView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; a null value here is how unbind tells that
     * the bindings were already cleared.
     */
    private H5EditorMenuView menuView;
    /**
     * Each View field from here on holds a view that was given a listener, kept so unbind can set
     * its listener back to null; the eight through keyboardView are also stored, cast to
     * ImageView, on the menu view.
     */
    private View boldView;
    private View fontView;
    private View justifyView;
    private View lineView;
    private View listView;
    private View linkView;
    private View paiView;

    private View keyboardView;
    /**
     * The color select container and the color and replace views that follow have no matching
     * field on the menu view; they are reached only through these references.
     */
    private View colorSelectView;
    private View blackView;
    private View blueView;
    private View orangeView;
    private View redView;
    private View eggplantView;
    private View greenView;
    private View yellowView;
    private View grayView;
    private View navyView;
    private View redGreatView;
    private View redGrayView;
    private View blueGrayView;
    private View clearColorView;
    private View replaceView;

    /**
     * Runs on the UI thread. Each required lookup throws if the id is absent from view or the
     * found view has the wrong type, and the quoted text names the field or method in that error,
     * so a layout without, for example, iv_bold fails here at construction rather than later on a
     * click.
     */
    @UiThread
    public H5EditorMenuView_ViewBinding(H5EditorMenuView menuView, View view) {
        this.menuView = menuView;
        // These two views take no listener, so lookup and cast happen in one call.
        menuView.mGroupCheckColorLayout = Utils.findRequiredViewAsType(view, R.id.linear_group_check, "field 'mGroupCheckColorLayout'", GroupCheckColorLayout.class);
        menuView.mScrollColorSelect = Utils.findRequiredViewAsType(view, R.id.scroll_color_select, "field 'mScrollColorSelect'", HorizontalScrollView.class);
        // Clickable views that also back a field take two steps: find the plain View first, then
        // cast that same object for the field, so the field and the listener refer to one view.
        View boldButton = Utils.findRequiredView(view, R.id.iv_bold, "field 'mBoldIv' and method 'setEditHtml'");
        menuView.mBoldIv = Utils.castView(boldButton, R.id.iv_bold, "field 'mBoldIv'", ImageView.class);
        // Keeping the uncast View here lets unbind still reach it after the menu view's mBoldIv
        // has been nulled; the same pattern repeats for each button below.
        this.boldView = boldButton;
        boldButton.setOnClickListener(new H5EditorBoldClick(this, menuView));
        View fontButton = Utils.findRequiredView(view, R.id.iv_a, "field 'mFontIv' and method 'setEditHtml'");
        menuView.mFontIv = Utils.castView(fontButton, R.id.iv_a, "field 'mFontIv'", ImageView.class);
        this.fontView = fontButton;
        fontButton.setOnClickListener(new H5EditorFontClick(this, menuView));
        View justifyButton = Utils.findRequiredView(view, R.id.iv_center, "field 'mJustifyIv' and method 'setEditHtml'");
        menuView.mJustifyIv = Utils.castView(justifyButton, R.id.iv_center, "field 'mJustifyIv'", ImageView.class);
        this.justifyView = justifyButton;
        justifyButton.setOnClickListener(new H5EditorJustifyClick(this, menuView));
        View lineButton = Utils.findRequiredView(view, R.id.iv_line, "field 'mlineIv' and method 'setEditHtml'");
        menuView.mlineIv = Utils.castView(lineButton, R.id.iv_line, "field 'mlineIv'", ImageView.class);
        this.lineView = lineButton;
        lineButton.setOnClickListener(new H5EditorLineClick(this, menuView));
        View listButton = Utils.findRequiredView(view, R.id.iv_list02, "field 'mlistIv' and method 'setEditHtml'");
        menuView.mlistIv = Utils.castView(listButton, R.id.iv_list02, "field 'mlistIv'", ImageView.class);
        this.listView = listButton;
        listButton.setOnClickListener(new H5EditorListClick(this, menuView));
        // mTextColorIv is typed as a TextView and gets no listener, so unbind only nulls the field
        // for it.
        menuView.mTextColorIv = Utils.findRequiredViewAsType(view, R.id.tv_text_color, "field 'mTextColorIv'", TextView.class);
        View linkButton = Utils.findRequiredView(view, R.id.iv_link, "field 'mLinkIv' and method 'setEditHtml'");
        menuView.mLinkIv = Utils.castView(linkButton, R.id.iv_link, "field 'mLinkIv'", ImageView.class);
        this.linkView = linkButton;
        linkButton.setOnClickListener(new H5EditorLinkClick(this, menuView));
        View paiButton = Utils.findRequiredView(view, R.id.iv_pai, "field 'mPaiIv' and method 'setEditHtml'");
        menuView.mPaiIv = Utils.castView(paiButton, R.id.iv_pai, "field 'mPaiIv'", ImageView.class);
        this.paiView = paiButton;
        paiButton.setOnClickListener(new H5EditorPaiClick(this, menuView));
        // The keyboard button is the single view in this binding whose listener calls
        // onClickKeyboardBtn instead of setEditHtml.
        View keyboardButton = Utils.findRequiredView(view, R.id.iv_keyboard, "field 'mKeyboardIv' and method 'onClickKeyboardBtn'");
        menuView.mKeyboardIv = Utils.castView(keyboardButton, R.id.iv_keyboard, "field 'mKeyboardIv'", ImageView.class);
        this.keyboardView = keyboardButton;
        keyboardButton.setOnClickListener(new H5EditorKeyboardClick(this, menuView));
        // From here on the views get only a listener; since each listener passes nothing but the
        // clicked view, that view is all setEditHtml receives to tell these color views apart.
        colorSelectView = Utils.findRequiredView(view, R.id.linear_color_select, "method 'setEditHtml'");
        colorSelectView.setOnClickListener(new H5EditorColorSelectClick(this, menuView));
        blackView = Utils.findRequiredView(view, R.id.iv_black, "method 'setEditHtml'");
        blackView.setOnClickListener(new H5EditorBlackClick(this, menuView));
        blueView = Utils.findRequiredView(view, R.id.iv_blue, "method 'setEditHtml'");
        blueView.setOnClickListener(new H5EditorBlueClick(this, menuView));
        orangeView = Utils.findRequiredView(view, R.id.iv_orange, "method 'setEditHtml'");
        orangeView.setOnClickListener(new H5EditorOrangeClick(this, menuView));
        redView = Utils.findRequiredView(view, R.id.iv_red, "method 'setEditHtml'");
        redView.setOnClickListener(new H5EditorRedClick(this, menuView));
        eggplantView = Utils.findRequiredView(view, R.id.iv_eggplant, "method 'setEditHtml'");
        eggplantView.setOnClickListener(new H5EditorEggplantClick(this, menuView));
        greenView = Utils.findRequiredView(view, R.id.iv_green, "method 'setEditHtml'");
        greenView.setOnClickListener(new H5EditorGreenClick(this, menuView));
        yellowView = Utils.findRequiredView(view, R.id.iv_yellow, "method 'setEditHtml'");
        yellowView.setOnClickListener(new H5EditorYellowClick(this, menuView));
        grayView = Utils.findRequiredView(view, R.id.iv_gray, "method 'setEditHtml'");
        grayView.setOnClickListener(new H5EditorGrayClick(this, menuView));
        navyView = Utils.findRequiredView(view, R.id.iv_navy, "method 'setEditHtml'");
        navyView.setOnClickListener(new H5EditorNavyClick(this, menuView));
        redGreatView = Utils.findRequiredView(view, R.id.iv_red_great, "method 'setEditHtml'");
        redGreatView.setOnClickListener(new H5EditorRedGreatClick(this, menuView));
        redGrayView = Utils.findRequiredView(view, R.id.iv_red_gray, "method 'setEditHtml'");
        redGrayView.setOnClickListener(new H5EditorRedGrayClick(this, menuView));
        blueGrayView = Utils.findRequiredView(view, R.id.iv_blue_gray, "method 'setEditHtml'");
        blueGrayView.setOnClickListener(new H5EditorBlueGrayClick(this, menuView));
        clearColorView = Utils.findRequiredView(view, R.id.iv_clear_color, "method 'setEditHtml'");
        clearColorView.setOnClickListener(new H5EditorClearColorClick(this, menuView));
        replaceView = Utils.findRequiredView(view, R.id.iv_replace, "method 'setEditHtml'");
        replaceView.setOnClickListener(new H5EditorReplaceClick(this, menuView));
    }

    @Override
    @CallSuper
    public void unbind() {
        H5EditorMenuView target = menuView;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else so the guard above trips on any later call.
            menuView = null;
            // Nulling the menu view's fields drops its references to the layout's views; only the
            // eleven fields the constructor assigned are touched.
            target.mGroupCheckColorLayout = null;
            target.mScrollColorSelect = null;
            target.mBoldIv = null;
            target.mFontIv = null;
            target.mJustifyIv = null;
            target.mlineIv = null;
            target.mlistIv = null;
            target.mTextColorIv = null;
            target.mLinkIv = null;
            target.mPaiIv = null;
            target.mKeyboardIv = null;
            // Each listener holds the menu view, so removing it from the view stops the view tree
            // from keeping the menu view reachable; the binding's own reference is dropped right
            // after, and the same pair of steps repeats for every view that was given a listener.
            boldView.setOnClickListener(null);
            boldView = null;
            fontView.setOnClickListener(null);
            fontView = null;
            justifyView.setOnClickListener(null);
            justifyView = null;
            lineView.setOnClickListener(null);
            lineView = null;
            listView.setOnClickListener(null);
            listView = null;
            linkView.setOnClickListener(null);
            linkView = null;
            paiView.setOnClickListener(null);
            paiView = null;
            keyboardView.setOnClickListener(null);
            keyboardView = null;
            colorSelectView.setOnClickListener(null);
            colorSelectView = null;
            blackView.setOnClickListener(null);
            blackView = null;
            blueView.setOnClickListener(null);
            blueView = null;
            orangeView.setOnClickListener(null);
            orangeView = null;
            redView.setOnClickListener(null);
            redView = null;
            eggplantView.setOnClickListener(null);
            eggplantView = null;
            greenView.setOnClickListener(null);
            greenView = null;
            yellowView.setOnClickListener(null);
            this.yellowView = null;
            grayView.setOnClickListener(null);
            this.grayView = null;
            navyView.setOnClickListener(null);
            this.navyView = null;
            redGreatView.setOnClickListener(null);
            this.redGreatView = null;
            redGrayView.setOnClickListener(null);
            this.redGrayView = null;
            blueGrayView.setOnClickListener(null);
            this.blueGrayView = null;
            clearColorView.setOnClickListener(null);
            this.clearColorView = null;
            replaceView.setOnClickListener(null);
            this.replaceView = null;
        }
    }
}
