/*
 * Holder for a LoginModule reference, stored as given.
 */
package com.dalleno.firstime.event;

import com.dalleno.firstime.modules.LoginModule;

public class LoginModuleHolder {
    public LoginModule module;

    public LoginModuleHolder(LoginModule module) {
        this.module = module;
    }
}
