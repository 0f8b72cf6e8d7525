/*
 * Lists phone operators as a single-choice filter. Row 0 is a default entry built from a string
 * resource, followed by the options' operator_opt list. The constructor preselects the row whose
 * value equals the filter's operatorValue, otherwise row 0. A tap informs
 * OnOperatorSelectedListener and moves the highlight. clearSelection sets the index to -1 so no
 * row is highlighted.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsOperatorFilterAdapter extends RecyclerView.Adapter<OperatorFilterViewHolder> {
    private Context context;
    private List<FilterOptionsModel.Operator> operators = new ArrayList<>();
    /**
     * Adapter position of the highlighted row; -1 after clearSelection matches no row.
     */
    private int selectedIndex = 0;
    private OnOperatorSelectedListener listener;

    public ContactsOperatorFilterAdapter(Context context, FilterOptionsModel optionsModel, ContactsFilter filter) {
        this.context = context;
        String[] operatorNames = {"运营商", "中国电信", "中国移动", "中国联通"};

        // The default entry has only a name, so its value stays unset; it always sits at position
        // 0.
        FilterOptionsModel.Operator defaultOperator = new FilterOptionsModel.Operator();
        defaultOperator.name = context.getString(R.string.contacts_filter_operator_default);
        operators.add(defaultOperator);
        if (optionsModel.operator_opt != null) {
            operators.addAll(optionsModel.operator_opt);
        }

        // Preselection needs options, a filter and a non-empty operatorValue; the first operator
        // with an equal non-empty value wins.
        if (optionsModel.operator_opt != null && filter != null && !TextUtils.isEmpty(filter.operatorValue)) {
            for (FilterOptionsModel.Operator o : optionsModel.operator_opt) {
                if (o != null && !TextUtils.isEmpty(o.value) && filter.operatorValue.equals(o.value)) {
                    // indexOf searches the combined list, so the index is shifted by the default
                    // entry; for example, a match on the second option gives position 2.
                    selectedIndex = operators.indexOf(o);
                    break;
                }
            }
        }
    }

    public void setListener(OnOperatorSelectedListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return operators == null ? 0 : operators.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorFilterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull OperatorFilterViewHolder holder, int position) {
        final FilterOptionsModel.Operator operator = operators.get(position);
        // A hidden row is made visible again here when a recycled view is reused for a valid entry.
        if (operator == null || TextUtils.isEmpty(operator.name)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        // The selected row gets its own text color, bold and a white background; the other rows
        // get the alternate color, normal weight and a grey background.
        if (position == selectedIndex) {
            holder.textView.setTextColor(0xFF2777F8);
            holder.textView.getPaint().setFakeBoldText(true);
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            holder.textView.setTextColor(0x801A2734);
            holder.textView.getPaint().setFakeBoldText(false);
            holder.itemView.setBackgroundResource(R.color.ff_F6F7F8);
        }
        holder.textView.setText(operator.name);
        holder.itemView.setOnClickListener(v -> selectOperator(operator, position, v));
    }

    /**
     * The selection moves only when a listener is set; the listener is called before the highlight
     * changes and the list rebinds.
     */
    private void selectOperator(FilterOptionsModel.Operator operator, int pos, View v) {
        if (null == listener) {
            return;
        }

        listener.onSelected(operator);
        this.selectedIndex = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OperatorFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_attribution_item, parent, false);
        return new OperatorFilterViewHolder(this, view);
    }
}
