/*
 * Stand-in for the fax server client's attachment (the fax server cannot be had here).
 */
package com.faxcomanywhere.www.SimpleClient;

import java.io.File;

public abstract class Attachment {
	abstract File getFile();
}
