/*
 * Presents one invoice from the invoice history list in a full-width, bottom-anchored,
 * non-cancelable dialog and queues its download. The constructor stores the item, sets the
 * fullWidth flag from FullWidthDialog, and initView fills the name, formatted size and icon, then
 * shows the dialog. Clicks on the close icon and the download button arrive in onViewClicked
 * through the ButterKnife binding: close only dismisses, while download builds a TransferFile
 * aimed at the default download directory, adds it to the application's transfer view and then
 * dismisses.
 */
package com.main.partner.vip.vip.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.view.FullWidthDialog;
import com.main.partner.vip.vip.mvp.model.InvoiceHistoryListModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;

/**
 * 类的描述：发票下载对话框
 */
public class InvoiceDownloadDialog extends FullWidthDialog {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_icon)
    TextView mTvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_size)
    TextView mTvSize;


    /**
     * Read without null checks both in initView and later at click time, so a null item fails as
     * soon as the dialog is built.
     */
    InvoiceHistoryListModel.DataBean.ListBean invoiceItem;

    public InvoiceDownloadDialog(Context context, InvoiceHistoryListModel.DataBean.ListBean invoiceItem) {
        super(context);
        this.invoiceItem = invoiceItem;
        // Set before initView so the flag is in place by the time initView calls show.
        fullWidth = true;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_download_invoice_dialog, null);
        ButterKnife.bind(this, view);

        mTvName.setText(invoiceItem.getDownload_name());

        // A missing file object shows the size of "0" instead of failing, e.g. a null file gives
        // formatFileSizeString("0").
        if (invoiceItem.getFile() != null) {
            mTvSize.setText(CommonUtils.formatFileSizeString("" + invoiceItem.getFile().getFile_size()));
        } else {
            mTvSize.setText(CommonUtils.formatFileSizeString("0"));
        }
        // Only download type "1" swaps in the invoice icon; any other type keeps the layout's
        // default image.
        if ("1".equals(invoiceItem.getDownload_type())) {
            mIvIcon.setImageResource(R.drawable.ic_download_invoice);
        }

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getWindow() != null)
            getWindow().setGravity(Gravity.BOTTOM);
        show();
    }

    @Override
    public void show() {
        // The width is the display width in pixels and the height wraps; gravity is reapplied on
        // every show, so a dialog shown again stays at the bottom.
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        if (getWindow() != null) {
            getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        super.show();
    }

    @OnClick({R.id.iv_close, R.id.btn_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_download:

                // The size falls back to 0 when there is no file object, the extension comes from
                // the download name, and the target folder is the absolute path of the default
                // download directory.
                TransferFile transferFile = new TransferFile(invoiceItem.getDownload_name(), "down_invoice",
                        invoiceItem.getFile() != null ? invoiceItem.getFile().getFile_size() : 0, invoiceItem.getPick_code(),
                        new File(CommonUtils.getDefaultDownloadDir()).getAbsolutePath(),
                        FileTypeUtils.getExtension(invoiceItem.getDownload_name()),
                        invoiceItem.getDownload());
                // State and network flag are set before addFile, so the transfer view receives the
                // file already configured; the dialog closes right after queueing.
                transferFile.setState(3);
                transferFile.setAllowNetwork(0);
                DiskApplication.getInstance().getTransferView().addFile(transferFile);

                dismiss();
                break;
        }
    }
}
