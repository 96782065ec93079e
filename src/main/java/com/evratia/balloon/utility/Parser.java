package com.evratia.balloon.utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stack texts and the tagged parts of a mail content.
 */
public class Parser {

	public static String getStackString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString();
	}

	/**
	 * The stack text, cut to at most max characters.
	 */
	public static String getStackString(Throwable throwable, int max) {
		String stack = getStackString(throwable);
		return stack.length() > max ? stack.substring(0, max) : stack;
	}

	/**
	 * The text inside each &lt;tag&gt;...&lt;/tag&gt; of the content, in order; an empty list when
	 * there is none.
	 */
	public static List<String> getContent(String content, String tag) {
		List<String> parts = new ArrayList<String>();
		Matcher matcher = Pattern.compile(new StringBuilder("<").append(tag).append(">(.*?)</").append(tag).append(">").toString(), Pattern.DOTALL).matcher(content);
		while (matcher.find()) {
			parts.add(matcher.group(1));
		}
		return parts;
	}
}
