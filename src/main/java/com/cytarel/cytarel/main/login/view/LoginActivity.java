package com.cytarel.cytarel.main.login.view;

import android.content.Intent;
import android.os.Bundle;

import com.cytarel.cytarel.R;
import com.cytarel.cytarel.common.UserHelper;
import com.cytarel.cytarel.main.MainActivity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Launcher: with a session saved by an earlier login it goes straight to MainActivity, otherwise it
 * shows the login form.
 */
public class LoginActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved session skips the form; finish removes this screen so back from MainActivity
        // does not return here.
        if (UserHelper.getInstance().readLocal()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_container);
        // After recreation the restored fragment is already present; loading again would stack a
        // second login form.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
        }
    }
}
