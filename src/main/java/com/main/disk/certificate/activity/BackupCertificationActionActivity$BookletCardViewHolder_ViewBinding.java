/*
 * Wires the booklet card holder to its layout. The constructor looks up each required view by id
 * in the source view and stores it in the holder's fields, and unbind clears those fields again.
 * The base binding runs first in the constructor and last in unbind, so the base views exist
 * before these are set and are released after them. Construction and unbind must come in pairs: a
 * second unbind throws.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$BookletCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind. When it is null, the bindings have already been
     * cleared.
     */
    private BackupCertificationActionActivity$BookletCardViewHolder target;

    @UiThread
    public BackupCertificationActionActivity$BookletCardViewHolder_ViewBinding(BackupCertificationActionActivity$BookletCardViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // A missing view, or one of another type, makes the lookup throw. The layout must
        // therefore hold all seven ids with these types. The quoted names only label that error.
        target.bookletType = Utils.findRequiredViewAsType(source, R.id.bookletType, "field 'bookletType'", CertificationTextItemView.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", CertificationTextItemView.class);
        target.bookletNo = Utils.findRequiredViewAsType(source, R.id.bookletNo, "field 'bookletNo'", CertificationTextItemView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CertificationTextItemView.class);
        target.editRemark = Utils.findRequiredViewAsType(source, R.id.editRemark, "field 'editRemark'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BackupCertificationActionActivity$BookletCardViewHolder target = this.target;
        // The first call clears target here, so every later call skips this branch.
        if (target != null) {
            this.target = null;
            target.bookletType = null;
            target.fullName = null;
            target.bookletNo = null;
            target.address = null;
            target.editRemark = null;
            target.tvTitle = null;
            target.rvContent = null;
            // Runs after this class's fields are cleared, so the base binding releases its own
            // views last.
            super.unbind();
            return;
        }
        // Reached only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
