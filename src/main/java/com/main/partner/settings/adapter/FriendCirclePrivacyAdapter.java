/*
 * Shows a grid of users for one privacy list, together with an add cell and a remove cell. Each
 * PermissionItem's type picks one of three holders, and all three use the same layout. Tapping the
 * add cell opens user selection with the current ids. Tapping the remove cell turns on edit mode
 * for every item, and in edit mode tapping a user removes it both locally and on the server.
 * Holders read edit mode from each item, so setEditMode must update the items and then refresh the
 * grid.
 */
package com.main.partner.settings.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseListAdapter;
import com.main.common.component.base.BaseViewHolder;
import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ReboundableImageView;
import com.main.common.TedPermission.PermissionItem;
import com.main.world.dynamic.presenter.CommentActionPresenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FriendCirclePrivacyAdapter  extends BaseListAdapter<PermissionItem> {

    /**
     * 编辑模式（包括删除按钮）
     */
    private boolean editMode = false;
    /**
     * Sent to the server as text with each removal; the fragment passes 1 or 2.
     */
    int permissionType;

    public FriendCirclePrivacyAdapter(Context context, int permissionType) {
        super(context);
        this.permissionType = permissionType;
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping of NOMAL to 0, PLUS to 1 and any other type to 2 must match createViewHolder
        // and stay below getViewTypeCount.
        PermissionItem permissionItem = getItem(position);
        if(permissionItem.getItemType() == PermissionItem.ItemType.NOMAL){
            return 0;
        }else if(permissionItem.getItemType() == PermissionItem.ItemType.PLUS) {
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Collects the userId of every item in the data list, whatever its type, so the control cells
     * add their ids too.
     */
    public List<String>getSelectedIds(){
        List<String> idLists = new ArrayList<>();
        for(int i = 0;i<getDataList().size();i++){
            idLists.add(getItem(i).getUserId());
        }
        return idLists;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // Uses the same numbers as getItemViewType: 0 gives NormalHolder, 1 gives PlusHolder and
        // anything else gives SubstractHolder.
        return viewType==0?new NormalHolder(view):viewType == 1?new PlusHolder(view):new SubstractHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.friend_circle_privacy_fragmnet_of_item;
    }

    /**
     * 三种条目类型：普通、添加、移除
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode){
        // Copies the flag into every item because each holder's bindData checks item.isEditMode(),
        // not this field. notifyDataSetChanged then rebinds, so the delete icons and control cells
        // update.
        this.editMode = editMode;
        for(int i = 0;i<getDataList().size();i++){
            getItem(i).setEditMode(editMode);
        }
        notifyDataSetChanged();
    }


    public class NormalHolder extends BaseViewHolder{

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;

        @BindView(R.id.tv_user_name)
        TextView tv_user_name;

        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        /**
         * Set by bindData, so deleteClick acts on the item and position last bound to this holder.
         */
        PermissionItem item;

        int position;

        public NormalHolder(View view) {
            super(view);
        }

        @OnClick({R.id.iv_user_avatar})
        public void deleteClick(){
            // Outside edit mode a tap on the avatar does nothing.
            if(item.isEditMode()) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils.showNetworkUnavailable(context);
                }else{
                    // The local removal happens before the server call. With no network neither
                    // happens, and a toast is shown instead.
                    deleteUser(position);
                    CommentActionPresenter dynamicManager = new CommentActionPresenter(context, new Handler());
                    dynamicManager.removePrivacyUser( item.getUserId(),String.valueOf(permissionType), false);
                    // If two entries remain after the removal, edit mode is switched off for all
                    // items.
                    if(getCount() == 2) {
                        setEditMode(false);
                    }
                }
            }
        }

        @Override
        public void bindData(int position) {
            this.position = position;
            tv_user_name.setVisibility(View.VISIBLE);
            item = getItem(position);
            // Avatars are cached in memory and on disk and drawn with corner radius 5.
            ImageLoader.getInstance().displayImage(item.getAvatarUrl(), iv_user_avatar, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(5)).build());
            tv_user_name.setText(item.getUserName());
            iv_delete.setVisibility(item.isEditMode()?View.VISIBLE:View.GONE);

        }

    }

    public class PlusHolder extends BaseViewHolder{

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;

        protected View rootView;

        public PlusHolder(View view){
            super(view);
            this.rootView = view;
        }

        @OnClick({R.id.iv_user_avatar})
        public void PlusClick(){
            NetworkUtils2.openUserSelection(context,getSelectedIds());

        }

        @Override
        public void bindData(int position) {
            PermissionItem item = getItem(position);
            // The add cell is hidden in edit mode and shown otherwise.
            rootView.setVisibility(item.isEditMode()?View.GONE:View.VISIBLE);
            iv_user_avatar.setImageResource(R.drawable.ic_friend_circle_plus);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_user_avatar.getLayoutParams();
            // The avatar size from the shared layout is replaced with wrap content, so the icon
            // draws at its own size.
            params.width =   RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_user_avatar.setLayoutParams(params);
        }

    }

    public class SubstractHolder extends BaseViewHolder{

        @BindView(R.id.iv_user_avatar)
        ReboundableImageView iv_user_avatar;


        protected View rootView;

        public SubstractHolder(View view){
            super(view);
            this.rootView = view;
        }

        @OnClick({R.id.iv_user_avatar})
        public void SubstractClick(){
            setEditMode(true);
        }

        @Override
        public void bindData(int position) {
            // The remove cell is hidden in edit mode. Otherwise it shows only when the list has at
            // least three items: a count of 2 hides it and a count of 3 shows it.
            boolean isMoreThanTheLimit = getItem(position).isEditMode();
            if(isMoreThanTheLimit){
                rootView.setVisibility(View.GONE);
            }else{
                rootView.setVisibility(getCount() < 3?View.GONE:View.VISIBLE);
            }
            iv_user_avatar.setImageResource(R.drawable.ic_friend_circle_substract);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_user_avatar.getLayoutParams();
            params.width =   RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            iv_user_avatar.setLayoutParams(params);
        }

    }

}
