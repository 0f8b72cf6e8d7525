/*
 * Preference row that shows a user's face and name, taken either from a friend-request notice or
 * from a contact. The setters store the data and bind it at once only if onBindView has already
 * found the views. Otherwise onBindView binds the stored data later, and the notice wins when both
 * are set. Clicks on the face are passed on to a UserInfoClickListener when one has been given.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.melverel.androidclient.user.util.UserInfoFormatter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.model.ContactInfo;
import com.oblefen.androidclient.message.model.FriendContactInfo;
import com.oblefen.androidclient.message.model.FriendValidate;
import common.util.text.TextHelper;

public class FriendValidateUserInfoPreference extends Preference{

    /**
     * Typed as ContactInfo but assigned only through setContact with a FriendContactInfo, which
     * keeps the cast in onBindView valid.
     */
    private ContactInfo contact;
    private FriendValidate validateInfo;
    private ImageView faceView;
    private TextView nameView;
    private TextView otherView;
    private TextView idView;
    private TextView nickNameView;


    /**
     * Built only in the two-argument constructor and passed with every face URL to d_2.
     */
    private c_2 displayOptions;
    private UserInfoClickListener clickListener;


    public FriendValidateUserInfoPreference(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets the layout, the display options and the face click listener; the
     * other two constructors leave them unset.
     */
    public FriendValidateUserInfoPreference(Context context, AttributeSet attrs){
        super(context, attrs);

        setLayoutResource(R.layout.pref_friend_detail_uesr_info);
        displayOptions = new c_2.a_2()
                .a(com.d.a.b.a.d_2.EXACTLY)
                .d(R.drawable.face_default)
                .b(true)
                .a(Bitmap.Config.RGB_565)
                .c(true)
                .a();
        // The listener looks up clickListener only when the face is clicked, so a listener set
        // later by setClickListener still gets the click.
        faceClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){

                if(clickListener != null){
                    clickListener.onInfoClick();
                }

            }
        };
    }

    public FriendValidateUserInfoPreference(Context context){
        super(context);

    }

    /**
     * Assigned only in the two-argument constructor.
     */
    private View.OnClickListener faceClickListener;


    @Override
    protected void onBindView(View view){
        super.onBindView(view);

        // The view references are replaced on every bind, so later setter calls write into the
        // most recently bound views.
        faceView = (ImageView) view.findViewById(R.id.friend_details_user_face);
        nameView = (TextView) view.findViewById(R.id.friend_details_user_name);
        otherView = (TextView) view.findViewById(R.id.friend_details_other);
        idView = (TextView) view.findViewById(R.id.friend_details_user_id);
        nickNameView = (TextView) view.findViewById(R.id.friend_details_nick_name);

        faceView.setOnClickListener(faceClickListener);


        // When both a notice and a contact are stored, only the notice is shown.
        if(validateInfo != null){
            bindValidate(validateInfo);
        }else if(contact != null){
            bindContact((FriendContactInfo) contact);
        }

    }


    public void setValidate(FriendValidate validate){
        this.validateInfo = validate;

        // A null faceView means the row has not been bound yet, so the notice is only stored here
        // and shown on the next onBindView.
        if(faceView != null){
            bindValidate(validate);
        }
    }

    public void setContact(FriendContactInfo contact){
        this.contact = contact;

        if(faceView != null){
            bindContact(contact);
        }
    }

    private void bindContact(FriendContactInfo contact){

        if(contact != null){
            String userName = contact.getUserName();
            String faceUrl = contact.getFaceUrl();

            com.d.a.b.d_2.a().a(faceUrl, faceView, displayOptions);

            nameView.setText(userName);
            // The text joins the gender text and the location with two spaces between them, for
            // example gender text "G" and location "L" give "G  L".
            otherView.setText(UserInfoFormatter.getGenderText(getContext(), contact
                    .getGender()) + "  " + contact.getLocation());

            idView.setText(contact.getUserId());

            // The nickname line is hidden in contact mode.
            nickNameView.setVisibility(View.GONE);

            notifyChanged();
        }
    }


    private void bindValidate(FriendValidate validate){
        if(validate != null){
            String userName = validate.getUserName();
            String faceUrl = validate.getFaceUrl();

            com.d.a.b.d_2.a().a(faceUrl, faceView, displayOptions);

            // In notice mode the id and detail rows are hidden, and the nickname view is reused
            // for the request message, limited to two lines with an ellipsis at the end.
            idView.setVisibility(View.GONE);
            otherView.setVisibility(View.GONE);

            nameView.setText(userName);

            nickNameView.setMaxLines(2);
            nickNameView.setEllipsize(TextUtils.TruncateAt.END);

            // The request text is put into the leave_word_hint format string. When it is empty,
            // which fromJson gives for a missing key, the line is hidden.
            if(!TextHelper.isEmpty(validate.getRequestInfo())){
                nickNameView.setText(getContext().getString(R.string.leave_word_hint,validate.getRequestInfo()));
                nickNameView.setVisibility(View.VISIBLE);
            }else{
                nickNameView.setVisibility(View.GONE);
            }

        }

    }

    public void setClickListener(UserInfoClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface UserInfoClickListener{
        void onInfoClick();

    }
}
