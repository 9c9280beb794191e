/*
 * Declares parsers that turn server response streams into account data. They cover account lists,
 * presentment profiles keyed by string, login results, and OAuth login and refresh results. They
 * also cover password-change response maps and sets of eligible-account info. Each method reads
 * the stream it is given, and any of them may throw IOException.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface AccountConsumer {

    ArrayList<Account> getAccounts(InputStream inputStream) throws IOException;

    Map<String, PresentmentProfile> getPresentmentProfiles(InputStream inputStream) throws IOException;

    LoginResponse getLoginResponse(InputStream inputStream) throws IOException;

    OAuthLoginResponse getOauthLoginResponse(InputStream inputStream) throws IOException;

    OAuthLoginResponse getOauthRefreshResponse(InputStream inputStream) throws IOException;

    Map<String, String> changePassword(InputStream inputStream) throws IOException;

    Set<BidgelyEligibleAccountInfo> getBidgelyEligibleAccountInfo(InputStream inputStream)
            throws IOException;
}
