package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Stand-in for the Fragmentation library's SupportFragment (not served by any registry): the host
 * activity as _mActivity, start/pop through it, and child fragments shown one at a time.
 */
public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    public void start(SupportFragment toFragment) {
        _mActivity.start(toFragment);
    }

    public void pop() {
        _mActivity.pop();
    }

    /**
     * Adds all the fragments to containerId as children, only the one at showPosition visible.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            transaction.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(toFragments[i]);
            }
        }
        transaction.commit();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            transaction.hide(hideFragment);
        }
        transaction.commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
