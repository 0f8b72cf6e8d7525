/*
 * Lists contact search results of any SearchableContact subtype, showing avatar, favourite star,
 * highlighted name and up to two highlighted phone numbers. bindView reads each item through
 * getModel and builds the number text with normalizePhone and appendPhoneNumbers. It wires the
 * phone button to onPhoneClick, which dials a single number or opens a chooser dialog for several.
 * setKeyword must be called before rows are bound so the name and numbers are highlighted against
 * the current search term. Extra detail such as favourite state and number locations appears only
 * for YunContactModel items.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TintUtils;
import com.main.common.utils.image.CircleTransform;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.RecycleModel;
import com.main.disk.contact.model.SearchableContact;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contacts.model.PrivateContactModel;
import com.main.world.legend.menu.HighlightHelper;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * Extends the raw SimpleListAdapter, so items are stored untyped and recovered as T through
 * getModel.
 */
public class ContactSearchAdapter<T extends SearchableContact> extends SimpleListAdapter {
    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Search term passed to HighlightHelper for names and numbers; it stays null until setKeyword
     * is called.
     */
    private String keyword;
    private int highlightColor;

    public ContactSearchAdapter(Context context) {
        super(context);
        // The color is resolved once here from the context and stored.
        this.highlightColor = ContextCompat.getColor(context, R.color.common_blue_color);
    }

    /**
     * Only stores the term; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.contact_server_search_item_v2;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        T model = getModel(position);
        TextView tv_name = holder.findView(R.id.name);
        TextView tv_content = holder.findView(R.id.phone);
        ImageView ivPortrait = holder.findView(R.id.item_face);
        ImageView ivAvatarStarMark = holder.findView(R.id.iv_avatar_star_mark);
        View opt_phone = holder.findView(R.id.opt_phone);
        View root_layout = holder.findView(R.id.root_layout);
        // This forced VISIBLE is overridden at the end of bindView, which hides the button when
        // there are no numbers.
        opt_phone.setVisibility(View.VISIBLE);
        final List<String> phones = model.getPhoneNumber();
        // The lambda captures this row's phone list and model, so a recycled view's listener is
        // replaced with the current item's.
        opt_phone.setOnClickListener(v -> onPhoneClick(phones, model, v));

        // Without an avatar URL, a generated avatar built from the name's first character is used
        // instead of a Glide load.
        if (TextUtils.isEmpty(model.getAvatar())) {
            ivPortrait.setImageDrawable(TintUtils.createAvatar(context, true, model.getNameFirstChar(), false, false));
        } else {
            GlideApp.with(context)
                    .load(model.getAvatar())
                    .transform(new CircleTransform(context))
                    .into(ivPortrait);
        }

        boolean showAvatarStarMark = false;
        if (model instanceof YunContactModel) {
            showAvatarStarMark = ((YunContactModel) model).isFavour();
        }
        ivAvatarStarMark.setVisibility(showAvatarStarMark ? View.VISIBLE : View.GONE);

        // A name that is empty, or equal to the localized no-name string, is shown as that string
        // in red and is never highlighted.
        if (TextUtils.isEmpty(model.getName()) || context.getString(R.string.contact_no_name2).equals(model.getName())) {
            tv_name.setTextColor(0xffee503f);
            tv_name.setText(R.string.contact_no_name2);
        } else {
            tv_name.setTextColor(0xff333333);
            tv_name.setText(HighlightHelper.getInstance().buildHighlightedText(model.getName(), keyword));
        }


        if (phones != null && phones.size() > 0) {
            StringBuilder content = new StringBuilder();
            switch (phones.size()) {
                case 1:
                    // A single number is followed by its location when the model is a
                    // YunContactModel that has one. Middle ellipsizing then keeps both the start
                    // of the number and the end of the location visible.
                    content.append(normalizePhone(phones.get(0)));
                    if (model instanceof YunContactModel && !TextUtils.isEmpty(((YunContactModel) model).getPhoneNumberLocation(phones.get(0)))) {
                        content.append(" ");
                        content.append(((YunContactModel) model).getPhoneNumberLocation(phones.get(0)));
                        tv_content.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    } else {
                        tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    tv_content.setSingleLine(true);
                    break;
                case 2:
                    tv_content.setSingleLine(false);
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    content = appendPhoneNumbers(model, content, normalizePhone(phones.get(0)), normalizePhone(phones.get(1)), false);
                    break;
                // Three or more numbers still show only the first two, in the same multi-line
                // layout as exactly two.
                default:
                    tv_content.setSingleLine(false);
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    content = appendPhoneNumbers(model, content, normalizePhone(phones.get(0)), normalizePhone(phones.get(1)), true);
                    break;
            }
            tv_content.setText(HighlightHelper.getInstance().buildHighlightedText(content.toString(), keyword));
        } else {
            tv_content.setText(R.string.contact_number_none);
        }
        // Decides the button's final visibility: hidden for a null or empty list, so onPhoneClick
        // is not reached with zero numbers from this row.
        opt_phone.setVisibility(phones == null || phones.size() < 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * A null list does nothing. Exactly one number opens the dialer with a tel: URI without
     * placing the call. Any other size opens the contact dialog for the model's concrete type.
     */
    private void onPhoneClick(final List<String> phones, SearchableContact model, View v) {
        if (phones == null) {
            return;
        }
        if (phones.size() == 1) {
            Uri uri = Uri.parse("tel:" + model.getPhoneNumber().get(0));
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
        } else {
            if (model instanceof YunContactModel) {
                ContactUtils.showContactDialog(context, (YunContactModel) model);
            } else if (model instanceof PrivateContactModel) {
                ContactUtils.showContactDialog(context, (PrivateContactModel) model);
            } else if (model instanceof RecycleModel) {
                ContactUtils.showContactDialog(context, (RecycleModel) model);
            } else {
                // Unknown SearchableContact types are wrapped in a fresh YunContactModel carrying
                // only the numbers, so the same dialog can list them.
                YunContactModel cm = new YunContactModel();
                cm.setTel(model.getPhoneNumber());
                ContactUtils.showContactDialog(context, cm);
            }
        }
    }

