/*
 * Accepts a recipient only if the text after its last @ exactly matches one of the
 * semicolon-separated domains in POLICY_RECIPIENT_DOMAIN, which must be set before isValid is
 * called.
 */
package com.evratia.balloon.policy;

public class MailRecipientsPolicy implements Policy {
	
	private String POLICY_RECIPIENT_DOMAIN;

	/* (non-Javadoc)
	 * @see com.evratia.balloon.policy.Policy#isValid(java.lang.String)
	 */
	public boolean isValid(String mailRecipient) {
		String[] permitMailDomainArray = POLICY_RECIPIENT_DOMAIN.split(";");
		for (String permitMailDomain : permitMailDomainArray) {
			String mailRecipientDomain = mailRecipient.substring(mailRecipient.lastIndexOf("@") + 1);			
			if (permitMailDomain.equals(mailRecipientDomain)) {
				return true;
			}
		}
		return false;
	}

	public String getPOLICY_RECIPIENT_DOMAIN() {
		return POLICY_RECIPIENT_DOMAIN;
	}

	public void setPOLICY_RECIPIENT_DOMAIN(String pOLICYRECIPIENTDOMAIN) {
		POLICY_RECIPIENT_DOMAIN = pOLICYRECIPIENTDOMAIN;
	}
}
