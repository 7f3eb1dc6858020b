/*
 * Returns the token straight from StudentSessionManager and keeps nothing here.
 */
package com.sydetra.dsjyhd.base.serviceimpl;

import com.alvobex.passportservicecontainer.StudentSessionManager;

import service.interfaces.IPassport;

public class PassportImpl implements IPassport {
    @Override
    public String getToken() {
        return StudentSessionManager.INSTANCE.getToken();
    }
}
