/*
 * Turns an ordered list of batch rename rules into bracketed form fields and POSTs them, with a
 * request id, to the reset-rule endpoint with encryption off. The reply is parsed into a
 * FileListModel2. Each rule at list position i writes func_list[i][name] from its key, then writes
 * config fields under func_list[i][config] only when its processor has the matching type, some of
 * them only when non-empty. A key not handled below writes nothing, but the index still advances,
 * leaving a gap in the numbering.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.AddSeparatorRule;
import com.main.disk.file.file.model.AddStringRule;
import com.main.disk.file.file.model.BatchRenameRule;
import com.main.disk.file.file.model.DeleteCharacterRule;
import com.main.disk.file.file.model.FileListModel2;
import com.main.disk.file.file.model.FileTypeCodeModel;
import com.main.disk.file.file.model.FullHalfWidthRule;
import com.main.disk.file.file.model.MoveCharacterRule;
import com.main.disk.file.file.model.MusicArgRule;
import com.main.disk.file.file.model.PicArgRule;
import com.main.disk.file.file.model.ReceiveTypeModel;
import com.main.disk.file.file.model.RenameFindReplace;
import com.main.disk.file.file.model.SerialNumberRule;
import com.main.disk.file.file.model.SuffixRule;
import com.oblefen.androidclient.R;

import java.util.List;

public class RenameRuleResetRequest extends BaseRenameRequest {

    /**
     * ruleList must be non-null. Example: rules [find_replace, modify_suffix] produce
     * func_list[0][name]=findAndReplace and func_list[1][name]=resetExt plus
     * func_list[1][config][ext] set to the suffix.
     */
    public RenameRuleResetRequest(Context context, String requestId, List<BatchRenameRule> ruleList) {
        super(context);
        useEncryption = false;
        store.putString("req_id", requestId);
        SerialNumberRule serialNumberRule;
        RenameFindReplace renameFindReplace;
        BatchRenameRule batchRenameRule;
        for (int i = 0; i < ruleList.size(); i++) {
            batchRenameRule = ruleList.get(i);
            // A switch on a String throws NullPointerException for a null key, so every rule needs
            // a key.
            switch (batchRenameRule.getKey()) {
                case "rename_find_replace":
                    store.putString("func_list[" + i + "][name]", "findAndReplace");
                    // If the processor is not the expected type, only the function name is sent
                    // for this index.
                    if (batchRenameRule.getProcessor() instanceof RenameFindReplace) {
                        renameFindReplace = (RenameFindReplace) batchRenameRule.getProcessor();
                        // All three config fields are skipped when getReplace() is empty. findStr
                        // takes getReplace() and replaceStr takes getPattern().
                        if (!TextUtils.isEmpty(renameFindReplace.getReplace())) {
                            store.putString("func_list[" + i + "][config][findFunc]",
                                    RenameFindReplace.findTypeIndex(renameFindReplace.getFind()));
                            store.putString("func_list[" + i + "][config][findStr]", renameFindReplace.getReplace());
                            store.putString("func_list[" + i + "][config][replaceStr]", renameFindReplace.getPattern());
                        }
                    }
                    break;
                case "rename_delete_character":
                    store.putString("func_list[" + i + "][name]", "delStr");
                    if (batchRenameRule.getProcessor() instanceof DeleteCharacterRule) {
                        DeleteCharacterRule deleteCharacterRule = (DeleteCharacterRule) batchRenameRule.getProcessor();
                        // delFunc is sent only when options are chosen. delStr is always sent,
                        // even when empty.
                        if (!TextUtils.isEmpty(deleteCharacterRule.getSelectedOptions())) {
                            store.putString("func_list[" + i + "][config][delFunc]",
                                    deleteCharacterRule.getSelectedOptions());
                        }
                        store.putString("func_list[" + i + "][config][delStr]", deleteCharacterRule.getDeleteText());
                    }
                    break;
                case "rename_add_character":
                    store.putString("func_list[" + i + "][name]", "addStr");
                    if (batchRenameRule.getProcessor() instanceof AddStringRule) {
                        AddStringRule addStringRule = (AddStringRule) batchRenameRule.getProcessor();
                        // Text and position are both sent unconditionally once the processor type
                        // matches.
                        store.putString("func_list[" + i + "][config][str]", addStringRule.getText());
                        store.putString("func_list[" + i + "][config][pos]", addStringRule.getPosition());
                    }
                    break;
                case "rename_add_separator":
                    store.putString("func_list[" + i + "][name]", "addSeparator");
                    if (batchRenameRule.getProcessor() instanceof AddSeparatorRule) {
                        AddSeparatorRule addSeparatorRule = (AddSeparatorRule) batchRenameRule.getProcessor();
                        // Same pos key as the add-character rule, under its own index.
                        store.putString("func_list[" + i + "][config][separator]",
                                addSeparatorRule.getSeparator());
                        store.putString("func_list[" + i + "][config][pos]", addSeparatorRule.getPosition());
                    }
                    break;
                case "rename_move_character":
                    store.putString("func_list[" + i + "][name]", "moveStr");
                    if (batchRenameRule.getProcessor() instanceof MoveCharacterRule) {
                        MoveCharacterRule moveCharacterRule = (MoveCharacterRule) batchRenameRule.getProcessor();
                        // Both from and to are passed through as strings.
                        store.putString("func_list[" + i + "][config][from]", moveCharacterRule.getFrom());
                        store.putString("func_list[" + i + "][config][to]", moveCharacterRule.getTo());
                    }
                    break;
                case "rename_conversion_characters":
                    store.putString("func_list[" + i + "][name]", "stChange");
                    if (batchRenameRule.getProcessor() instanceof FileTypeCodeModel) {
                        FileTypeCodeModel fileTypeCodeModel = (FileTypeCodeModel) batchRenameRule.getProcessor();
                        // convert is omitted when the type code is empty, leaving only the name.
                        if (!TextUtils.isEmpty(fileTypeCodeModel.getTypeCode())) {
                            store.putString("func_list[" + i + "][config][convert]",
                                    fileTypeCodeModel.getTypeCode());
                        }
                    }
                    break;
                case "rename_case_letter_replace":
                    store.putString("func_list[" + i + "][name]", "capsLook");
                    if (batchRenameRule.getProcessor() instanceof ReceiveTypeModel) {
                        ReceiveTypeModel receiveTypeModel = (ReceiveTypeModel) batchRenameRule.getProcessor();
                        // Sent even if the type code is empty.
                        store.putString("func_list[" + i + "][config][func]", receiveTypeModel.getTypeCode());
                    }
                    break;
                case "rename_full_to_half_corner":
                    store.putString("func_list[" + i + "][name]", "changeHalfWidth");
                    if (batchRenameRule.getProcessor() instanceof FullHalfWidthRule) {
                        FullHalfWidthRule fullHalfWidthRule = (FullHalfWidthRule) batchRenameRule.getProcessor();
                        // Sent under the same func config key as the case-letter rule.
                        store.putString("func_list[" + i + "][config][func]", fullHalfWidthRule.getTypeCode());
                    }
                    break;
                case "rename_modify_suffix":
                    store.putString("func_list[" + i + "][name]", "resetExt");
                    if (batchRenameRule.getProcessor() instanceof SuffixRule) {
                        SuffixRule suffixRule = (SuffixRule) batchRenameRule.getProcessor();
                        // The suffix string is passed through as given.
                        store.putString("func_list[" + i + "][config][ext]", suffixRule.getSuffix());
                    }
                    break;
                case "rename_mus_arg":
                    store.putString("func_list[" + i + "][name]", "music");
                    if (batchRenameRule.getProcessor() instanceof MusicArgRule) {
                        MusicArgRule musicArgRule = (MusicArgRule) batchRenameRule.getProcessor();
                        // The music and image rules both use the rename_str config key.
                        store.putString("func_list[" + i + "][config][rename_str]", musicArgRule.getArgString());
                    }
                    break;
                case "rename_pic_arg":
                    store.putString("func_list[" + i + "][name]", "image");
                    if (batchRenameRule.getProcessor() instanceof PicArgRule) {
                        PicArgRule picArgRule = (PicArgRule) batchRenameRule.getProcessor();
                        store.putString("func_list[" + i + "][config][rename_str]", picArgRule.getArgString());
                    }
                    break;
                case "rename_and_add_serial_number":
                    store.putString("func_list[" + i + "][name]", "resetAllFileName");
                    if (batchRenameRule.getProcessor() instanceof SerialNumberRule) {
                        serialNumberRule = (SerialNumberRule) batchRenameRule.getProcessor();
                        // fileName is sent even when it is empty.
                        store.putString("func_list[" + i + "][config][fileName]", serialNumberRule.getFileName());
                        if (!TextUtils.isEmpty(serialNumberRule.getFileName())) {
                            store.putString("func_list[" + i + "][config][resetFunc]",
                                    serialNumberRule.getSerialPosition2());
                        } else {
                            store.putString("func_list[" + i + "][config][resetFunc]",
                                    serialNumberRule.getSerialPosition2());
                        }
                        // serialPosition is filled from getSeparator(), serialLen from
                        // getSerialPosition() and separator from getSeparatorIndex().
                        store.putString("func_list[" + i + "][config][serialPosition]",
                                serialNumberRule.getSeparator());
                        store.putString("func_list[" + i + "][config][startSerial]",
                                serialNumberRule.getStartSerial());
                        store.putString("func_list[" + i + "][config][serialLen]",
                                serialNumberRule.getSerialPosition());
                        store.putString("func_list[" + i + "][config][separator]",
                                serialNumberRule.getSeparatorIndex());
                    }
                    break;
            }
        }
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildErrorModel(errorCode, message);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parseResetResponse(errorCode, message);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    protected FileListModel2 parseResetResponse(int errorCode, String response) {
        // The cast assumes parseJson returns a FileListModel2.
        return (FileListModel2) new FileListModel2().parseJson(response);
    }

    /**
     * Failure model with the error code, the message and state false.
     */
    protected FileListModel2 buildErrorModel(int errorCode, String message) {
        FileListModel2 model = new FileListModel2();
        model.setCode(errorCode);
        model.setMessage(message);
        model.setState(false);
        return model;
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_rename_reset_rule;
    }
}
