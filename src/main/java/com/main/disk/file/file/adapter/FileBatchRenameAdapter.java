/*
 * Drives a RecyclerView screen for batch renaming files, in which each row is a BatchRenameRule
 * whose key picks both the layout and the binder. Each row's processor model holds the rule
 * settings that the row edits in place. Binders fill a row from its model, in most cases writing a
 * default back into the model where a field is empty. They then attach listeners that update the
 * model and notify the FileActionListener. Each editable rule kind has a binding flag that is
 * cleared while its row is filled and set afterwards, so listeners fired by those programmatic
 * updates do not reach the callback. Result rows pair an old and a new FileTaskInfo, and
 * setRuleModel replaces the supported rule rows with those of a chosen RenameRule, starting at
 * index 1.
 */
package com.main.disk.file.file.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.file.file.model.AddSeparatorRule;
import com.main.disk.file.file.model.AddStringRule;
import com.main.disk.file.file.model.BaseFileModel;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.DeleteCharacterRule;
import com.main.disk.file.file.model.FilePairModel;
import com.main.disk.file.file.model.FileTaskInfo;
import com.main.disk.file.file.model.FileTypeCodeModel;
import com.main.disk.file.file.model.FullHalfWidthRule;
import com.main.disk.file.file.model.MoveCharacterRule;
import com.main.disk.file.file.model.MusicArgRule;
import com.main.disk.file.file.model.PicArgRule;
import com.main.disk.file.file.model.ReceiveTypeModel;
import com.main.disk.file.file.model.RenameFindReplace;
import com.main.disk.file.file.model.RenameRule;
import com.main.disk.file.file.model.SerialNumberRule;
import com.main.disk.file.file.model.SuffixRule;
import com.main.disk.file.file.model.TextRule;
import com.main.push.view.NewInputDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Row types are chosen by string key, and view types are indexes into BatchRenameRule.RULE_KEYS.
 * Every user action is forwarded through the single FileActionListener set with setCallback, and
 * when that listener is null the model may still change but nothing is reported.
 */
