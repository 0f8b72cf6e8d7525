/*
 * Shows a rename screen for a single FileItem2 by hosting a FileRenameFragment that receives the
 * item and an event signature. Both launch methods put these two values into the intent under
 * fixed keys. onCreate reads them from the intent on first creation, or from the bundle that
 * onSaveInstanceState writes on recreation, so the keys must stay the same in all three places.
 * Back presses go to the fragment first.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.uidisk.fragment.FileRenameFragment;
import com.oblefen.androidclient.utils.FragmentTagUtils;

public class FileRenameActivity extends BaseActivity {
    private FileRenameFragment renameFragment;
    private FileItem2 renameFile;
    private String renameEventSignature = "";

    @Override
    public int getLayoutResource(){
        return R.layout.activity_of_file_rename;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the values come from the launch intent; otherwise
        // they come from the bundle written in onSaveInstanceState.
        if(savedInstanceState == null){
            renameFile = (FileItem2) getIntent().getSerializableExtra("rename_file");
            renameEventSignature = getIntent().getStringExtra("rename_event_signature");
        }else{
            renameFile = (FileItem2) savedInstanceState.getSerializable("rename_file");
            renameEventSignature = savedInstanceState.getString("rename_event_signature");
        }
        // When the field is null, a new fragment is built with both values and placed in
        // content_container under the tag "FileRenameFragment". Otherwise the fragment is looked
        // up by that same tag.
        if(null == renameFragment){
            renameFragment = FileRenameFragment.newInstance(renameFile,renameEventSignature);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container,renameFragment,"FileRenameFragment").commit();
        }else{
            renameFragment = (FileRenameFragment) getSupportFragmentManager().findFragmentByTag("FileRenameFragment");
        }
    }

    @Override
    public void onBackPressed(){
        // The activity closes only when there is no fragment or when the fragment's onBackPressed
        // returns true; a false result keeps the screen open.
        if(null == renameFragment || renameFragment.onBackPressed())
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("rename_file",renameFile);
        outState.putString("rename_event_signature",renameEventSignature);
    }

    /** from Context **/
    public static void launch(Context context, FileItem2 fileItem) {
        // Uses the same two extra keys that onCreate reads; the event signature is taken from the
        // calling Context.
        Intent i = new Intent(context, FileRenameActivity.class);
        i.putExtra("rename_file", fileItem);
        i.putExtra("rename_event_signature", FragmentTagUtils.getEventSignature(context));
        context.startActivity(i);
    }
    /** from Fragment **/
    public static void launch(final Fragment fragment, FileItem2 fileItem)
    {
        // Differs from the Context overload only in taking the signature from the Fragment and in
        // starting the activity through the fragment.
        Intent i = new Intent(fragment.getActivity(), FileRenameActivity.class);
        i.putExtra("rename_file", fileItem);
        i.putExtra("rename_event_signature",FragmentTagUtils.getEventSignature(fragment));
        fragment.startActivity(i);
    }
}
