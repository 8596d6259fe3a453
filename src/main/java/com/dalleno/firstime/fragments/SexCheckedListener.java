/*
 * Writes the chosen sex into the presenter's userInfo each time the radio group's checked button
 * changes.
 */
package com.dalleno.firstime.fragments;

import android.widget.RadioGroup;

import com.dalleno.firstime.R;
import com.dalleno.firstime.data.ModifyInfoPresenter;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ModifyInfoFragment fragment;

    SexCheckedListener(ModifyInfoFragment target) {
        super();
        this.fragment = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // rb_man maps to "1". Any other id maps to "2", including the -1 that RadioGroup passes
        // when the selection is cleared.
        if (id == R.id.rb_man) {
            ((ModifyInfoPresenter) this.fragment.presenter).userInfo.sex = "1";
        } else {
            ((ModifyInfoPresenter) this.fragment.presenter).userInfo.sex = "2";
        }
    }
}