    /**
     * When either number is empty, the other is shown alone with its location if available. When
     * both match after removing spaces, only the first is shown, following the existing inline
     * comment. Otherwise the first and second numbers go on separate lines. Locations exist only
     * for YunContactModel, so other models always show whole, space-free numbers.
     */
    private StringBuilder appendPhoneNumbers(SearchableContact model, StringBuilder content, String phone1, String phone2, boolean multiLines) {
        if (TextUtils.isEmpty(phone1)) {
            content.append(phone2);
            if (model instanceof YunContactModel) {
                if (!TextUtils.isEmpty(((YunContactModel) model).getPhoneNumberLocation(phone2))) {
                    content.append(" ");
                    content.append(((YunContactModel) model).getPhoneNumberLocation(phone2));
                }
            }
        } else if (TextUtils.isEmpty(phone2)) {
            content.append(phone1);
            if (model instanceof YunContactModel) {
                if (!TextUtils.isEmpty(((YunContactModel) model).getPhoneNumberLocation(phone1))) {
                    content.append(" ");
                    content.append(((YunContactModel) model).getPhoneNumberLocation(phone1));
                }
            }
        } else {
            String local1 = null;
            String local2 = null;
            if (model instanceof YunContactModel) {
                YunContactModel cm = (YunContactModel) model;
                local1 = cm.getPhoneNumberLocation(phone1);
                local2 = cm.getPhoneNumberLocation(phone2);
            }
            if (phone2.replace(" ", "").equals(phone1.replace(" ", ""))) { //两个都一样，第二个不加地区
                // Shortening rule for a YunContactModel with a location: a number longer than 11
                // characters is cut to 6 characters when the location is at least 8 characters
                // long, otherwise to 11, then "…" is added. Example: a 13-character number with an
                // 8-character location becomes its first 6 characters plus "…".
                if (phone1.replace(" ", "").length() > 11 && model instanceof YunContactModel && !TextUtils.isEmpty(local1)) {
                    if (local1.length() >= 8) {
                        content.append(phone1.replace(" ", "").substring(0, 6));
                    } else {
                        content.append(phone1.replace(" ", "").substring(0, 11));
                    }
                    content.append("…");
                } else if (!TextUtils.isEmpty(local1) && local1.length() >= 8 && phone1.replace(" ", "").length() > 6) {
                    content.append(phone1.replace(" ", "").substring(0, 6));
                    content.append("…");
                } else {
                    content.append(phone1.replace(" ", ""));
                }
                if (model instanceof YunContactModel && !TextUtils.isEmpty(local1)) {
                    content.append(" ");
                    content.append(local1);
                }
            } else {
                if (phone1.replace(" ", "").length() > 11 && model instanceof YunContactModel && !TextUtils.isEmpty(local1)) {
                    if (local1.length() >= 8) {
                        content.append(phone1.replace(" ", "").substring(0, 6));
                    } else {
                        content.append(phone1.replace(" ", "").substring(0, 11));
                    }
                    content.append("…");
                } else if (!TextUtils.isEmpty(local1) && local1.length() >= 8 && phone1.replace(" ", "").length() > 6) {
                    content.append(phone1.replace(" ", "").substring(0, 6));
                    content.append("…");
                } else {
                    content.append(phone1.replace(" ", ""));
                }
                if (model instanceof YunContactModel && !TextUtils.isEmpty(local1)) {
                    content.append(" ");
                    content.append(local1);
                }
                // The second number gets the same shortening rule as the first, using its own
                // location, and always starts on a new line.
                if (phone2.replace(" ", "").length() > 11 && model instanceof YunContactModel && !TextUtils.isEmpty(local2)) {
                    if (local2.length() >= 8) {
                        content.append("\n");
                        content.append(phone2.replace(" ", "").substring(0, 6));
                    } else {
                        content.append("\n");
                        content.append(phone2.replace(" ", "").substring(0, 11));
                    }
                    content.append("…");
                } else if (!TextUtils.isEmpty(local2) && local2.length() >= 8 && phone2.replace(" ", "").length() > 6) {
                    content.append("\n");
                    content.append(phone2.replace(" ", "").substring(0, 6));
                    content.append("…");
                } else {
                    content.append("\n");
                    content.append(phone2.replace(" ", ""));
                }
                if (model instanceof YunContactModel && !TextUtils.isEmpty(local2)) {
                    content.append(" ");
                    content.append(local2);
                }
            }
        }
        return content;
    }

    private String normalizePhone(String number) {
        // Null or empty input becomes "", so appendPhoneNumbers sees an empty string rather than
        // null in its isEmpty checks.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        number.replace(" ", "");
        return number;
    }


    /**
     * Unchecked cast to T; the items in the list must be T, or the cast fails where the result is
     * assigned or used.
     */
    public T getModel(int position) {
        return (T) super.getItem(position);
    }
}
