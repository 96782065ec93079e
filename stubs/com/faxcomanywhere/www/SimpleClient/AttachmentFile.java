/*
 * Stand-in for the fax server client's file attachment (the fax server cannot be had here).
 */
package com.faxcomanywhere.www.SimpleClient;

import java.io.File;

public class AttachmentFile extends Attachment {
	private final File file;

	public AttachmentFile(String path) {
		this.file = new File(path);
	}

	File getFile() {
		return file;
	}
}
