package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the Fragmentation library's SupportActivity (not served by any registry): one
 * container holds the root fragment, start() stacks a fragment over the top one, pop() goes back.
 */
public class SupportActivity extends AppCompatActivity {
    private int mContainerId;

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        mContainerId = containerId;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commit();
    }

    public void start(SupportFragment toFragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = manager.findFragmentById(mContainerId);
        String tag = toFragment.getClass().getName();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(mContainerId, toFragment, tag).addToBackStack(tag).commit();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }
}
