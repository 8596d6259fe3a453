/*
 * Hosts a single fragment picked by the layout id passed in the intent, so one activity class
 * serves several screens. onCreate reads the id, builds the fragment through createFragment and
 * puts it into the container. The same fragment then receives back presses and the exit hook that
 * finish calls.
 */
package com.dalleno.firstime.activitys;

import android.os.Bundle;

import com.android.sdk.mvp.BaseFragment;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AbstractActivity;
import com.dalleno.firstime.fragments.CircleImageDetailFragment;
import com.dalleno.firstime.fragments.FeedbackFragment;
import com.dalleno.firstime.fragments.ForgetPassFragment;
import com.dalleno.firstime.fragments.LoginFragment;
import com.dalleno.firstime.fragments.ModifyInfoFragment;
import com.dalleno.firstime.fragments.ModifyPassFragment;
import com.dalleno.firstime.fragments.PublishFragment;
import com.dalleno.firstime.fragments.RegisterFragment;

/**
 * Shows the one fragment whose layout id comes in the intent extra "resID". Back is handed to the
 * fragment, and the fragment's onExit runs when the screen closes.
 */
public class EmptyActivity extends AbstractActivity {

    /**
     * Set in onCreate and not null after it, because createFragment either returns a new fragment
     * or throws; onBackPressed and finish rely on this.
     */
    protected BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // A missing extra gives 0, which matches no case and throws.
        fragment = createFragment(getIntent().getIntExtra("resID", 0));
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_container, fragment).commit();
    }

    /**
     * Maps each supported layout id to a new fragment instance; a new screen needs a case here and
     * its layout id passed as "resID".
     */
    protected BaseFragment createFragment(int resID) {
        switch (resID) {
            case R.layout.fragment_login:
                return new LoginFragment();
            case R.layout.fragment_register:
                return new RegisterFragment();
            case R.layout.fragment_forget_pass:
                return new ForgetPassFragment();
            case R.layout.fragment_modify_pass:
                return new ModifyPassFragment();
            case R.layout.fragment_modify_info:
                return new ModifyInfoFragment();
            case R.layout.fragment_feedback:
                return new FeedbackFragment();
            case R.layout.fragment_publish:
                return new PublishFragment();
            case R.layout.fragment_circle_image_detail:
                return new CircleImageDetailFragment();
            default:
                throw new IllegalArgumentException("unknown resID " + resID);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes on back only if the fragment
        // itself finishes it.
        fragment.onBackPressed();
    }

    @Override
    public void finish() {
        // Only the first finish counts as the screen closing.
        if (!isFinishing()) {
            // isFinishing is still false on the first call, so a second finish call skips onExit
            // and it runs once.
            fragment.onExit();
        }
        super.finish();
    }
}
