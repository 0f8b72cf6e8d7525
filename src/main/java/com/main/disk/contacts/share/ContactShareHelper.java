/*
 * Uploads a set of contacts for sharing and, once the server returns a share URL, offers a menu of
 * share targets. Two entry points feed the one presenter built in the constructor. uploadWithNames
 * sends a bracketed list of matching contact contents, uploadSids sends a comma-joined id string,
 * and each records in isSidShare which path was taken. Results reach uiCallback, which notifies
 * the optional ShareCallback, posts ContactsSyncEvent and opens the menu on success, and picks the
 * failure message by isSidShare. The chosen menu item goes to doShare together with the URL and
 * the contact count given at construction.
 */
package com.main.disk.contacts.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsSyncEvent;
import com.main.disk.contacts.model.ContactShareUploadResult;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.world.circle.format.CircleUtils;
import com.main.world.legend.menu.ActionDialog;
import com.main.world.legend.menu.ActionDialogBuilder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class ContactShareHelper {

   /**
    * Optional; every use checks it for null, so uploads also work without one.
    */
   ShareCallback callback;
   Context context;
   /**
    * Set by the latest upload call and read when the result arrives in uiCallback.
    */
   boolean isSidShare;
   /**
    * Contact count inserted into the share description.
    */
   private int count;
   /**
    * Kept so hideShareMenuIfShowing can dismiss it; replaced on each successful upload.
    */
   private ActionDialog shareMenu;
   private PrivateContactPresenter uploader;

   private PrivateContactViewAdapter uiCallback = new PrivateContactViewAdapter() {
      @Override
      public void showShareUploadResult(ContactShareUploadResult result) {
         // onUploadFinished fires for every result, success or not, before the outcome is handled.
         if(ContactShareHelper.this.callback != null) {
            ContactShareHelper.this.callback.onUploadFinished();
         }

         if(result.isState()) {
            ContactsSyncEvent.post();
            ContactShareHelper.this.showShareMenu(result.getShareUrl());
         } else if(ContactShareHelper.this.isSidShare) {
            ToastUtils.show(ContactShareHelper.this.context, result.getMessage(), 2);
            if(ContactShareHelper.this.callback != null) {
               ContactShareHelper.this.callback.onUploadResult(null);
            }
         } else {
            ToastUtils.showResource(ContactShareHelper.this.context, R.string.contact_upload_error, 2);
         }

      }

      @Override
      public void showShareUploadError(String error) {
         // The error text goes straight to onUploadResult, and no toast is shown here.
         if(ContactShareHelper.this.callback != null) {
            ContactShareHelper.this.callback.onUploadResult(error);
         }

      }
   };

   public ContactShareHelper(Context context, int count) {
      this.context = context;
      this.count = count;
      this.initUploader(context);
   }

   public void uploadWithNames(List<String> searchIds, ArrayList<ContactLocalModel> names) {
      // When offline, this only shows a toast and never reaches the presenter, so no callback
      // fires.
      if(!NetworkUtils.isNetworkAvailable(this.context)) {
         ToastUtils.showNetworkError(this.context);
      } else {
         this.isSidShare = false;
         ContactShareParams params = new ContactShareParams();
         // For example, ids [1,3] over sources 1 Ann, 2 Bob and 3 Cat give [Ann,Cat].
         String joinedName = this.joinNames(searchIds, names);
         params.setAddData(joinedName);
         this.uploader.uploadShareContacts(params);
      }
   }

   public void uploadSids(List<String> sids) {
      if(!NetworkUtils.isNetworkAvailable(this.context)) {
         ToastUtils.showNetworkError(this.context);
      } else {
         this.isSidShare = true;
         ContactShareParams params = new ContactShareParams();
         // For example, [7, 9, 12] becomes 7,9,12.
         String sidString = this.joinSids(sids);
         params.setMemberId(sidString);
         this.uploader.uploadShareContacts(params);
      }
   }

   private void initUploader(Context context) {
      // uiCallback is the view that receives this presenter's upload results.
      this.uploader = new PrivateContactPresenter(this.uiCallback, new ContactsSettingRepository(new ContactsRemoteSource(context), new ContactsLocalSource(context)));
   }

   public boolean hideShareMenuIfShowing() {
      // Returns true only when a visible menu was dismissed.
      if(this.shareMenu != null && this.shareMenu.isShowing()) {
         this.shareMenu.dismiss();
         return true;
      } else {
         return false;
      }
   }

   public void cancelUpload() {
      if(this.uploader != null) {
         this.uploader.release();
      }

   }

   private void showShareMenu(final String shareUrl) {
      ActionDialogBuilder menuBuilder = new ActionDialogBuilder(this.context);
      WeChatLoginManager weChatLoginManager = new WeChatLoginManager(this.context);
      // Targets are offered only for installed apps, and the system share entry is always added.
      if(weChatLoginManager.isWeChatInstalled()) {
         // Each item's id is its own label resource, which is the value doShare switches on.
         menuBuilder.addItem(R.string.circle_weixin_friend, R.drawable.share_wechat, R.string.circle_weixin_friend);
      }

      if(AppConfigManager.getInstance().isQQInstalled(this.context)) {
         menuBuilder.addItem(R.string.home_more_qq_friend, R.drawable.share_qq, R.string.home_more_qq_friend);
      }

      if(AppUtils.isCloudOfficeInstalled(this.context)) {
         menuBuilder.addItem(R.string.home_topic_share_115_plus_member, R.drawable.share_woliao, R.string.home_topic_share_115_plus_member);
      }

      menuBuilder.addItem(R.string.home_more_system_share, R.drawable.share_airdrop, R.string.home_more_system_share);
      menuBuilder.setColumnCount(4);
      menuBuilder.setHeaderTitle(this.context.getString(R.string.contact_share_to));
      menuBuilder.setBackgroundColor(R.color.home_more_holder_bg_color1);
      this.shareMenu = menuBuilder.build();
      // The lambda captures this URL, so each menu shares the link it was built for.
      this.shareMenu.setItemClickListener((item, which, downloadItem) -> {
         return this.onShareItemSelected(shareUrl, item, which, downloadItem);
      });
      this.shareMenu.show();
   }

   private boolean onShareItemSelected(String shareUrl, DialogPlus item, int which, DownloadItem downloadItem) {
      return this.doShare(which, shareUrl);
   }

   private boolean doShare(int which, String url) {
      // The title uses the account user name, and the description uses the count from the
      // constructor.
      String title = this.context.getString(R.string.contact_share_title, AccountManager2.getUserName());
      String desc = this.context.getString(R.string.contact_share_desc, this.count);
      switch(which) {
      case R.string.home_more_qq_friend:
         AppConfigManager.getInstance().shareToQQ(this.context, title, url, desc, "");
         break;
      case R.string.circle_weixin_friend:
         // Casts the context to Activity, so this target needs the helper to be built with an
         // Activity.
         CircleUtils.shareToAppWithExtra((Activity)this.context, title, url, "", desc, 0);
         break;
      case R.string.home_topic_share_115_plus_member:
         AppUtils.shareLinkWithPicToOffice(this.context, title, desc, "", url, 16);
         break;
      case R.string.home_more_system_share:
         CommonUtils.shareWithChooser(this.context, title, desc, url, "", false);
      }

      // Returns false for every target, whether or not one matched.
      return false;
   }

   private String joinSids(List<String> sids) {
      StringBuilder sb = new StringBuilder();

      for(int i = 0; i < sids.size(); ++i) {
         String sid = sids.get(i);
         sb.append(sid);
         // No comma after the last id; an empty list gives an empty string.
         if(i < sids.size() - 1) {
            sb.append(",");
         }
      }

      return sb.toString();
   }

   private String joinNames(List<String> searchIds, ArrayList<ContactLocalModel> searchSources) {
      if(searchIds != null && !searchIds.isEmpty() && searchSources != null && !searchSources.isEmpty()) {
         StringBuilder sb = new StringBuilder();
         sb.append("[");
         for(ContactLocalModel source : searchSources) {
            // contains scans searchIds once for each source, and sources with empty content are
            // skipped even when their id matches.
            if(searchIds.contains(source.getISearchId()) && !TextUtils.isEmpty(source.getContent())) {
               sb.append(source.getContent());
               sb.append(",");
            }
         }

         // 去掉末尾多余的逗号
         if(sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
         }

         // With no match the builder still holds only the opening bracket, so the result is [].
         sb.append("]");
         return sb.toString();
      } else {
         // Null or empty ids or sources give an empty bracket pair without scanning.
         return "[]";
      }
   }

   public void setCallback(ShareCallback callback) {
      this.callback = callback;
   }
}
