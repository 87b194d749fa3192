/*
 * Wraps a dialog's inflated root and finds each child view by id once, then answers from a
 * SparseArray keyed by id. setText returns the holder so calls can chain.
 */
package cn.galdetix.adialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Looks up and caches the views of a dialog's layout.
 */
public class BaseViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public BaseViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A lookup that finds nothing stores null, so that id is searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // An id whose view is not a TextView fails here with a ClassCastException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
