/*
 * A callback contract that a login flow calls to report its outcome: success, failure, a required
 * password change, account recovery, or the parameters needed for a two-factor step.
 */
package coop.nisc.android.core.listener;

import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod;
import coop.nisc.android.core.server.response.LoginResponse;

public interface LoginListener {

    /**
     * oldDevice is a boxed Boolean, so an implementation may be handed null as well as true or
     * false.
     */
    void setTwoFactorLoginParameters(Boolean oldDevice, TwoFactorMethod twoFactorMethod, String userData, String validationCode, String sessionCookie);

    void loginSuccessful(LoginResponse loginResponse);

    void loginFailed(Throwable throwable);

    void userNeedsToChangePassword(LoginResponse loginResponse);

    void recoverAccount();

}
