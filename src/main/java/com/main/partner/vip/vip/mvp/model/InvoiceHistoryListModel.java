package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.BaseRxModel;

import java.util.List;

/**
 * The invoices the account asked for (read with Gson; the field names are the reply's keys), with
 * the file of an issued invoice.
 */
public class InvoiceHistoryListModel extends BaseRxModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String apply_time;
            private String invoice_type;
            private String invoice_amount;
            private String invoice_des;
            private String status;
            private String download;
            private String download_name;
            private String download_type;
            private String pick_code;
            private FileBean file;

            public String getId() {
                return id;
            }

            public String getApply_time() {
                return apply_time;
            }

            public String getInvoice_type() {
                return invoice_type;
            }

            public String getInvoice_amount() {
                return invoice_amount;
            }

            public String getInvoice_des() {
                return invoice_des;
            }

            public String getStatus() {
                return status;
            }

            public String getDownload() {
                return download;
            }

            public String getDownload_name() {
                return download_name;
            }

            public String getDownload_type() {
                return download_type;
            }

            public String getPick_code() {
                return pick_code;
            }

            public FileBean getFile() {
                return file;
            }
        }

        public static class FileBean {
            private long file_size;

            public long getFile_size() {
                return file_size;
            }
        }
    }
}
