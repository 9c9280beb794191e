/*
 * Adapts login to the BaseModelController pattern: invokeModel takes the authentication request
 * out of the given LoginParameters, passes it to LoginModel.login, and returns the resulting
 * LoginResponse, letting any exception from the model propagate.
 */
package coop.nisc.android.core.model.modelcontroller;

import coop.nisc.android.core.concurrent.task.BaseModelController;
import coop.nisc.android.core.model.LoginModel;
import coop.nisc.android.core.pojo.two_factor_auth.LoginParameters;
import coop.nisc.android.core.server.response.LoginResponse;

import javax.inject.Inject;

public class LoginModelController extends BaseModelController<LoginParameters, LoginResponse> {

    private final LoginModel model;

    @Inject
    public LoginModelController(LoginModel model) {
        this.model = model;
    }

    @Override
    protected LoginResponse invokeModel(LoginParameters params) throws Exception {
        return model.login(params.getAuthenticationRequest());
    }


}
