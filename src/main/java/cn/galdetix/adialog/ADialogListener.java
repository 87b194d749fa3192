package cn.galdetix.adialog;

import android.app.Dialog;

public interface ADialogListener {
    /**
     * Fills a dialog's views once its layout is inflated.
     */
    interface OnDialogConvertListener {
        /**
         * BaseDialog.onCreate calls this once per dialog creation, after the layout is inflated.
         */
        void convert(BaseViewHolder holder, Dialog dialog);
    }
}
