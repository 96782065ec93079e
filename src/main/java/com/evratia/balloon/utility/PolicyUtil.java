package com.evratia.balloon.utility;

import com.evratia.balloon.policy.Policy;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Filters mail recipients through the configured policy.
 */
public class PolicyUtil {
	private Policy policy;

	/**
	 * The recipients the policy accepts, in order; each refused one is logged. With no policy set,
	 * all of them.
	 */
	public List<String> mailRecipients(List<String> recipients) {
		List<String> accepted = new ArrayList<String>();
		for (String recipient : recipients) {
			if (policy == null || policy.isValid(recipient)) {
				accepted.add(recipient);
			} else {
				Logger.getRootLogger().error(new StringBuilder("Recipient refused by the policy [").append(recipient).append("]").toString());
			}
		}
		return accepted;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}
}
