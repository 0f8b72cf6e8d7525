/*
 * Shows the signed-in user's business card and lets the user edit, save or share it.
 * onActivityCreated binds the views, builds the loading dialog, registers on the EventBus and
 * sends a CardRequest with the fragment's handler; handleMessage routes message 21 to
 * onVcardLoaded. onVcardLoaded stores the card in vcard, switches between the empty view and the
 * share layout, and sets the editable and editEnabled flags that onPrepareOptionsMenu applies to
 * the edit item. Share and save actions read vcard. A successful edit or a VcardFragmentData event
 * requests the card again, and a host implementing VcardFragmentListener hears about every load.
 */
package com.main.partner.user.user.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.discovery.activity.RadarVcardActivity;
import com.main.partner.user.model.BusinessCard;
import com.main.partner.user.user.request.CardRequest;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.message.cache2.CacheStrategy;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.VCardEditorActivity;
import com.oblefen.androidclient.wxapi.WxShareHelper;

import java.io.File;

import de.greenrobot.event.EventBus;
import rx.schedulers.Schedulers;

public class VcardFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private ImageView vcardImageView;
    private TextView idView;
    private TextView nameView;
    private RoundedImageView logoView;
    private Button actionButton;
    private View emptyView;
    private LinearLayout shareRootLayout;
    private AlertDialog saveDialog;

    /**
     * Controls whether the edit menu item is visible. It becomes true when a load result has
     * isUploading() true and false for any other result.
     */
    private boolean editable;
    private CardRequest vcardLoader;
    private Handler handler = new VcardMessageHandler(this);
    /**
     * Controls whether the edit menu item is enabled. onVcardLoaded sets it to true, and
     * onVcardEdited sets it to false, so after an edit the item stays disabled until the reloaded
     * card arrives.
     */
    private boolean editEnabled;
    private boolean loading = false;

    /**
     * Holds the card from the last load whose isUploading() was true, and is null before that. The
     * share actions that check it either do nothing or show a tip while it is null.
     */
    private BusinessCard vcard;
    private VcardFragmentListener listener;
    private LoadDialogFragment loadDialog;


    /**
     * Dispatches on msg.what. Only 21 is acted on, by passing it to onVcardLoaded; every other
     * value is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                onVcardLoaded(msg);
                break;
        }
    }

    private void onVcardLoaded(Message msg) {
        // The loading dialog is dismissed first, so loadDialog must already exist.
        // onActivityCreated builds it before it sends the first request.
        hideLoadDialog();
        MessageBase message = (MessageBase) msg.obj;
        // The listener receives every result, successful or not, before the fragment updates its
        // own views.
        if (listener != null) {
            listener.onLoadComplete(message);
        }

        // When isUploading() is true, the message data is taken as the BusinessCard and the edit
        // item is shown and enabled. A type of 406 shows the empty view and hides the share
        // layout; any other type shows the share layout and fills it through showVcardInfo.
        if (message.isUploading()) {
            editable = true;
            editEnabled = true;
            vcard = (BusinessCard) message.getData();
            if (message.getType() == 406) {
                emptyView.setVisibility(View.VISIBLE);
                shareRootLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                shareRootLayout.setVisibility(View.VISIBLE);
                showVcardInfo(vcard);
            }
        } else {
            // Otherwise the edit item is hidden while editEnabled keeps its last value. A toast
            // with the server text appears only when isAvailable() is true.
            editable = false;
            if (message.isAvailable()) {
                ToastUtils.show(getActivity(), message.getMessage());
            }
        }
        // Makes onPrepareOptionsMenu run again so the edit item picks up the new flags.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface is allowed. Long clicks then fall back to
        // the save dialog.
        if (activity instanceof VcardFragmentListener) {
            this.listener = (VcardFragmentListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate( com.oblefen.androidclient.R.layout.frag_of_vcard, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            logoView = (RoundedImageView) getView().findViewById( com.oblefen.androidclient.R.id.user_logo);
            idView = (TextView) getView().findViewById( com.oblefen.androidclient.R.id.user_id);
            nameView = (TextView) getView().findViewById( com.oblefen.androidclient.R.id.account_name);
            vcardImageView = (ImageView) getView().findViewById( com.oblefen.androidclient.R.id.vcard_img);
            emptyView = getView().findViewById( com.oblefen.androidclient.R.id.empty_view);
            actionButton = (Button) getView().findViewById( com.oblefen.androidclient.R.id.button);
            shareRootLayout = (LinearLayout) getView().findViewById( com.oblefen.androidclient.R.id.ll_share_root_layout);

            // The header starts with the account's user ID, the name with its VIP badge and the
            // face image. showVcardInfo may later overwrite the ID and name lines.
            idView.setText(AccountManager2.getUserId());
            nameView.setText(DiskApplication.getInstance().getAccount().getUserName());
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AccountManager2.getVipBadgeRes(), 0);
            ImageLoader.loadFaceImage(getActivity(), AccountManager2.getUserToken(), logoView);

            // This is built before the request below is sent, because onVcardLoaded dismisses the
            // dialog on every result.
            loadDialog = new LoadDialogBuilder(this).build();
        }
        actionButton.setOnClickListener(this);
        getView().findViewById( com.oblefen.androidclient.R.id.share_to_115_friend).setOnClickListener(this);
        getView().findViewById( com.oblefen.androidclient.R.id.radar_share).setOnClickListener(this);
        getView().findViewById( com.oblefen.androidclient.R.id.share_to_other_app).setOnClickListener(this);
        // Registers for VcardFragmentData events. The matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);

        vcardLoader = new CardRequest(getActivity(), handler);
        // The first load uses USE_CACHE_NETWORK, and its result is delivered to handler.
        vcardLoader.sendTimestamp(CacheStrategy.USE_CACHE_NETWORK);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.oblefen.androidclient.R.menu.menu_vcard_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem( com.oblefen.androidclient.R.id.action_edit);
        // Visibility follows editable and the enabled state follows editEnabled. onVcardLoaded and
        // onVcardEdited invalidate the menu so that this method runs again.
        item.setVisible(editable);
        item.setEnabled(editEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The edit item starts the editor from the fragment itself, so the result comes back to
        // this fragment's onActivityResult.
        if (id ==  com.oblefen.androidclient.R.id.action_edit) {
            editVcard();
            refresh();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The ID line shows the account number, or the user ID when the account number is empty. It
     * also falls back to the user ID whenever the card is null or has no mobiles. For example,
     * account "abc" with a card holding one mobile shows "abc", while the same account with an
     * empty mobile list shows the user ID.
     */
    public void showVcardInfo(BusinessCard vcard) {
        String account = DiskApplication.getInstance().getAccount().getAccountNumber();
        if(TextUtils.isEmpty(account)){
            // 帐号为空时使用用户ID
            account = AccountManager2.getUserId();
        }
        if (vcard != null && vcard.getMobiles() != null && vcard.getMobiles().size() != 0) {

        } else {
            account =  AccountManager2.getUserId();
        }
        idView.setText(account);
        // The name comes from the vcard field, which onVcardLoaded sets to the same card before it
        // calls this method.
        nameView.setText(this.vcard.getCardName());
        // The card image is loaded only when the card is not null.
        if (vcard!=null) {
            ImageLoader.loadDefaultLoading(getActivity(), vcard.getUrl(), vcardImageView);
        }
    }

    private void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  com.oblefen.androidclient.R.id.button) {
            // The editor needs the network. Without it, a network-error toast is shown and nothing
            // opens.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            openVcardEditor();
            refresh();
        } else if (id ==  com.oblefen.androidclient.R.id.radar_share) {
            shareToRadar();
        } else if (id ==  com.oblefen.androidclient.R.id.share_to_friends || id ==  com.oblefen.androidclient.R.id.share_to_115_friend) {
            shareToFriends();
            dismissSaveDialog();
        } else if (id ==  com.oblefen.androidclient.R.id.share_to_mobile_message) {
            shareToSms();
            dismissSaveDialog();
        } else if (id ==  com.oblefen.androidclient.R.id.share_to_other_app) {
            shareToOtherApp();
            dismissSaveDialog();
        } else if (id ==  com.oblefen.androidclient.R.id.share_to_weixin) {
            shareToWeixin();
            dismissSaveDialog();
        } else if (id ==  com.oblefen.androidclient.R.id.share_to_weixin_friend) {
            shareToWeixinFriend();
            dismissSaveDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated, so the bus stops calling this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refresh();
        // -1 is Activity.RESULT_OK, and 118 is the request code used by both editor launches. Any
        // other combination is otherwise ignored here.
        if (resultCode ==  -1 && requestCode == 118) {
            onVcardEdited(data);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted VcardFragmentData. It shows the
     * loading dialog and reloads the card, and onVcardLoaded closes the dialog when the result
     * arrives.
     */
    public void onEventMainThread(VcardFragmentData event) {
        showLoadDialog();
        vcardLoader.sendTimestamp(CacheStrategy.USE_CACHE_NETWORK);
    }

    private void showLoadDialog() {
        loadDialog.showInFragment(this);
    }

    private void hideLoadDialog() {
        loadDialog.dismiss();
    }

    /**
     * Builds the text from share_2_mobile_message with the card name and share URL, then opens an
     * SMS composer with no recipient. It expects vcard to be set.
     */
    private void shareToSms() {
        String name = vcard.getCardName();
        String url = vcard.getShareUrl();
        String content = getString(R.string.share_2_mobile_message, name, url);
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        // The activity starts only when some app can handle smsto:, which avoids an
        // ActivityNotFoundException on devices that have none.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public void shareToFriends() {
        // Does nothing without a card. Otherwise it opens FriendCircleShareLinkActivity with the
        // title, url and ic extras built from the card.
        if(vcard == null) {
            return;
        }
        String name = vcard.getCardName();
        String url = vcard.getShareUrl();
        String content = getActivity().getString(R.string.share_2_weixin_content, name);
        Intent intent = new Intent(getActivity(), FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", content);
        bundle.putString("url", url);
        bundle.putString("ic", vcard.getImgUrl());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    private void shareToOtherApp() {
        // Needs a card with a non-empty image URL; otherwise the no_vcard_tip toast is shown.
        if (vcard == null || TextUtils.isEmpty(vcard.getUrl())) {
            ToastUtils.show(getActivity(), getString(R.string.no_vcard_tip));
            return;
        }

        // The image file is fetched on the IO scheduler and passed to shareVcardFile on the main
        // thread. Errors are only printed.
        FileUtils.loadImageFile(getActivity(), vcard.getUrl()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(file -> shareVcardFile(file), Throwable::printStackTrace);
    }

    private void shareVcardFile(File file) {
        // A null or missing file shows the vcard_is_not_loaded toast. Otherwise a share copy is
        // made through FileUtils.createShareImage and offered to other apps, and any exception is
        // printed and swallowed.
        if (file == null || !file.exists() ) {
            ToastUtils.show(getActivity(), getString(R.string.vcard_is_not_loaded), 2);
            return;
        }
        try {
            File shareFile = FileUtils.createShareImage(getActivity(), file);
            CommonUtils.shareImageFile(getActivity(), getString(R.string.vcard_short_name), "", shareFile);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Does nothing without a card. Otherwise it shares the share URL as a web page, using the
     * ic_share_115 bitmap as the thumbnail and a title and content built from the card name.
     */
    private void shareToWeixinFriend() {
        if(vcard == null) {
            return;
        }
        WxShareHelper helper = new WxShareHelper(getActivity());
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_115);
        String title = getString(R.string.share_2_weixin_title, vcard.getCardName());
        String content = getString(R.string.share_2_weixin_content, vcard.getCardName());
        helper.shareWebpageBitmapDetailed(vcard.getShareUrl(), thumb, title, content, 0);
    }

    /**
     * Shares the share URL with the weixin content text through CommonUtils.shareImageLink. Like
     * shareToSms, it expects vcard to be set.
     */
    private void shareToWeixin() {
        String content = getString(R.string.share_2_weixin_content, vcard.getCardName());
        CommonUtils.shareImageLink(getActivity(), vcard.getShareUrl(), content, 1);
    }

    /**
     * Passes the card name and share URL to RadarVcardActivity, and does nothing without a card.
     */
    private void shareToRadar() {
        if(vcard == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), RadarVcardActivity.class);
        intent.putExtra("vcard_name", vcard.getCardName());
        intent.putExtra("vcard_share_url", vcard.getShareUrl());
        startActivity(intent);
    }

    /**
     * Starts the editor from the host activity with request code 118, passing the current card
     * when there is one. The result is delivered to the activity's onActivityResult rather than
     * directly to this fragment.
     */
    public void openVcardEditor() {
        if (vcard != null) {
            Intent intent = new Intent(getActivity(), VCardEditorActivity.class);
            intent.putExtra("VCard", vcard);
            getActivity().startActivityForResult(intent, 118);
        } else {
            ActivityLauncher.startActivityForResult2(getActivity(), VCardEditorActivity.class,
                    118);
        }
    }

    /**
     * Performs the same editor launch as openVcardEditor but starts it from the fragment, so the
     * result with request code 118 returns to onActivityResult here.
     */
    public void editVcard(){
        if (vcard != null) {
            Intent intent = new Intent(getActivity(), VCardEditorActivity.class);
            intent.putExtra("VCard", vcard);
            startActivityForResult(intent, 118);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(),VCardEditorActivity.class);
            startActivityForResult(intent, 118);
        }
    }

    public void onVcardEdited(Intent data) {
        // The share layout is shown at once. The card is then reloaded with ONLY_USE_NETWORK
        // instead of the USE_CACHE_NETWORK used for the first load.
        emptyView.setVisibility(View.GONE);
        shareRootLayout.setVisibility(View.VISIBLE);
        vcardLoader.sendTimestamp(CacheStrategy.ONLY_USE_NETWORK);
        vcardImageView.setOnClickListener(null);
        // Disables the edit item until the reload arrives and onVcardLoaded sets editEnabled back
        // to true.
        editEnabled = false;
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * With a listener, the long click is passed on together with the card; without one, the save
     * dialog opens. Nothing happens while vcard is null. Returning false reports the long click as
     * not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            if (vcard != null) {
                listener.onLongClick(v, vcard);
            }
        } else {
            if (vcard != null) {
                showSaveDialog(vcard);
            }
        }
        return false;
    }

    /**
     * Shows a one-item list dialog that the back key or a touch outside can dismiss.
     */
    private void showSaveDialog(final BusinessCard vcard) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setItems(new String[]{getString(R.string.dynamic_save_picture_to_phone)}, (dialog, which) -> VcardFragment.this.onSaveDialogClick(vcard, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onSaveDialogClick(BusinessCard vcard, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Index 0 is the only item in the dialog, the save-picture-to-phone entry.
        if (which == 0) {
            saveVcardToPhone(vcard);
        }

    }

    /**
     * Saves the card image from its URL through FileUtils.saveUrlImageQuiet.
     */
    private void saveVcardToPhone(BusinessCard vcard) {
        FileUtils.saveUrlImageQuiet(getActivity(), vcard.getUrl());
    }


    public void refresh() {
    }
}
