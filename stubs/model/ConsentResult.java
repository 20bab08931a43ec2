// Stand-in for the unserved UMP's consent info result: consent and requirement status, and the form.
package model;

public class ConsentResult {
    public int consentStatus;
    public int requirementStatus;
    public Object form;
}
