/*
 * Collects options for the file chooser screen and launches it. Each setter writes into one
 * FileListState and returns the builder so calls can be chained. setFileOptions is the exception:
 * it keeps its list aside. buildIntent packs the state as the Intent extra and passes the file
 * options through SwipeBackActivity.setTransactionData instead. start builds and launches in one
 * step.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Intent;

import com.main.disk.file.file.model.FileListState;
import com.main.disk.file.file.model.LocalFileParams;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadTarget;

import java.util.ArrayList;
import java.util.List;

public class FileChooseIntentBuilder {


    /**
     * Holds the activity that serves both as the Intent's context and as the starter of the
     * chooser.
     */
    public FileChooseIntentBuilder(Activity activity){
        this.activity=activity;
        params=new FileListState();
    }

    public FileChooseIntentBuilder setViewType(int viewType){
        this.params.setViewType(viewType);
        return this;
    }
    public FileChooseIntentBuilder setSize(long size) {
        this.params.setSize(size);
        return this;
    }

    public FileChooseIntentBuilder setFileOptions(ArrayList<FileOption> files) {
        this.files = files;
        return this;
    }

    public FileChooseIntentBuilder setCount(int count) {
        this.params.setCount(count);
        return this;
    }
    public FileChooseIntentBuilder setPath(String path){
        this.params.setPath(path);
        return this;
    }
    public FileChooseIntentBuilder setFiles(List<RemoteFile> files){
        this.params.setFiles(files);
        return this;
    }
    public FileChooseIntentBuilder setShowFolders(boolean showFolders){
        this.params.setShowFolders(showFolders);
        return this;
    }
    public FileChooseIntentBuilder setHasMore(boolean hasMore){
        this.params.setHasMore(hasMore);
        return this;
   }
    public FileChooseIntentBuilder setAutoRefresh(boolean autoRefresh){
        this.params.setAutoRefresh(autoRefresh);
        return this;
    }

    /**
     * The int is turned into text by concatenation, so 12 is stored as "12".
     */
    public FileChooseIntentBuilder setKeyword(int keyword){
        this.params.setKeyword(keyword+"");
        return this;
    }

    public FileChooseIntentBuilder setFromRecent(boolean fromRecent){
        this.params.setFromRecent(fromRecent);
        return this;
    }
    public FileChooseIntentBuilder setVisible(boolean visible){
        this.params.setVisible(visible);
        return this;
    }
    /**
     * Delegates with an empty fileId.
     */
    public FileChooseIntentBuilder setLocalParams(UploadTarget target, String path, String name, String cloudPath){
       return setLocalParams(target,path,name,cloudPath,"");
    }
    /**
     * Wraps the five values in one LocalFileParams stored on the state.
     */
    public FileChooseIntentBuilder setLocalParams(UploadTarget target, String path, String name, String cloudPath,String fileId){
        this.params.setLocalParams(new LocalFileParams(target, path, name, cloudPath,fileId));
        return this;
    }

    public FileChooseIntentBuilder setLoaded(boolean loaded){
        this.params.setLoaded(loaded);
        return this;
    }
    public FileChooseIntentBuilder setMultiSelect(boolean multiSelect){
        this.params.setMultiSelect(multiSelect);
        return this;
    }
    public FileChooseIntentBuilder setEditable(boolean editable){
        this.params.setEditable(editable);
        return this;
    }

    public FileChooseIntentBuilder setSortOrder(String sortOrder){
        this.params.setSortOrder(sortOrder);
        return this;
    }
    public FileChooseIntentBuilder setTag(String tag){
        this.params.setTag(tag);
        return this;
    }

    public FileChooseIntentBuilder setSortable(boolean sortable){
        this.params.setSortable(sortable);
        return this;
    }

    /**
     * The file options go to SwipeBackActivity.setTransactionData under
     * FileChooseActivity.KEY_FILE_LOCAL, not into the Intent. If setFileOptions was never called,
     * null is passed there.
     */
    protected Intent buildIntent() {
        Intent intent = new Intent(activity,FileChooseActivity.class);
        intent.putExtra(FileChooseActivity.KEY_FILE_CHOICE_PARAMS, this.params);
        SwipeBackActivity.setTransactionData(FileChooseActivity.KEY_FILE_LOCAL, files);
        return intent;
    }
    /**
     * Being final, this cannot be overridden, so subclasses can alter the Intent only by
     * overriding the protected buildIntent.
     */
    public final void start() {
        activity.startActivity(buildIntent());
    }

    /**
     * Created once in the constructor. Every setter writes into this same object, so a builder
     * reused after start carries its earlier values.
     */
    private FileListState params;
    private Activity activity;
    /**
     * Stays null unless setFileOptions is called.
     */
    private ArrayList<FileOption> files;

}
