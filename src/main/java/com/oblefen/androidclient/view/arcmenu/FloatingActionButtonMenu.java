/*
 * A floating action menu that slides out of view when an attached list scrolls down and slides
 * back when it scrolls up. setListView installs an inner ScrollListener on the list, and each
 * scroll event calls updateVisibilityOnScroll. That method compares an estimated scroll offset
 * with the last one and calls hide or show. Those post a message to TranslationHandler, which
 * animates translationY on the main menu view. The last offset survives state restore through
 * SavedState, and detaching from the window drops the handler.
 */
package com.oblefen.androidclient.view.arcmenu;

import android.content.Context;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.github.clans.fab.FloatingActionMenu;
import com.oblefen.androidclient.Base.BaseHandler;

public class FloatingActionButtonMenu extends FloatingActionMenu{
        /**
         * Caller's own listener; the inner ScrollListener forwards every event to it after
         * updating visibility.
         */
        AbsListView.OnScrollListener scrollListener;
        /**
         * Offset from the previous scroll event, compared against the new one to tell the scroll
         * direction.
         */
        private int lastScrollY;
        /**
         * Guard flag flipped by show and hide so that repeated calls in the same direction do
         * nothing.
         */
        private boolean hidden;
        private FloatingActionButtonMenu.TranslationHandler animationHandler;
        private AbsListView listView;

        public FloatingActionButtonMenu(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.initialize();
        }

        public FloatingActionButtonMenu(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.initialize();
        }

        public FloatingActionButtonMenu(Context context) {
            super(context);
            this.initialize();
        }

        private void initialize() {
            // The flag starts as the opposite of the library's menu-hidden state.
            this.hidden = !this.isMenuHidden();
            this.animationHandler = new FloatingActionButtonMenu.TranslationHandler(this);
        }

        /**
         * The list keeps only one OnScrollListener, so the caller's listener is stored here and
         * fed by the inner listener instead of being set on the list.
         */
        public void attachToListView(AbsListView listView, AbsListView.OnScrollListener scrollListener) {
            this.setListView(listView);
            this.scrollListener = scrollListener;
        }

        public void setListView(AbsListView listView) {
            if(listView == null) {
                throw new NullPointerException("AbsListView cannot be null.");
            } else {
                this.listView = listView;
                // Replaces any scroll listener the list already had.
                this.listView.setOnScrollListener(new FloatingActionButtonMenu.ScrollListener());
            }
        }

        /**
         * Needs a list set through setListView or attachToListView first, because
         * getListViewScrollY reads it without a null check. Example: with a last offset of 100, an
         * offset of 170 hides the menu, 40 shows it, and 100 changes nothing. The stored offset is
         * updated only when it changes.
         */
        public void updateVisibilityOnScroll() {
            int currentScrollPosition = this.getListViewScrollY();
            if(currentScrollPosition != this.lastScrollY) {
                if(currentScrollPosition > this.lastScrollY) {
                    this.hide();
                } else if(currentScrollPosition < this.lastScrollY) {
                    this.show();
                }

                this.lastScrollY = currentScrollPosition;
            }

        }

        /**
         * Acts only when the flag is false. Target 0 returns the menu to its laid-out position.
         */
        public void show() {
            if(!this.hidden) {
                this.hidden = true;
                if(this.animationHandler != null) {
                    // The handler is null after detach, so show then only flips the flag without
                    // animating.
                    this.animationHandler.animateTo(0);
                }
            }

        }

        /**
         * Acts only when the flag is true, and moves the menu down by its own height plus bottom
         * margin. Example: a measured height of 120 and a margin of 16 give a translation of 136.
         */
        public void hide() {
            if(this.hidden) {
                this.hidden = false;
                if(this.animationHandler != null) {
                    this.animationHandler.animateTo(this.getMeasuredHeight() + this.getMarginBottom());
                }
            }

        }

        /**
         * Runs the slide animation from a message, so several show or hide requests in one frame
         * collapse into a single animation.
         */
        private static class TranslationHandler extends BaseHandler {



            private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
            /**
             * Last requested translation; animateTo ignores a request equal to it.
             */
            private int targetY;

            @Override
            public void handleMessageProcess(Message msg, Object object) {
                // Casts the object BaseHandler passes back to this menu type.
                animateMenu(msg, (FloatingActionButtonMenu) object);
            }

            TranslationHandler(FloatingActionButtonMenu object) {
              super(object);
            }

            public void animateTo(int targetY) {
                if(this.targetY != targetY) {
                    this.targetY = targetY;
                    // Drops any pending message so at most one animation request is queued.
                    this.removeMessages(0);
                    this.sendEmptyMessage(0);
                }

            }

            public void animateMenu(Message msg, FloatingActionButtonMenu mInstance) {
                // Cancels a running slide so the new one starts from the current translation
                // rather than jumping. Each slide takes 100 ms.
                mInstance.animate().cancel();
                mInstance.animate().setInterpolator(this.interpolator).setDuration(100L).translationY((float)this.targetY);
            }
        }

    // Approximate scroll offset, assuming all rows have the height of the first visible one.
    private int getListViewScrollY() {
        View firstChild = this.listView.getChildAt(0);
        // Example: first visible position 3, row height 50 and a first row top of -20 give 3 × 50
        // + 20 = 170. An empty list gives 0.
        return firstChild != null?this.listView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop():0;
    }

    private int getMarginBottom() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Layout params without margins count as a bottom margin of 0.
        return params instanceof ViewGroup.MarginLayoutParams?((ViewGroup.MarginLayoutParams)params).bottomMargin:0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        FloatingActionButtonMenu.SavedState ss = new FloatingActionButtonMenu.SavedState(superState);
        // Saving the offset keeps the first scroll after a restore from being compared against 0.
        ss.scrollY = this.lastScrollY;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(state instanceof FloatingActionButtonMenu.SavedState) {
            FloatingActionButtonMenu.SavedState ss = (FloatingActionButtonMenu.SavedState)state;
            this.lastScrollY = ss.scrollY;
            super.onRestoreInstanceState(ss.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the pending message and the handler, so later show and hide calls no longer
        // animate.
        if(this.animationHandler != null) {
            this.animationHandler.removeMessages(0);
            this.animationHandler = null;
        }

    }

    public static class SavedState extends android.view.View.BaseSavedState {
        private int scrollY;
        public static final Creator<FloatingActionButtonMenu.SavedState> CREATOR = new Creator() {
            public FloatingActionButtonMenu.SavedState createFromParcel(Parcel source) {
                return new FloatingActionButtonMenu.SavedState(source);
            }

            public FloatingActionButtonMenu.SavedState[] newArray(int size) {
                return new FloatingActionButtonMenu.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them: superclass state first, then
         * scrollY.
         */
        private SavedState(Parcel in) {
            super(in);
            this.scrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.scrollY);
        }
    }

    private class ScrollListener implements AbsListView.OnScrollListener {
        ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(FloatingActionButtonMenu.this.scrollListener != null) {
                FloatingActionButtonMenu.this.scrollListener.onScrollStateChanged(view, scrollState);
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            FloatingActionButtonMenu.this.updateVisibilityOnScroll();
            if(FloatingActionButtonMenu.this.scrollListener != null) {
                FloatingActionButtonMenu.this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }
    }
}
