/*
 * Holds the answers a user gives to prove account ownership during registration: one map keyed by
 * SecurityField constant and one keyed by hint string. Both maps are stored and returned by
 * reference, so changes made through a getter or through the caller's map show up here.
 */
package coop.nisc.android.core.pojo.registration;

import java.io.Serializable;
import java.util.Map;

public class SecurityFieldVerification implements Serializable {

    private Map<SecurityField, String> securityFieldAnswerMap;
    private Map<String, String> hintAnswerMap;

    /**
     * Leaves both maps null. Java serialization of this object also needs whatever Map
     * implementations are set here to be Serializable.
     */
    public SecurityFieldVerification() {
    }

    public SecurityFieldVerification(Map<SecurityField, String> securityFieldAnswerMap, Map<String, String> hintAnswerMap) {
        this.securityFieldAnswerMap = securityFieldAnswerMap;
        this.hintAnswerMap = hintAnswerMap;
    }

    public Map<SecurityField, String> getSecurityFieldAnswerMap() {
        return this.securityFieldAnswerMap;
    }

    public void setSecurityFieldAnswerMap(Map<SecurityField, String> securityFieldAnswerMap) {
        this.securityFieldAnswerMap = securityFieldAnswerMap;
    }

    public Map<String, String> getHintAnswerMap() {
        return this.hintAnswerMap;
    }

    public void setHintAnswerMap(Map<String, String> hintAnswerMap) {
        this.hintAnswerMap = hintAnswerMap;
    }
}
