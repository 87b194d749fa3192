package com.cytarel.cytarel.main;

import android.os.Bundle;

import com.cytarel.cytarel.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Hosts MainFragment (home and mine tabs) and the screens started over it.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // On restore, the library brings the fragments back itself. Loading here again would stack
        // a second MainFragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
}
