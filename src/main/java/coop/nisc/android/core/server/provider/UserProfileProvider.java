/*
 * Declares user-profile operations: loading a profile by auth data, either parsed or as JSON, and
 * creating a profile, which returns a String. Other calls save meter descriptions, read and update
 * hint questions, mark notifications seen, and set the paper-bill choice per registration or per
 * account. Every method throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.hintquestions.HintQuestions;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.utility.GenericStatus;
import coop.nisc.android.core.server.response.DataProviderException;

public interface UserProfileProvider {
    Profile getUserProfile(String authData) throws DataProviderException;

    GenericStatus updateHintQuestions(HintQuestions hintQuestions) throws DataProviderException;

    HintQuestions getSecretHintQuestions(String systemCode, SystemOfRecord sor)throws DataProviderException;

    void setNotificationSeen(String userId) throws DataProviderException;

    /**
     * doPaperBill is a boxed Boolean here and in setAccountPaperBillChoice, so null can be passed
     * as well as true or false.
     */
    void setPaperBillChoice(String registrationId, Boolean doPaperBill) throws DataProviderException;

    void setAccountPaperBillChoice(String systemCode, Boolean doPaperBill, SystemOfRecord sor)
            throws DataProviderException;

    /**
     * Returns a Profile rather than a status, so callers receive a profile object back after
     * saving meter descriptions.
     */
    Profile saveMeterDescriptions(Profile profile) throws DataProviderException;

    String getUserProfileJson(String authData) throws DataProviderException;

    String createUserProfile(Profile profile) throws DataProviderException;

}
