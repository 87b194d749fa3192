/*
 * Builder-style dialog: the setters only store values and return this, so they have to run before
 * show. On the first show, onCreate inflates the layout and passes a holder for it to the convert
 * listener. onStart runs on every show and applies gravity, size and animation to the window, so
 * values changed later take effect the next time the dialog is shown.
 */
package cn.galdetix.adialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.galdetix.adialog.ADialogListener;
import cn.galdetix.adialog.BaseViewHolder;

/**
 * Dialog built from a layout id: the convert listener fills its views, and gravity, margin, size
 * and animation style shape its window.
 */
public class BaseDialog extends Dialog {
    private int mLayoutId;
    private int mGravity = Gravity.CENTER;
    private int mAnimStyle;
    private int mMargin;
    /**
     * 0 means unset, and the width then comes from the screen and the margin; MATCH_PARENT and
     * WRAP_CONTENT are non-zero and are used as given.
     */
    private int mWidth;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ADialogListener.OnDialogConvertListener mConvertListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    /**
     * Space in pixels left on each side when no width is set.
     */
    public BaseDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    public BaseDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    public BaseDialog setConvertListener(ADialogListener.OnDialogConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its root's own width and height are ignored;
        // onStart sets the window size instead.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        convertView(new BaseViewHolder(view), this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = mGravity;
        // Example: a screen 1080 px wide with a 30 px margin and no width set gives 1080 - 2*30 =
        // 1020 px.
        params.width = mWidth != 0 ? mWidth : getContext().getResources().getDisplayMetrics().widthPixels - 2 * mMargin;
        params.height = mHeight;
        window.setAttributes(params);
        // Style 0 keeps the window's default animations.
        if (mAnimStyle != 0) {
            window.setWindowAnimations(mAnimStyle);
        }
    }

    public void convertView(BaseViewHolder holder, BaseDialog dialog) {
        // Without a listener the layout is shown as it was inflated.
        if (mConvertListener != null) {
            mConvertListener.convert(holder, dialog);
        }
    }
}