public class FileBatchRenameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, resolve strings and show dialogs and toasts; several paths cast it to
     * Activity, FileRenameActivity or SwipeBackActivity, so it is expected to be the hosting
     * activity.
     */
    private Context context;
    FileActionListener callback;
    /**
     * Stored by reference from the constructor, so setRuleModel's removals and insertions change
     * the caller's list as well.
     */
    List<BatchRenameRule> ruleItems;
    /**
     * Controls whether the grey overlay and combine layout of the select-combine header are shown;
     * changed through setCombineVisible, which refreshes row 0.
     */
    private boolean combineVisible;
    /**
     * Title shown in the modify-combine header. It is only applied when non-empty, so an empty or
     * null name leaves the layout's own text.
     */
    private String combineName;
    /**
     * Set by setRuleModel and used only for the select-combine header title; while null, that
     * title keeps its layout text.
     */
    private RenameRule ruleModel;
    /**
     * One flag per rule kind, shared by every row of that kind. Each is false while its binder
     * pushes model values into views and true after, and listeners check it before calling back.
     */
    private boolean bindingAddCharacter, bindingFindReplace, bindingMoveCharacter, bindingUpLow, bindingMusArg, bindingPicArg,
            bindingSeparator, bindingSimTra, bindingSerial, bindingModifySuffix, bindingModifyName, bindingFullHalf;
    /**
     * Same guard for delete-character rows, except that their listeners still write to the model
     * while it is false and only skip the callback.
     */
    boolean bindingDeleteCharacters;
    /**
     * Threshold compared with countVisibleRules to decide whether the add-rule row is shown.
     */
    private int maxRules;

    /**
     * Leaves combineName null, so the modify-combine header keeps its layout title until
     * setCombineName is called.
     */
    public FileBatchRenameAdapter(Context context, List<BatchRenameRule> ruleItems, int maxRules) {
        this.context = context;
        this.ruleItems = ruleItems;
        this.maxRules = maxRules;
    }

    /**
     * Same as the other constructor but seeds the combine header title.
     */
    public FileBatchRenameAdapter(Context context, List<BatchRenameRule> ruleItems, String name, int maxRules) {
        this.context = context;
        this.ruleItems = ruleItems;
        this.combineName = name;
        this.maxRules = maxRules;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns BatchRenameRule.indexOfKey, so it
        // must be a valid index into RULE_KEYS or this lookup throws.
        switch (BatchRenameRule.RULE_KEYS[viewType]) {
            case "rename_select_rule_combine":
                return new FileBatchRenameAdapter.SelectRuleCombineViewHolder(inflateItemView(R.layout.layout_batch_rename_chose_combine));
            case "rename_modify_rule_combine":
                return new FileBatchRenameAdapter.ModifyRuleCombineViewHolder(inflateItemView(R.layout.layout_batch_rename_combine_edit_header));
            case "rename_add_rule":
                return new FileBatchRenameAdapter.AddRuleViewHolder(inflateItemView(R.layout.layout_rename_add_rule));
            case "rename_add_rule_combine":
                return new FileBatchRenameAdapter.AddRuleCombineViewHolder(inflateItemView(R.layout.layout_rename_add_rule_combine));
            case "rename_modify_name":
                return new FileBatchRenameAdapter.ModifyNameViewHolder(inflateItemView(R.layout.layout_rename_modify_name));
            case "rename_add_separator":
                return new FileBatchRenameAdapter.AddSeparatorViewHolder(inflateItemView(R.layout.layout_rename_add_separator));
            case "rename_add_character":
                return new FileBatchRenameAdapter.AddCharacterViewHolder(inflateItemView(R.layout.layout_rename_add_character));
            case "rename_move_character":
                return new FileBatchRenameAdapter.MoveCharacterViewHolder(inflateItemView(R.layout.layout_rename_move_character));
            case "rename_modify_suffix":
                return new FileBatchRenameAdapter.ModifySuffixViewHolder(inflateItemView(R.layout.layout_rename_modify_suffix));
            case "rename_pic_arg":
                return new FileBatchRenameAdapter.PicArgViewHolder(inflateItemView(R.layout.layout_rename_pic_arg));
            case "rename_mus_arg":
                return new FileBatchRenameAdapter.MusArgViewHolder(inflateItemView(R.layout.layout_rename_mus_arg));
            case "rename_full_to_half_corner":
                return new FileBatchRenameAdapter.RenameFullToHalfViewHolder(inflateItemView(R.layout.layout_rename_full_to_half_type));
            case "rename_find_replace":
                return new FileBatchRenameAdapter.RenameFindReplaceViewHolder(inflateItemView(R.layout.layout_rename_replace_character));
            case "rename_case_letter_replace":
                return new FileBatchRenameAdapter.RenameUpAndLowViewHolder(inflateItemView(R.layout.layout_rename_upcase_to_lowcase_type));
            case "rename_conversion_characters":
                return new FileBatchRenameAdapter.RenameSimAndTraViewHolder(inflateItemView(R.layout.layout_rename_simple_to_tradition_type));
            case "rename_delete_character":
                return new FileBatchRenameAdapter.RenameDeleteCharactersViewHolder(inflateItemView(R.layout.layout_rename_delete_type));
            case "rename_results_show_title":
                return new BaseRecycleViewHolder(inflateItemView(R.layout.layout_rename_results_show));
            case "rename_results_show_list":
                return new FileBatchRenameAdapter.ResultsShowViewHolder(inflateItemView(R.layout.layout_rename_result_show_item));
            case "rename_confirm_batch_modify_name":
                return new FileBatchRenameAdapter.ConfirmBatchModifyHolder(inflateItemView(R.layout.layout_rename_confirm));
            // The default label falls through to the serial-number case, so any key not listed
            // above gets the serial-number holder and layout.
            default:

            case "rename_and_add_serial_number":
                return new FileBatchRenameAdapter.AddNameOrModifySerialViewHolder(inflateItemView(R.layout.layout_rename_modify_name_add_serial));
        }
    }

    /**
     * Inflated without a parent, so the root's layout_* attributes from the XML are not applied
     * and the RecyclerView supplies default layout params.
     */
    private View inflateItemView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The processor may be null (for header, title and confirm rows), and each binder checks
        // the model type before using it.
        final BatchRenameRule batchRenameRule = getItem(position);
        final BaseFileModel model = batchRenameRule.getProcessor();
        // Runs for every row before the key-specific binder, and only acts when the holder is a
        // BaseRuleViewHolder.
        bindBaseRuleHolder(holder, position, model);
        // This key switch must stay in step with the one in onCreateViewHolder, since each binder
        // silently does nothing if the holder is not the type it expects.
        switch (batchRenameRule.getKey()) {
            case "rename_select_rule_combine":
                bindSelectRuleCombineHolder(holder);
                break;
            case "rename_modify_rule_combine":
                bindModifyRuleCombineHolder(holder);
                break;
            case "rename_add_rule":
                bindAddRuleHolder(holder);
                break;
            case "rename_add_rule_combine":
                bindAddRuleCombineHolder(holder);
                break;
            case "rename_add_separator":
                bindAddSeparatorHolder(holder, position, model);
                break;
            case "rename_add_character":
                bindAddCharacterHolder(holder, model);
                break;
            case "rename_move_character":
                bindMoveCharacterHolder(holder, model);
                break;
            case "rename_modify_suffix":
                bindModifySuffixHolder(holder, model);
                break;
            case "rename_pic_arg":
                bindPicArgHolder(holder, model);
                break;
            case "rename_mus_arg":
                bindMusArgHolder(holder, model);
                break;
            case "rename_full_to_half_corner":
                bindFullToHalfHolder(holder, model);
                break;
            case "rename_find_replace":
                bindFindReplaceHolder(holder, position, model);
                break;
            case "rename_case_letter_replace":
                bindUpAndLowHolder(holder, model);
                break;
            case "rename_conversion_characters":
                bindSimTraHolder(holder, model);
                break;
            case "rename_delete_character":
                bindDeleteCharactersHolder(holder, model);
                break;
            case "rename_results_show_list":
                bindResultsShowHolder(holder, position, model);
                break;
            case "rename_and_add_serial_number":
                bindSerialRuleHolder(holder, position, model);
                break;
            case "rename_modify_name":
                bindModifyNameHolder(holder, position, model);
                break;
            case "rename_confirm_batch_modify_name":
                bindConfirmHolder(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the common rule header: the rule name, the delete button and a throttled click that
     * reports the row position through onOpenAt.
     */
    private void bindBaseRuleHolder(@NonNull RecyclerView.ViewHolder holder, final int position, BaseFileModel model) {
        if (holder instanceof BaseRuleViewHolder) {
            final BaseRuleViewHolder baseRuleViewHolder = (BaseRuleViewHolder) holder;
            if (model != null) {
                // A model without a name takes the text the header view already shows, so later
                // binds and the host see a non-empty name.
                if (!TextUtils.isEmpty(model.getName())) {
                    baseRuleViewHolder.btvRuleName.setSubTitle(model.getName());
                } else {
                    model.setName(baseRuleViewHolder.btvRuleName.getSubTitleText());
                }
            }
            // The delete button appears only for enabled rule items and is removed from layout
            // otherwise.
            baseRuleViewHolder.ruleDelete.setVisibility(getItem(position).isEnabled() ? View.VISIBLE : View.GONE);
            baseRuleViewHolder.ruleDelete.setOnRuleDeleteListener(() -> showDeleteRuleConfirm(position));
            RxUtils.onThrottledClick(baseRuleViewHolder.btvRuleName, unused -> this.onRuleItemClicked(position, unused));
        }
    }

    /**
     * Removal happens only after the user confirms, and only when the context is a
     * FileRenameActivity; the context is cast to Activity first, so a non-Activity context throws
     * before the dialog opens.
     */
    private void showDeleteRuleConfirm(int position) {
        String title = context.getString(R.string.rename_rule_delete_confirm);
        DialogUtils.showConfirmDialog((Activity) context, title, new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmOrCancel(boolean confirm) {
                if (confirm) {
                    if (context instanceof FileRenameActivity) {
                        ((FileRenameActivity) context).removeRule(position);
                    }
                }
            }
        });
    }

    /**
     * Reports the tapped rule row's position to the host through onOpenAt.
     */
    private void onRuleItemClicked(int position, Void unused) {
        if (callback != null) {
            callback.onOpenAt(position);
        }
    }

    /**
     * The add-rule row is hidden once countVisibleRules exceeds maxRules. For example, with
     * maxRules 5 it is still shown at 5 counted rules and hidden at 6.
     */
    private void bindAddRuleHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AddRuleViewHolder) {
            final AddRuleViewHolder headerHolder = (AddRuleViewHolder) holder;
            int count = this.countVisibleRules();
            if (count > maxRules) {
                headerHolder.llAddRule.setVisibility(View.GONE);
            } else {
                headerHolder.llAddRule.setVisibility(View.VISIBLE);
            }
            // The click handler is attached even while the row is hidden, so it only matters once
            // the row becomes visible again.
            RxUtils.onThrottledClick(headerHolder.llAddRule, unused -> this.onAddRuleClicked(unused));
        }
    }

    /**
     * Calls onSelectAll on the host when the add-rule row is tapped.
     */
    private void onAddRuleClicked(Void unused) {
        if (callback != null) {
            callback.onSelectAll();
        }
    }

    /**
     * Counts every row except result rows, the result title, the two add-rule rows and the confirm
     * row. For example, [select combine, separator, add character, results title, result, result,
     * add rule, confirm] gives 3, because the combine header is counted too.
     */
    private int countVisibleRules() {
        int count = 0;
        for (BatchRenameRule ruleItem : ruleItems) {
            if (!TextUtils.equals(ruleItem.getKey(), "rename_results_show_list") &&
                    !TextUtils.equals(ruleItem.getKey(), "rename_results_show_title") &&
                    !TextUtils.equals(ruleItem.getKey(), "rename_add_rule") &&
                    !TextUtils.equals(ruleItem.getKey(), "rename_add_rule_combine") &&
                    !TextUtils.equals(ruleItem.getKey(), "rename_confirm_batch_modify_name")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Refreshes only row 0, the position where the combine header is expected to sit; setRuleModel
     * keeps that slot by inserting at index 1.
     */
    public void setCombineName(String combineName) {
        this.combineName = combineName;
        notifyItemChanged(0);
    }

    public String getCombineName() {
        return combineName;
    }

    /**
     * Applies the rule-model title when one is set, and shows or hides the grey view and the
     * combine layout together according to combineVisible.
     */
    private void bindSelectRuleCombineHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof SelectRuleCombineViewHolder) {
            final SelectRuleCombineViewHolder selectRuleCombineViewHolder = (SelectRuleCombineViewHolder) holder;
            if (ruleModel != null) {
                selectRuleCombineViewHolder.tvTitle.setText(ruleModel.getRuleName());
            }
            if (combineVisible) {
                selectRuleCombineViewHolder.viewGray.setVisibility(View.VISIBLE);
                selectRuleCombineViewHolder.layoutCombine.setVisibility(View.VISIBLE);
            } else {
                selectRuleCombineViewHolder.viewGray.setVisibility(View.GONE);
                selectRuleCombineViewHolder.layoutCombine.setVisibility(View.GONE);
            }
            // Tapping the combine layout calls onClearSelection on the host; the click is attached
            // even when the layout is hidden.
            RxUtils.onThrottledClick(selectRuleCombineViewHolder.layoutCombine, unused -> this.onSelectRuleCombineClicked(unused));
        }
    }

    private void onSelectRuleCombineClicked(Void unused) {
        if (callback != null) {
            callback.onClearSelection();
        }
    }

    /**
     * Shows combineName only when it is non-empty and forwards taps on the header to onCopy.
     */
    private void bindModifyRuleCombineHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ModifyRuleCombineViewHolder) {
            final ModifyRuleCombineViewHolder modifyRuleCombineViewHolder = (ModifyRuleCombineViewHolder) holder;
            if (!TextUtils.isEmpty(combineName)) {
                modifyRuleCombineViewHolder.tvTitle.setText(combineName);
            }
            RxUtils.onThrottledClick(modifyRuleCombineViewHolder.layoutCombine, unused -> this.onModifyRuleCombineClicked(unused));
        }
    }

    private void onModifyRuleCombineClicked(Void unused) {
        if (callback != null) {
            callback.onCopy();
        }
    }

    /**
     * Attaches both a plain click listener and a throttled click to the same view, and both paths
     * end in onRename.
     */
    private void bindAddRuleCombineHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AddRuleCombineViewHolder) {
            final AddRuleCombineViewHolder addRuleCombineViewHolder = (AddRuleCombineViewHolder) holder;
            addRuleCombineViewHolder.tvAddCombine.setOnClickListener(view -> this.onAddRuleCombineClicked(view));
            RxUtils.onThrottledClick(addRuleCombineViewHolder.tvAddCombine, unused -> this.onAddCombineSubmitted(unused));
        }
    }

    private void onAddRuleCombineClicked(View view) {
        if (callback != null) {
            callback.onRename();
        }
    }

    private void onAddCombineSubmitted(Void unused) {
        if (callback != null) {
            callback.onRename();
        }
    }

    /**
     * Clicks on the confirm button are throttled to the first one in each 800 ms window before
     * onRefresh is called.
     */
    private void bindConfirmHolder(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ConfirmBatchModifyHolder) {
            final ConfirmBatchModifyHolder confirmBatchModifyHolder = (ConfirmBatchModifyHolder) holder;
            com.jakewharton.rxbinding.view.RxView.clicks(confirmBatchModifyHolder.btnConfirm)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(unused -> this.onConfirmClicked(unused));
        }
    }

    private void onConfirmClicked(Void unused) {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Fills the serial-number row with the rule's values, falling back to defaults of an empty
     * uniform name, a localized prefix label, a localized position label, start 1, minimum 1 and a
     * localized "without" suffix. Each default except the minimum is read back from the view into
     * the rule, so the rule stores exactly what is displayed.
     */
    private void bindSerialRuleHolder(@NonNull RecyclerView.ViewHolder holder, final int position, BaseFileModel model) {
        if (holder instanceof AddNameOrModifySerialViewHolder) {
            final AddNameOrModifySerialViewHolder serialRuleViewHolder = (AddNameOrModifySerialViewHolder) holder;
            if (model instanceof SerialNumberRule) {
                // Cleared before the listeners below are attached and the subtitles set, so
                // text-change callbacks raised by setSubTitle neither overwrite the rule nor call
                // the host.
                bindingSerial = false;
                final SerialNumberRule serialNumberRule = (SerialNumberRule) model;
                // These three rows are pickers handled by the host; each reports this row's
                // position through a different callback method.
                RxUtils.onThrottledClick(serialRuleViewHolder.btvSerialAddTo, unused -> this.onSerialAddToClicked(position, unused));
                RxUtils.onThrottledClick(serialRuleViewHolder.btvSerialPosition, unused -> this.onSerialPositionClicked(position, unused));
                RxUtils.onThrottledClick(serialRuleViewHolder.btvSeparator, unused -> this.onSerialSeparatorClicked(position, unused));
                serialRuleViewHolder.btvStartSerial.setOnTextInputChangeListener(text -> this.onSerialStartChanged(serialNumberRule, text));
                serialRuleViewHolder.btvSerialMin.setOnTextInputChangeListener(text -> this.onSerialMinChanged(serialNumberRule, text));
                serialRuleViewHolder.btvUniformlyModify.setOnTextInputChangeListener(text -> this.onUniformNameChanged(serialNumberRule, serialRuleViewHolder, text));
                if (!TextUtils.isEmpty(serialNumberRule.getFileName())) {
                    serialRuleViewHolder.btvUniformlyModify.setSubTitle(serialNumberRule.getFileName());
                } else {
                    serialRuleViewHolder.btvUniformlyModify.setSubTitle("");
                    serialNumberRule.setFileName(serialRuleViewHolder.btvUniformlyModify.getSubTitleText());
                }
                if (!TextUtils.isEmpty(serialNumberRule.getPrefix())) {
                    serialRuleViewHolder.btvSerialAddTo.setSubTitle(serialNumberRule.getPrefix());
                } else {
                    serialRuleViewHolder.btvSerialAddTo.setSubTitle(context.getString(R.string.rename_now_project_name));
                    serialNumberRule.setPrefix(serialRuleViewHolder.btvSerialAddTo.getSubTitleText());
                }
                if (!TextUtils.isEmpty(serialNumberRule.getSeparatorText())) {
                    serialRuleViewHolder.btvSerialPosition.setSubTitle(serialNumberRule.getSeparatorText());
                } else {
                    serialRuleViewHolder.btvSerialPosition.setSubTitle(context.getString(R.string.rename_name_after));
                    serialNumberRule.setSeparatorText(serialRuleViewHolder.btvSerialPosition.getSubTitleText());
                }
                if (!TextUtils.isEmpty(serialNumberRule.getStartSerial())) {
                    serialRuleViewHolder.btvStartSerial.setSubTitle(serialNumberRule.getStartSerial());
                } else {
                    serialRuleViewHolder.btvStartSerial.setSubTitle("1");
                    serialNumberRule.setStartSerial(serialRuleViewHolder.btvStartSerial.getSubTitleText());
                }
                // This branch checks getSerialPosition but, when it is empty, writes the default
                // "1" through setSerialLen instead of reading the view back.
                if (!TextUtils.isEmpty(serialNumberRule.getSerialPosition())) {
                    serialRuleViewHolder.btvSerialMin.setSubTitle(serialNumberRule.getSerialPosition());
                } else {
                    serialRuleViewHolder.btvSerialMin.setSubTitle("1");
                    serialNumberRule.setSerialLen("1");
                }
                if (!TextUtils.isEmpty(serialNumberRule.getSuffix())) {
                    serialRuleViewHolder.btvSeparator.setSubTitle(serialNumberRule.getSuffix());
                } else {
                    serialRuleViewHolder.btvSeparator.setSubTitle(context.getString(R.string.rename_without));
                    serialNumberRule.setSuffix(serialRuleViewHolder.btvSeparator.getSubTitleText());
                }
                // From here on, edits in this row update the SerialNumberRule and ask the host to
                // refresh through onDetails.
                bindingSerial = true;
            }
            // Limit listeners are attached even when the model is not a SerialNumberRule; they
            // only show a toast with the reported maximum.
            serialRuleViewHolder.btvStartSerial.setInputMaxNumberListener(len -> this.showStartSerialLimit(len));
            serialRuleViewHolder.btvSerialMin.setInputMaxNumberListener(len -> this.showMinSerialLimit(len));
        }
    }

    /**
     * Ignored until the row has finished binding, then forwards the position through
     * onSelectCount.
     */
    private void onSerialAddToClicked(int position, Void unused) {
        if (bindingSerial && callback != null) {
            callback.onSelectCount(position);
        }
    }

    private void onSerialPositionClicked(int position, Void unused) {
        if (bindingSerial && callback != null) {
            callback.onDeleteAt(position);
        }
    }

    private void onSerialSeparatorClicked(int position, Void unused) {
        if (bindingSerial && callback != null) {
            callback.onMoveAt(position);
        }
    }

    /**
     * Stores the raw text as the start serial; this method does no numeric validation.
     */
    private void onSerialStartChanged(SerialNumberRule serialNumberRule, String text) {
        if (bindingSerial && callback != null) {
            serialNumberRule.setStartSerial(text);
            callback.onDetails();
        }
    }

    private void onSerialMinChanged(SerialNumberRule serialNumberRule, String text) {
        if (bindingSerial && callback != null) {
            serialNumberRule.setSerialLen(text);
            callback.onDetails();
        }
    }

    /**
     * A non-empty uniform name forces the prefix row to the "new name" label, stores that label
     * through the two-argument setPrefix, and makes the row unclickable and grey. Clearing the
     * name restores clickability and colour but leaves the prefix text as it was.
     */
    private void onUniformNameChanged(SerialNumberRule serialNumberRule, AddNameOrModifySerialViewHolder serialRuleViewHolder, String text) {
        if (bindingSerial && callback != null) {
            serialNumberRule.setFileName(text);
            if (!TextUtils.isEmpty(text)) {
                //填写统一名称时禁用第二行
                serialRuleViewHolder.btvSerialAddTo.setSubTitle(R.string.rename_new_name);
                serialNumberRule.setPrefix(serialRuleViewHolder.btvSerialAddTo.getSubTitleText(), 1);
                serialRuleViewHolder.btvSerialAddTo.setClickable(false);
                serialRuleViewHolder.btvSerialAddTo.setSubTitleColor(R.color.circle_topic_reply_secondary);
            } else {
                serialRuleViewHolder.btvSerialAddTo.setClickable(true);
                serialRuleViewHolder.btvSerialAddTo.setSubTitleColor(R.color.color_ff_1a2734);
            }
            callback.onDetails();
        }
    }

    /**
     * Both serial limit toasts use the rename_input_max_number1 string, while the position fields
     * elsewhere use rename_input_max_number.
     */
    private void showStartSerialLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number1, len);
        ToastUtils.show(context, tip, 2);
    }

    private void showMinSerialLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number1, len);
        ToastUtils.show(context, tip, 2);
    }

    /**
     * Fills the single text field of a TextRule row, storing the displayed text back into the rule
     * when the rule's text is empty.
     */
    private void bindModifyNameHolder(@NonNull RecyclerView.ViewHolder holder, final int position, BaseFileModel model) {
        if (holder instanceof ModifyNameViewHolder) {
            final ModifyNameViewHolder modifyNameViewHolder = (ModifyNameViewHolder) holder;
            if (model instanceof TextRule) {
                bindingModifyName = false;
                final TextRule textRule = (TextRule) model;
                modifyNameViewHolder.btvUniformlyModify.setOnTextInputChangeListener(text -> this.onModifyNameChanged(textRule, text));
                if (!TextUtils.isEmpty(textRule.getText())) {
                    modifyNameViewHolder.btvUniformlyModify.setSubTitle(textRule.getText());
                } else {
                    modifyNameViewHolder.btvUniformlyModify.setSubTitle("");
                    textRule.setText(modifyNameViewHolder.btvUniformlyModify.getSubTitleText());
                }
                bindingModifyName = true;
            }
        }
    }

    /**
     * Replaces the rule text with every edit once binding is done and asks the host to refresh.
     */
    private void onModifyNameChanged(TextRule textRule, String text) {
        if (bindingModifyName && callback != null) {
            textRule.setText(text);
            callback.onDetails();
        }
    }

    /**
     * Binds the checkbox group and the free-text field of a DeleteCharacterRule row. A new
     * TextWatcher is added on each bind, so a recycled EditText can carry watchers from earlier
     * binds.
     */
    private void bindDeleteCharactersHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof RenameDeleteCharactersViewHolder) {
            final RenameDeleteCharactersViewHolder deleteCharactersViewHolder = (RenameDeleteCharactersViewHolder) holder;
            if (model instanceof DeleteCharacterRule) {
                bindingDeleteCharacters = false;
                final DeleteCharacterRule deleteCharacterRule = (DeleteCharacterRule) model;
                deleteCharactersViewHolder.checkDelete.setOnCheckBoxListener((key, ischecked) -> this.onDeleteCharacterChecked(deleteCharacterRule,
                        key, ischecked));
                deleteCharactersViewHolder.editDelete.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The model is updated before the flag check, so the setText call further
                        // down also writes into the rule, but the host is only told once binding
                        // has finished.
                        deleteCharacterRule.setDeleteText(editable.toString());
                        if (bindingDeleteCharacters && callback != null) {
                            callback.onDetails();
                        }
                    }
                });
                // Pushes the stored options into the checkbox view while the flag is false, so
                // resulting checkbox callbacks update the rule without calling back.
                deleteCharactersViewHolder.checkDelete.setCheckModel(deleteCharacterRule.getSelectedOptions());
                if (!TextUtils.isEmpty(deleteCharacterRule.getDeleteText())) {
                    deleteCharactersViewHolder.editDelete.setText(deleteCharacterRule.getDeleteText());
                }
                // Set only after the text is restored, which keeps the setText call above from
                // reaching the callback.
                bindingDeleteCharacters = true;
            }
        }
    }

    /**
     * Records each option toggle on the rule regardless of binding state, and notifies the host
     * only after binding.
     */
    private void onDeleteCharacterChecked(DeleteCharacterRule deleteCharacterRule, int key, boolean ischecked) {
        deleteCharacterRule.setOption(key, ischecked);
        if (bindingDeleteCharacters && callback != null) {
            callback.onDetails();
        }
    }

    /**
     * Maps the model's type code to one of three radio buttons: 10 to rbTraToSim, 11 to
     * rbSimToTraHk and 12 to rbSimToTraTw. Any other code clears all three.
     */
    private void bindSimTraHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof RenameSimAndTraViewHolder) {
            final RenameSimAndTraViewHolder simAndTraViewHolder = (RenameSimAndTraViewHolder) holder;
            if (model instanceof FileTypeCodeModel) {
                bindingSimTra = false;
                final FileTypeCodeModel fileTypeCodeModel = (FileTypeCodeModel) model;
                simAndTraViewHolder.rbSimToTraHk.setOnCheckedChangeListener((compoundButton, ischecked) ->
                        FileBatchRenameAdapter.this.onSimToTraHkChecked(fileTypeCodeModel, compoundButton, ischecked));
                simAndTraViewHolder.rbSimToTraTw.setOnCheckedChangeListener((compoundButton, ischecked) ->
                        FileBatchRenameAdapter.this.onSimToTraTwChecked(fileTypeCodeModel, compoundButton, ischecked));
                simAndTraViewHolder.rbTraToSim.setOnCheckedChangeListener((compoundButton, ischecked) ->
                        FileBatchRenameAdapter.this.onTraToSimChecked(fileTypeCodeModel, compoundButton, ischecked));
                // setChecked(true) here fires the matching listener, which rewrites the same type
                // code; with the flag still false, no callback is made.
                switch (fileTypeCodeModel.getType()) {
                    case 10:
                        simAndTraViewHolder.rbTraToSim.setChecked(true);
                        break;
                    case 11:
                        simAndTraViewHolder.rbSimToTraHk.setChecked(true);
                        break;
                    case 12:
                        simAndTraViewHolder.rbSimToTraTw.setChecked(true);
                        break;
                    default:
                        simAndTraViewHolder.rbTraToSim.setChecked(false);
                        simAndTraViewHolder.rbSimToTraHk.setChecked(false);
                        simAndTraViewHolder.rbSimToTraTw.setChecked(false);
                        break;
                }
                bindingSimTra = true;
            }
        }
    }

    /**
     * Acts only when the button becomes checked, so the unchecking of the previous choice is
     * ignored. This kind calls setSelectMode(true) on the host rather than onDetails.
     */
    private void onSimToTraHkChecked(FileTypeCodeModel fileTypeCodeModel, CompoundButton compoundButton, boolean ischecked) {
        if (ischecked) {
            fileTypeCodeModel.setType(11);
            if (bindingSimTra && callback != null) {
                callback.setSelectMode(true);
            }
        }
    }

    private void onSimToTraTwChecked(FileTypeCodeModel fileTypeCodeModel, CompoundButton compoundButton, boolean ischecked) {
        if (ischecked) {
            fileTypeCodeModel.setType(12);
            if (bindingSimTra && callback != null) {
                callback.setSelectMode(true);
            }
        }
    }

    private void onTraToSimChecked(FileTypeCodeModel fileTypeCodeModel, CompoundButton compoundButton, boolean ischecked) {
        if (ischecked) {
            fileTypeCodeModel.setType(10);
            if (bindingSimTra && callback != null) {
                callback.setSelectMode(true);
            }
        }
    }

    /**
     * Maps type code 10 to rbUpToLow and 11 to rbLowToUp; any other code unchecks both buttons.
     */
    private void bindUpAndLowHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof RenameUpAndLowViewHolder) {
            final RenameUpAndLowViewHolder simAndTraViewHolder = (RenameUpAndLowViewHolder) holder;
            if (model instanceof ReceiveTypeModel) {
                bindingUpLow = false;
                final ReceiveTypeModel receiveTypeModel = (ReceiveTypeModel) model;
                simAndTraViewHolder.rgUpLow.setOnCheckedChangeListener((radioGroup, i) -> this.onUpLowChecked(receiveTypeModel, radioGroup, i));
                switch (receiveTypeModel.getType()) {
                    case 10:
                        simAndTraViewHolder.rbUpToLow.setChecked(true);
                        break;
                    case 11:
                        simAndTraViewHolder.rbLowToUp.setChecked(true);
                        break;
                    default:
                        simAndTraViewHolder.rbLowToUp.setChecked(false);
                        simAndTraViewHolder.rbUpToLow.setChecked(false);
                        break;
                }
                bindingUpLow = true;
            }
        }
    }

    /**
     * Translates the checked radio id back to a type code. An unknown id, such as the -1 a cleared
     * RadioGroup reports, leaves the type unchanged but still notifies the host after binding.
     */
    private void onUpLowChecked(ReceiveTypeModel receiveTypeModel, RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_up_to_low:
                receiveTypeModel.setType(10);
                break;
            case R.id.rb_low_to_up:
                receiveTypeModel.setType(11);
                break;
            default:
                break;
        }
        if (bindingUpLow && callback != null) {
            callback.onDetails();
        }
    }

    /**
     * The rule's replace value is shown in the find-character row, its find value in the find-type
     * row, and its pattern in the replace-to row, and the two text listeners write back in the
     * same crossed way. An empty find value defaults to the localized "normal" type label.
     */
    private void bindFindReplaceHolder(@NonNull RecyclerView.ViewHolder holder, final int position, BaseFileModel model) {
        if (holder instanceof RenameFindReplaceViewHolder) {
            final RenameFindReplaceViewHolder findReplaceViewHolder = (RenameFindReplaceViewHolder) holder;
            if (model instanceof RenameFindReplace) {
                bindingFindReplace = false;
                final RenameFindReplace renameFindReplace = (RenameFindReplace) model;
                findReplaceViewHolder.btvFindCharacter.setOnTextInputChangeListener(text -> this.onFindCharacterChanged(renameFindReplace, position, text));
                findReplaceViewHolder.btvReplaceTo.setOnTextInputChangeListener(text -> this.onReplaceToChanged(renameFindReplace, position, text));
                RxUtils.onThrottledClick(findReplaceViewHolder.btvFindType, unused -> this.onFindTypeClicked(position, unused));
                if (!TextUtils.isEmpty(renameFindReplace.getReplace())) {
                    findReplaceViewHolder.btvFindCharacter.setSubTitle(renameFindReplace.getReplace());
                } else {
                    findReplaceViewHolder.btvFindCharacter.setSubTitle("");
                    // Writes "" rather than reading the view back, unlike the other two fields.
                    renameFindReplace.setReplace("");
                }
                if (!TextUtils.isEmpty(renameFindReplace.getFind())) {
                    findReplaceViewHolder.btvFindType.setSubTitle(renameFindReplace.getFind());
                } else {
                    findReplaceViewHolder.btvFindType.setSubTitle(context.getString(R.string.rename_find_and_replace_type_normal));
                    renameFindReplace.setFind(findReplaceViewHolder.btvFindType.getSubTitleText());
                }
                if (!TextUtils.isEmpty(renameFindReplace.getPattern())) {
                    findReplaceViewHolder.btvReplaceTo.setSubTitle(renameFindReplace.getPattern());
                } else {
                    findReplaceViewHolder.btvReplaceTo.setSubTitle("");
                    renameFindReplace.setPattern(findReplaceViewHolder.btvReplaceTo.getSubTitleText());
                }
                bindingFindReplace = true;
            }
        }
    }

    /**
     * Edits to the text fields report the row position through onStarAt instead of onDetails.
     */
    private void onFindCharacterChanged(RenameFindReplace renameFindReplace, int position, String text) {
        if (bindingFindReplace && callback != null) {
            renameFindReplace.setReplace(text);
            callback.onStarAt(position);
        }
    }

    private void onReplaceToChanged(RenameFindReplace renameFindReplace, int position, String text) {
        if (bindingFindReplace && callback != null) {
            renameFindReplace.setPattern(text);
            callback.onStarAt(position);
        }
    }

    /**
     * Not guarded by the binding flag, since it is a user tap rather than a text change raised by
     * binding.
     */
    private void onFindTypeClicked(int position, Void unused) {
        if (callback != null) {
            callback.onShareAt(position);
        }
    }

    /**
     * Shows the stored suffix, or an empty field whose text is copied back into the rule.
     */
    private void bindModifySuffixHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof ModifySuffixViewHolder) {
            final ModifySuffixViewHolder modifySuffixViewHolder = (ModifySuffixViewHolder) holder;
            if (model instanceof SuffixRule) {
                bindingModifySuffix = false;
                final SuffixRule suffixRule = (SuffixRule) model;
                modifySuffixViewHolder.btvSuffixModify.setOnTextInputChangeListener(text -> this.onSuffixChanged(suffixRule, text));
                if (!TextUtils.isEmpty(suffixRule.getSuffix())) {
                    modifySuffixViewHolder.btvSuffixModify.setSubTitle(suffixRule.getSuffix());
                } else {
                    modifySuffixViewHolder.btvSuffixModify.setSubTitle("");
                    suffixRule.setSuffix(modifySuffixViewHolder.btvSuffixModify.getSubTitleText());
                }
                bindingModifySuffix = true;
            }
        }
    }

    /**
     * Stores each suffix edit as typed and asks the host to refresh.
     */
    private void onSuffixChanged(SuffixRule suffixRule, String text) {
        if (bindingModifySuffix && callback != null) {
            suffixRule.setSuffix(text);
            callback.onDetails();
        }
    }

    /**
     * Creates a new layout manager and argument adapter on every bind, with mode 0, filled from
     * the rule's used and unused argument lists.
     */
    private void bindPicArgHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof PicArgViewHolder) {
            final PicArgViewHolder picArgViewHolder = (PicArgViewHolder) holder;
            if (model instanceof PicArgRule) {
                bindingPicArg = false;
                final PicArgRule picArgRule = (PicArgRule) model;
                picArgViewHolder.recyclerArg.setLayoutManager(new LinearLayoutManager(context));
                RenameArgRecyclerAdapter adapter = new RenameArgRecyclerAdapter(context, 0);
                adapter.setData(picArgRule.getArgs(), picArgRule.getUnusedArgs());
                picArgViewHolder.recyclerArg.setAdapter(adapter);
                // The change listener is attached after setAdapter, and the flag is still false
                // until the next line, so any change reported during setup is not forwarded.
                adapter.setOnArgsChangeListener(argItems -> this.onPicArgChanged(picArgRule, argItems));
                bindingPicArg = true;
            }
        }
    }

    private void onPicArgChanged(PicArgRule picArgRule, List argItems) {
        if (bindingPicArg && callback != null) {
            picArgRule.setArgs(argItems);
            callback.onDetails();
        }
    }

    /**
     * Same as the picture binder, but it builds the argument adapter with mode 1 and writes
     * changes to the MusicArgRule.
     */
    private void bindMusArgHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof MusArgViewHolder) {
            final MusArgViewHolder musArgViewHolder = (MusArgViewHolder) holder;
            if (model instanceof MusicArgRule) {
                bindingMusArg = false;
                final MusicArgRule musicArgRule = (MusicArgRule) model;
                musArgViewHolder.recyclerArg.setLayoutManager(new LinearLayoutManager(context));
                RenameArgRecyclerAdapter adapter = new RenameArgRecyclerAdapter(context, 1);
                adapter.setData(musicArgRule.getArgs(), musicArgRule.getUnusedArgs());
                musArgViewHolder.recyclerArg.setAdapter(adapter);
                adapter.setOnArgsChangeListener(argItems -> this.onMusArgChanged(musicArgRule, argItems));
                bindingMusArg = true;
            }
        }
    }

    private void onMusArgChanged(MusicArgRule musicArgRule, List argItems) {
        if (bindingMusArg && callback != null) {
            musicArgRule.setArgs(argItems);
            callback.onDetails();
        }
    }

    /**
     * Maps codes 10, 12, 13 and 14 to the four width radio buttons; any other code, including 11,
     * clears all four.
     */
    private void bindFullToHalfHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof RenameFullToHalfViewHolder) {
            final RenameFullToHalfViewHolder fullToHalfViewHolder = (RenameFullToHalfViewHolder) holder;
            if (model instanceof FullHalfWidthRule) {
                bindingFullHalf = false;
                final FullHalfWidthRule ruleModel = (FullHalfWidthRule) model;
                fullToHalfViewHolder.rgFullHalf.setOnCheckedChangeListener((radioGroup, i) -> this.onFullToHalfChecked(ruleModel, radioGroup, i));
                switch (ruleModel.getType()) {
                    case 10:
                        fullToHalfViewHolder.rbFullToHalfCh.setChecked(true);
                        break;
                    case 12:
                        fullToHalfViewHolder.rbFullToHalfEn.setChecked(true);
                        break;
                    case 13:
                        fullToHalfViewHolder.rbHalfToFullCh.setChecked(true);
                        break;
                    case 14:
                        fullToHalfViewHolder.rbHalfToFullEn.setChecked(true);
                        break;
                    default:
                        fullToHalfViewHolder.rbFullToHalfCh.setChecked(false);
                        fullToHalfViewHolder.rbFullToHalfEn.setChecked(false);
                        fullToHalfViewHolder.rbHalfToFullCh.setChecked(false);
                        fullToHalfViewHolder.rbHalfToFullEn.setChecked(false);
                        break;
                }
                bindingFullHalf = true;
            }
        }
    }

    /**
     * Translates the checked radio id into the code used by the binder above; an unmatched id
     * keeps the old code but still notifies the host after binding.
     */
    private void onFullToHalfChecked(FullHalfWidthRule ruleModel, RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_full_to_half_ch:
                ruleModel.setType(10);
                break;
            case R.id.rb_full_to_half_en:
                ruleModel.setType(12);
                break;
            case R.id.rb_half_to_full_ch:
                ruleModel.setType(13);
                break;
            case R.id.rb_half_to_full_en:
                ruleModel.setType(14);
                break;
            default:
                break;
        }
        if (bindingFullHalf && callback != null) {
            callback.onDetails();
        }
    }

    /**
     * Fills the from and to positions with the stored values, or "1" for each when empty, storing
     * the displayed default back into the rule.
     */
    private void bindMoveCharacterHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof MoveCharacterViewHolder) {
            final MoveCharacterViewHolder moveCharacterViewHolder = (MoveCharacterViewHolder) holder;
            if (model instanceof MoveCharacterRule) {
                bindingMoveCharacter = false;
                final MoveCharacterRule moveCharacterRule = (MoveCharacterRule) model;
                moveCharacterViewHolder.btvFirstPosition.setOnTextInputChangeListener(text -> this.onFirstPositionChanged(moveCharacterRule, text));
                moveCharacterViewHolder.btvEndPosition.setOnTextInputChangeListener(text -> this.onEndPositionChanged(moveCharacterRule, text));
                if (!TextUtils.isEmpty(moveCharacterRule.getFrom())) {
                    moveCharacterViewHolder.btvFirstPosition.setSubTitle(moveCharacterRule.getFrom());
                } else {
                    moveCharacterViewHolder.btvFirstPosition.setSubTitle("1");
                    moveCharacterRule.setFrom(moveCharacterViewHolder.btvFirstPosition.getSubTitleText());
                }
                if (!TextUtils.isEmpty(moveCharacterRule.getTo())) {
                    moveCharacterViewHolder.btvEndPosition.setSubTitle(moveCharacterRule.getTo());
                } else {
                    moveCharacterViewHolder.btvEndPosition.setSubTitle("1");
                    moveCharacterRule.setTo(moveCharacterViewHolder.btvEndPosition.getSubTitleText());
                }
                // The maximum length is decided by the input view, which reports it through this
                // listener for the toast.
                moveCharacterViewHolder.btvFirstPosition.setInputMaxNumberListener(len -> this.showFirstPositionLimit(len));
                moveCharacterViewHolder.btvEndPosition.setInputMaxNumberListener(len -> this.showEndPositionLimit(len));
                bindingMoveCharacter = true;
            }
        }
    }

    /**
     * Positions are stored as raw strings; conversion and range checks are left to the rule and
     * the host.
     */
    private void onFirstPositionChanged(MoveCharacterRule moveCharacterRule, String text) {
        if (bindingMoveCharacter && callback != null) {
            moveCharacterRule.setFrom(text);
            callback.onDetails();
        }
    }

    private void onEndPositionChanged(MoveCharacterRule moveCharacterRule, String text) {
        if (bindingMoveCharacter && callback != null) {
            moveCharacterRule.setTo(text);
            callback.onDetails();
        }
    }

    /**
     * Shows the allowed maximum that the input view reported for the first-position field.
     */
    private void showFirstPositionLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number, len);
        ToastUtils.show(context, tip, 2);
    }

    private void showEndPositionLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number, len);
        ToastUtils.show(context, tip, 2);
    }

    /**
     * Defaults the text to empty and the insert position to "1", copying each displayed default
     * back into the AddStringRule.
     */
    private void bindAddCharacterHolder(@NonNull RecyclerView.ViewHolder holder, BaseFileModel model) {
        if (holder instanceof AddCharacterViewHolder) {
            final AddCharacterViewHolder addCharacterViewHolder = (AddCharacterViewHolder) holder;
            if (model instanceof AddStringRule) {
                bindingAddCharacter = false;
                final AddStringRule addStringRule = (AddStringRule) model;
                addCharacterViewHolder.btvAddCharacter.setOnTextInputChangeListener(text -> this.onAddCharacterChanged(addStringRule, text));
                addCharacterViewHolder.btvPosition.setOnTextInputChangeListener(text -> this.onCharacterPositionChanged(addStringRule, text));
                if (!TextUtils.isEmpty(addStringRule.getText())) {
                    addCharacterViewHolder.btvAddCharacter.setSubTitle(addStringRule.getText());
                } else {
                    addCharacterViewHolder.btvAddCharacter.setSubTitle("");
                    addStringRule.setText(addCharacterViewHolder.btvAddCharacter.getSubTitleText());
                }
                if (!TextUtils.isEmpty(addStringRule.getPosition())) {
                    addCharacterViewHolder.btvPosition.setSubTitle(addStringRule.getPosition());
                } else {
                    addCharacterViewHolder.btvPosition.setSubTitle("1");
                    addStringRule.setPosition(addCharacterViewHolder.btvPosition.getSubTitleText());
                }
                addCharacterViewHolder.btvPosition.setInputMaxNumberListener(len -> this.showAddPositionLimit(len));
                bindingAddCharacter = true;
            }
        }
    }

    /**
     * Updates the inserted text on each edit once binding is done.
     */
    private void onAddCharacterChanged(AddStringRule addStringRule, String text) {
        if (bindingAddCharacter && callback != null) {
            addStringRule.setText(text);
            callback.onDetails();
        }
    }

    /**
     * Updates the insert position on each edit once binding is done.
     */
    private void onCharacterPositionChanged(AddStringRule addStringRule, String text) {
        if (bindingAddCharacter && callback != null) {
            addStringRule.setPosition(text);
            callback.onDetails();
        }
    }

    /**
     * Shows the maximum reported by the position input.
     */
    private void showAddPositionLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number, len);
        ToastUtils.show(context, tip, 2);
    }

    /**
     * Defaults the position to "1" and the separator to the localized dash string; tapping the
     * separator row hands the position to the host through onMoveAt for selection.
     */
    private void bindAddSeparatorHolder(@NonNull RecyclerView.ViewHolder holder, final int position, BaseFileModel model) {
        if (holder instanceof AddSeparatorViewHolder) {
            final AddSeparatorViewHolder addSeparatorViewHolder = (AddSeparatorViewHolder) holder;
            if (model instanceof AddSeparatorRule) {
                bindingSeparator = false;
                final AddSeparatorRule addSeparatorRule = (AddSeparatorRule) model;
                addSeparatorViewHolder.btvPosition.setOnTextInputChangeListener(text -> this.onSeparatorPositionChanged(addSeparatorRule, text));
                RxUtils.onThrottledClick(addSeparatorViewHolder.btvSelectSeparator, unused -> this.onSeparatorSelectClicked(position, unused));
                if (!TextUtils.isEmpty(addSeparatorRule.getPosition())) {
                    addSeparatorViewHolder.btvPosition.setSubTitle(addSeparatorRule.getPosition());
                } else {
                    addSeparatorViewHolder.btvPosition.setSubTitle("1");
                    addSeparatorRule.setPosition(addSeparatorViewHolder.btvPosition.getSubTitleText());
                }
                if (!TextUtils.isEmpty(addSeparatorRule.getSeparatorText())) {
                    addSeparatorViewHolder.btvSelectSeparator.setSubTitle(addSeparatorRule.getSeparatorText());
                } else {
                    addSeparatorViewHolder.btvSelectSeparator.setSubTitle(context.getString(R.string.rename_dash));
                    addSeparatorRule.setSeparatorText(addSeparatorViewHolder.btvSelectSeparator.getSubTitleText());
                }
                bindingSeparator = true;
            }
            // Attached whether or not the model is an AddSeparatorRule.
            addSeparatorViewHolder.btvPosition.setInputMaxNumberListener(len -> this.showSeparatorPositionLimit(len));
        }
    }

    private void onSeparatorPositionChanged(AddSeparatorRule addSeparatorRule, String text) {
        if (bindingSeparator && callback != null) {
            addSeparatorRule.setPosition(text);
            callback.onDetails();
        }
    }

    /**
     * Not guarded by bindingSeparator, because it reacts to a user tap.
     */
    private void onSeparatorSelectClicked(int position, Void unused) {
        if (callback != null) {
            callback.onMoveAt(position);
        }
    }

    private void showSeparatorPositionLimit(int len) {
        String tip = context.getString(R.string.rename_input_max_number, len);
        ToastUtils.show(context, tip, 2);
    }

    /**
     * A non-null model must be a FilePairModel, since the cast below throws otherwise; its first
     * task is the current name and its second is the proposed name.
     */
    private void bindResultsShowHolder(@NonNull RecyclerView.ViewHolder holder, int p, BaseFileModel model) {
        if (holder instanceof ResultsShowViewHolder) {
            final int position = p;
            final ResultsShowViewHolder resultsShowViewHolder = (ResultsShowViewHolder) holder;
            if (model != null) {
                // Both tasks and their files are dereferenced without null checks, so a pair with
                // a missing side throws here.
                final FilePairModel pairModel = (FilePairModel) model;
                final FileTaskInfo oldFileTask = pairModel.getFirst();
                final RemoteFile oldFileInfo = oldFileTask.getFile();
                resultsShowViewHolder.tvOldName.setText(oldFileTask.getName());
                final FileTaskInfo newFileTask = pairModel.getSecond();
                final RemoteFile newFileInfo = newFileTask.getFile();
                resultsShowViewHolder.tvNewName.setText(newFileTask.getName());
                loadFileIcon(oldFileInfo, resultsShowViewHolder.tvOldVideoText, resultsShowViewHolder.ivOldFileIcon);
                loadFileIcon(newFileInfo, resultsShowViewHolder.tvNewVideoText, resultsShowViewHolder.ivNewFileIcon);
                // The label reflects the new task's checked flag, which this adapter uses as the
                // ignored state.
                resultsShowViewHolder.tvIgnore.setText(newFileTask.isChecked() ? R.string.cancel_ignore : R.string.ignore);
                // Both click handlers capture the row position from this bind, which the handlers
                // pass back when refreshing the row.
                resultsShowViewHolder.tvIgnore.setOnClickListener(view -> this.onIgnoreClicked(newFileTask, position, view));
                resultsShowViewHolder.tvModify.setOnClickListener(view -> this.onModifyNameClicked(newFileInfo, newFileTask, oldFileTask, position, view));
            }
        }
    }

    /**
     * The toast is chosen from the state before the toggle. For example, an ignored item shows the
     * cancel-ignore message and then becomes unignored. The row is then redrawn, and the host is
     * told through onDownload.
     */
    private void onIgnoreClicked(FileTaskInfo newFileTask, int position, View view) {
        ToastUtils.showResource(context, newFileTask.isChecked() ? R.string.rename_cancel_ignore_success : R.string.rename_ignore_success, 1);
        newFileTask.setChecked(!newFileTask.isChecked());
        notifyItemChanged(position);
        if (callback != null) {
            callback.onDownload();
        }
    }

    /**
     * Opens a name dialog limited to 255 characters and prefilled with the new name without its
     * extension.
     */
    private void onModifyNameClicked(RemoteFile newFileInfo, FileTaskInfo newFileTask, FileTaskInfo oldFileTask, int position, View view) {
        // The file's ico value is used as the extension text, both here and when the edited name
        // is rebuilt.
        final String fileDot = newFileInfo.getIco();
        final String newFileName = newFileTask.getName();
        NewInputDialog inputDialog = new NewInputDialog(context, name -> this.onNewNameEntered(fileDot, newFileTask, newFileName, oldFileTask,
                position, name));
        inputDialog.setDialogTitle(context.getString(R.string.rename_new_name)).setAutoShowInput(true).setMaxLength(255).setInputType(1);
        inputDialog.setOnDismissListener(dialog -> this.onDialogDismissed(view, dialog));
        if (!TextUtils.isEmpty(fileDot)) {
            // Only the all-lowercase and all-uppercase forms of ".ext" are stripped, and every
            // occurrence is removed. For example, "a.jpg" with ico "jpg" shows "a", while "a.Jpg"
            // is shown unchanged.
            inputDialog.setInputText(newFileName.replace("." + fileDot.toLowerCase(), "").replace("." + fileDot.toUpperCase(), ""));
        } else {
            inputDialog.setInputText(newFileName);
        }
        inputDialog.show();
    }

    /**
     * Rebuilds the new name from the user's input and the old extension, then marks the task
     * locked when its name now differs from the old one. For example, fileDot "jpg", current name
     * "Photo.JPG" and input "trip" give "trip.JPG".
     */
    private void onNewNameEntered(String fileDot, FileTaskInfo newFileTask, String newFileName, FileTaskInfo oldFileTask, int position, String name) {
        // The last ".ext" match is searched case-insensitively. Everything before it is replaced
        // by the new name; if there is no match the new name is used as it stands.
        int dotIndex = TextUtils.isEmpty(fileDot) ? -1 : newFileName.toLowerCase().lastIndexOf("." + fileDot.toLowerCase());
        if (dotIndex >= 0) {
            newFileName = name + newFileName.substring(dotIndex);
            newFileTask.setName(newFileName);
        } else {
            newFileTask.setName(name);
        }
        // Locked means the edited name no longer matches the original. Typing back the old name
        // exactly clears the lock.
        boolean renameLock = !newFileTask.getName().equals(oldFileTask.getName());
        // The host is notified only when the locked state actually flips, not on every edit.
        if (newFileTask.isLocked() != renameLock) {
            newFileTask.setLocked(renameLock);
            if (callback != null) {
                callback.onDownload();
            }
        }
        // The row is redrawn whether or not the lock changed, so the new name appears.
        notifyItemChanged(position);
    }

    /**
     * Hides the soft keyboard after the name dialog closes, but only inside a SwipeBackActivity.
     */
    private void onDialogDismissed(View view, DialogInterface dialog) {
        if (context instanceof SwipeBackActivity) {
            // Posted on the tapped view to run 200 ms after the dismiss rather than inside the
            // dismiss callback.
            view.postDelayed(() -> hideInputMethod(), 200);
        }
    }

    /**
     * The activity is checked again because it may have started finishing during the 200 ms delay.
     */
    private void hideInputMethod() {
        if (context instanceof SwipeBackActivity) {
            SwipeBackActivity activity = (SwipeBackActivity) context;
            if (!activity.isFinishing()) {
                activity.hideInput();
            }
        }
    }

    /**
     * Loads a thumbnail when the file has a thumbnail URL, using the file's icon resource as
     * placeholder and error image; otherwise it loads the icon resource itself. Both paths use a 2
     * dp transform.
     */
    private void loadFileIcon(RemoteFile fileTask, TextView tvVideoText, ImageView ivFileIcon) {
        String thumbLink = fileTask.getThumbUrl();
        if (!TextUtils.isEmpty(thumbLink)) {
            GlideApp.with(context)
                    .load(CacheKeyGlideUrl.from(thumbLink))
                    .placeholder(fileTask.getIconResId())
                    .error(fileTask.getIconResId())
                    .W()
                    .transform(new com.bumptech.glide.load.resource.a.g(), new c.b.a.a.e_2(AppUtils.dpToPx(context, 2f), 0))
                    .into(ivFileIcon);
        } else {
            GlideApp.with(context)
                    .load(fileTask.getIconResId())
                    .transform(new com.bumptech.glide.load.resource.a.ab(), new c.b.a.a.e_2(AppUtils.dpToPx(context, 2f), 0))
                    .W()
                    .into(ivFileIcon);

            // Only in the no-thumbnail path, a video with definition 0 gets its ico text shown
            // over the icon. The label is never hidden here, so a recycled view keeps it visible.
            if (fileTask.isVideo() && fileTask.getDefinition() == 0) {
                tvVideoText.setText(fileTask.getIco());
                tvVideoText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Redraws only row 0, the combine header.
     */
    public void setCombineVisible(boolean combineVisible) {
        this.combineVisible = combineVisible;
        notifyItemChanged(0);
    }

    /**
     * Removes every row whose isSupported() is true, then inserts the model's rule items at index
     * 1. The list must keep at least one row after removal, or addAll throws; the first row stays
     * in place as the header.
     */
    public void setRuleModel(RenameRule ruleModel) {
        this.ruleModel = ruleModel;
        // An explicit Iterator is used so rows can be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<BatchRenameRule> iterator = ruleItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSupported()) {
                iterator.remove();
            }
        }
        // notifyDataSetChanged follows because both the removals and the insert shift positions.
        ruleItems.addAll(1, ruleModel.getRuleItems());
        this.notifyDataSetChanged();
    }

    /**
     * Returns the key's index in RULE_KEYS, which onCreateViewHolder uses to pick the holder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).indexOfKey();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the current list.
     */
    public BatchRenameRule getItem(int position) {
        return ruleItems.get(position);
    }

    /**
     * Every row, including headers, results and the confirm row, lives in ruleItems, so the count
     * is simply its size.
     */
    @Override
    public int getItemCount() {
        return ruleItems.size();
    }

    /**
     * May be set after binding. The listeners read this field when they fire, so they use the
     * current callback.
     */
    public void setCallback(FileActionListener callback) {
        this.callback = callback;
    }
}
