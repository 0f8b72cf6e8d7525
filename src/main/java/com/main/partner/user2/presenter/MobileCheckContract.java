package com.main.partner.user2.presenter;

import com.main.partner.user2.model.MobileCheckResult;

/**
 * The mobile check step: the presenter asks whether a number is registered, the view shows the
 * loading state and the answer.
 */
public interface MobileCheckContract {

    interface Presenter {
        void checkMobile(String mobile, String mobileCode);

        void detach();
    }

    interface CheckView {
        void setPresenter(Object presenter);

        void onLoading(boolean loading);

        void onCheckMobileFinished(MobileCheckResult result);

        void onCheckMobileFailed(int errorCode, String errorMessage, MobileCheckResult data);

        void bindPresenter(Presenter presenter);
    }

    /**
     * A CheckView whose callers override only what they need.
     */
    abstract class CheckViewAdapter implements CheckView {
        @Override
        public void setPresenter(Object presenter) {
        }

        @Override
        public void onLoading(boolean loading) {
        }

        @Override
        public void onCheckMobileFinished(MobileCheckResult result) {
        }

        @Override
        public void onCheckMobileFailed(int errorCode, String errorMessage, MobileCheckResult data) {
        }

        @Override
        public void bindPresenter(Presenter presenter) {
        }
    }
}
