/*
 * A dialog that shows a single line of loading text and sizes itself to that content. When
 * convertView runs, it keeps the text view and writes the stored text into it. setText stores the
 * text and also updates the view once it is bound, so it works both before and after binding. It
 * returns the dialog so calls can be chained.
 */
package cn.galdetix.adialog.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galdetix.adialog.BaseViewHolder;
import cn.galdetix.adialog.R;

/**
 * 加载等待框;
 */
public class LoadingDialog extends BaseDialog {
    /**
     * Null until convertView binds the view; text is kept for that binding.
     */
    private TextView tvLoading;
    /**
     * This default is shown when setText is never called.
     */
    private String text = "玩命加载中…";

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adialog_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dimensions wrap the layout's content, so the window is only as large as the loading
        // view.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void convertView(BaseViewHolder holder, BaseDialog dialog) {
        super.convertView(holder, dialog);
        // This is the reference setText checks for null; until this line runs, text changes are
        // only stored.
        tvLoading = holder.getView(R.id.tv_loading);
        tvLoading.setText(text);
    }

    /**
     * Before convertView has run, the text is only kept, and convertView shows it.
     */
    public LoadingDialog setText(String text) {
        this.text = text;
        if (tvLoading != null) {
            tvLoading.setText(text);
        }
        return this;
    }
}
