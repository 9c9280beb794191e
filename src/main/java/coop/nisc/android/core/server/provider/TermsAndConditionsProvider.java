/*
 * Declares fetching terms-and-conditions settings for a TermsAndConditionsTypes value. It also
 * declares recording a user's acceptance, which reports success as a boolean. Both calls throw
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.userprofile.ProfileTermsAndConditionsAcceptance;
import coop.nisc.android.core.server.response.DataProviderException;

public interface TermsAndConditionsProvider {

    TermsAndConditionsSettings getTermsAndConditions(TermsAndConditionsTypes typeCd) throws DataProviderException;

    boolean acceptTermsAndConditions(String userId, ProfileTermsAndConditionsAcceptance tnc)
            throws DataProviderException;

}
