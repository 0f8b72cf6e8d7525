/*
 * Lists job invitations sent to the user, each showing the inviter, the speech, the offered job
 * and company, and an accept button whose state follows the invitation's flags. A bean marked
 * isEmpty is drawn as a placeholder row of type 2 and every other bean as a type-1 invitation row.
 * The row count equals the list size, with no extra row added. Pages are appended through
 * addInvitations and single items through addInvitation. Taps on the job area or the button are
 * checked for network access, then passed with the position and the whole list to the registered
 * listeners.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.circleimage.CircleImageView;
import com.main.life.lifetime.adapter.EmptyRecycleViewHolder;
import com.main.world.job.bean.InvitationListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class InviteDeliverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May end in a placeholder bean; addInvitation relies on that to refuse appending after it.
     */
    private List<InvitationListModel.DataBean.invitationBean> inviteList = new ArrayList<>();
    private PositionClickListener positionClickListener;
    private InviteClickListener inviteClickListener;

    public InviteDeliverAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to what is already held; a null page still refreshes the view.
     */
    public void addInvitations(List<InvitationListModel.DataBean.invitationBean> inviteList) {
        if (inviteList != null) {
            this.inviteList.addAll(inviteList);
        }
        notifyDataSetChanged();
    }

    public void addInvitation(InvitationListModel.DataBean.invitationBean invitationBean) {
        //若是列表为空，则不显示
        if (inviteList.size() == 0) {
            return;
        }
        //最后一条若是emptymodel，则不显示
        if (inviteList.get(inviteList.size() - 1).isEmpty()) {
            return;
        }
        // Only reached with a non-empty list whose last bean is a real invitation, so [A, B]
        // becomes [A, B, C].
        this.inviteList.add(invitationBean);
        notifyDataSetChanged();
    }

    /**
     * Clears without notifying; the view updates on the next refreshing call.
     */
    public void clearInvitations() {
        inviteList.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type numbering is the reverse of FocusCompanyAdapter: here 1 is a real row and 2 is
            // the placeholder.
            case 1:
                View invitationView = LayoutInflater.from(context).inflate(R.layout.item_of_invation_list, parent, false);
                return new InviteDeliverAdapter.ViewHolder(invitationView);
            case 2:
                View empty = LayoutInflater.from(context).inflate(R.layout.list_empty_layout, null);
                return new EmptyRecycleViewHolder(empty);
            default:
                //NEVER GO HERE
                return new InviteDeliverAdapter.ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                InviteDeliverAdapter.ViewHolder vh = (InviteDeliverAdapter.ViewHolder) holder;
                // position indexes inviteList directly, since getItemCount adds no extra rows.
                final InvitationListModel.DataBean.invitationBean invitationBean = inviteList.get(position);
                vh.userName.setText(invitationBean.getInviter_name());
                // create_time is multiplied by 1000L as a long before relative formatting.
                vh.time.setText(TimeFormatter.getInstance().formatRelativeAgo(invitationBean.getCreate_time() * 1000L));
                ImageLoader.loadFaceDefault(context, invitationBean.getInviter_face_m(), vh.userImage);
                vh.textContent.setText(invitationBean.getSpeech());
                vh.companyPosition.setText(invitationBean.getJob_name());
                vh.salary.setText(invitationBean.getJob_pay_name());
                ImageLoader.loadFaceDefault(context, invitationBean.getGroup_pic(), vh.companyIcon);
                vh.companyName.setText(invitationBean.getGroup_name());
                // The captured position is the one at bind time; every list change except
                // clearInvitations refreshes all rows, which rebinds it.
                vh.llPosition.setOnClickListener(v -> {
                    onPositionClick(position, v);
                });
                //邀请是否可用，则按钮可用
                if (invitationBean.getIs_allow() == 1) {
                    //已投递置灰
                    boolean isDeliver = invitationBean.getIs_deliver() == 1;
                    // The button has three states. Allowed and delivered is grey, relabelled and
                    // disabled. Allowed and not delivered is active and accepts taps. Not allowed
                    // shows the invalid label and is disabled.
                    vh.invitationButton.setBackgroundResource(isDeliver ? R.drawable.style_of_invitation_button_gray : R.drawable.style_of_invitation_button);
                    vh.invitationButton.setText(isDeliver ? R.string.circle_cloud_resume_list : R.string.job_accept_the_invitation);
                    vh.invitationButton.setTextColor(isDeliver ? context.getResources().getColor(R.color.color_50_1A2734) : context.getResources().getColor(R.color.color_2777F8));
                    if (invitationBean.getIs_deliver() == 1) {
                        // Disabling leaves a listener from an earlier bind in place but stops it
                        // from firing on this recycled button.
                        vh.invitationButton.setEnabled(false);
                    } else {
                        vh.invitationButton.setEnabled(true);
                        vh.invitationButton.setOnClickListener(v -> {
                            onInviteClick(position, v);
                        });
                    }
                } else {
                    vh.invitationButton.setText(R.string.invalid);
                    vh.invitationButton.setEnabled(false);
                    vh.invitationButton.setTextColor(context.getResources().getColor(R.color.color_50_1A2734));
                    vh.invitationButton.setBackground(context.getResources().getDrawable(R.drawable.shape_job_not_allow_bg));
                }
                break;
            case 2:
                // The placeholder layout needs no data, so nothing is bound.
                break;
            default:
                // NEVER GO HERE
                break;
        }
    }

    private void onPositionClick(int position, View v) {
        // Without a network a toast is shown and the tap goes no further.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // The listener gets the whole list so it can read the bean at position itself.
        if (positionClickListener != null && inviteList.size() != 0) {
            positionClickListener.onClick(v, position, inviteList);
        }
    }

    private void onInviteClick(int position, View v) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // Same gate as position taps, after which the invite listener receives the row.
        if (inviteClickListener != null && inviteList.size() != 0) {
            inviteClickListener.onClick(v, position, inviteList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A bean flagged isEmpty becomes the type-2 placeholder; getInvitation's null case yields
        // type 1.
        InvitationListModel.DataBean.invitationBean invitation = getInvitation(position);
        if (invitation != null && invitation.isEmpty()) {
            return 2;
        }
        return 1;
    }

    private InvitationListModel.DataBean.invitationBean getInvitation(int position) {
        // Returns null rather than indexing an empty list.
        if (!inviteList.isEmpty()) {
            return inviteList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Unlike FocusCompanyAdapter, an empty list shows no rows; a placeholder appears only when
        // the data carries one.
        return inviteList.size();
    }

    public void setPositionClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setInviteClickListener(InviteClickListener inviteClickListener) {
        this.inviteClickListener = inviteClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_image)
        CircleImageView userImage;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.invitation_button)
        Button invitationButton;
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.ll_position)
        RelativeLayout llPosition;
        @BindView(R.id.company_position)
        TextView companyPosition;
        @BindView(R.id.salary)
        TextView salary;
        @BindView(R.id.company_icon)
        ImageView companyIcon;
        @BindView(R.id.company_name)
        TextView companyName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
