/*
 * Supplies the menu callbacks for HomeImageSetsActivity and reads and writes that activity's
 * fields directly. onShow runs an Rx chain: the main-panel load yields a CaptchaModel, which
 * becomes a ReplyResult either at once or after a captcha dialog, and that result opens the reply
 * dialog or shows a toast. onOpen builds and shows a menu from the topic info. onHide and onClose
 * hand off to the reply list and the favourite toggle.
 */
package com.main.world.legend.activity;

import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.view.MenuActionListener;
import com.main.world.legend.menu.LegendMenuBuilder;
import com.main.world.legend.menu.VipDialogs;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.CaptchaModel;
import com.main.world.legend.model.ReplyResult;
import com.main.world.legend.model.WebModel;

import rx.Observable;
import rx.Subscriber;

class HomeImageSetsActionListener implements MenuActionListener {

    final HomeImageSetsActivity activity;

    HomeImageSetsActionListener(HomeImageSetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle() {
    }

    @Override
    public void onShow() {
        // Errors anywhere in the chain are only printed; the user sees nothing for them.
        activity.contentPresenter.loadMainPanel()
                .flatMap(this::buildDetailObservable)
                .subscribe(this::handleResult, Throwable::printStackTrace);
    }

    /**
     * Maps the model to at most one result. A null model gives an empty stream, so handleResult is
     * not called. A true state is wrapped at once. A false state holds back the result until the
     * captcha dialog calls back.
     */
    private Observable<ReplyResult> buildDetailObservable(
            CaptchaModel captchaModel) {
        if (captchaModel != null) {
            if (!captchaModel.isState()) {
                return Observable.create(subscriber -> fetchDetail(captchaModel, subscriber));
            } else {
                ReplyResult result =
                        new ReplyResult(captchaModel.isState(),
                                captchaModel.getErrorCode(), captchaModel.getMessage());
                return Observable.just(result);
            }
        }
        return Observable.empty();
    }

    /**
     * Copies the model's state, error code, message and captcha URL into a WebModel for VipDialogs
     * to show. The BlankModel passed back to the callback becomes the emitted result.
     */
    private void fetchDetail(CaptchaModel captchaModel, Subscriber<? super ReplyResult> subscriber) {
        WebModel webModel = new WebModel(captchaModel.isState(), captchaModel.getErrorCode(), captchaModel.getMessage());
        webModel.setUrl(captchaModel.getCaptchaUrl());
        VipDialogs.handleErrorWithCallback(activity, webModel,
                blankModel -> emitResult(subscriber, blankModel));
    }

    private static void emitResult(Subscriber<? super ReplyResult> subscriber, BlankModel blankModel) {
        subscriber.onNext(new ReplyResult(blankModel.isState(), blankModel.getErrorCode(),
                blankModel.getMessage()));
    }

    private void handleResult(ReplyResult replyResult) {
        if (replyResult != null) {
            // A true state opens the reply dialog; otherwise the result's message is shown as a
            // toast.
            if (replyResult.state) {
                activity.showReplyDialog();
            } else {
                ToastUtils.show(activity, replyResult.message);
            }
        }
    }

    @Override
    public void onHide() {
        YYWHomeDetailActivity.launchOnlyReplyList(activity, activity.tid);
    }

    @Override
    public void onOpen() {
        // The menu is built only when there is a topic id, loaded topic info and at least one
        // image; otherwise the call does nothing.
        if (TextUtils.isEmpty(activity.tid)) {
            return;
        }
        if (activity.topicInfo == null || activity.images == null || activity.images.size() == 0) {
            return;
        }
        // The main title takes the first non-empty value from share title, then share abstract,
        // then share URL.
        String topicName;
        if (!TextUtils.isEmpty(activity.topicInfo.getShareTitle())) {
            topicName = activity.topicInfo.getShareTitle();
        } else if (!TextUtils.isEmpty(activity.topicInfo.getShareAbstract())) {
            topicName = activity.topicInfo.getShareAbstract();
        } else {
            topicName = activity.topicInfo.getShareUrl();
        }
        // The built menu is kept in activity.reportPresenter before it is shown. Its title row is
        // hidden when canDeleteTopic() is false. Its subtitle prefers the abstract over the title,
        // the reverse of topicName's order.
        activity.reportPresenter = new LegendMenuBuilder(activity, 4)
                .setNoTitle(!activity.canDeleteTopic())
                .setGravity(2)
                .setCanceledOnOutside(true)
                .setTransparent(true)
                .setFullScreen(true)
                .setSubtitle(TextUtils.isEmpty(activity.topicInfo.getShareAbstract()) ? activity.topicInfo.getShareTitle() :
                        activity.topicInfo.getShareAbstract())
                .setLeftText(activity.topicInfo.getShareUrl())
                .setRightText(activity.topicInfo.getShareThumb())
                .setShowMoreButton(activity.topicInfo.isStar())
                .setLegendRecordListener(() -> refreshActivity(activity))
                .setFirstItemText(activity.authorUid)
                .setSecondItemText(activity.tid)
                .setMainTitle(topicName)
                .build();
        activity.reportPresenter.showMenu();
    }

    private static void refreshActivity(HomeImageSetsActivity activity) {
        activity.openSnapshot();
    }

    @Override
    public void onClose() {
        activity.toggleFavor();
    }

}
