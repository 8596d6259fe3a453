/*
 * Presenter tying a ForgetPassView to a ForgetPassModule model; beyond the BasePresenter
 * constructor it defines no behaviour of its own.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.dalleno.firstime.modules.ForgetPassModule;
import com.dalleno.firstime.view2.ForgetPassView;

/**
 * Description:ForgetPassPresenter
 */
public class ForgetPassPresenter extends BasePresenter<ForgetPassView, ForgetPassModule> {

    public ForgetPassPresenter(Context context) {
        super(context);
    }

}
