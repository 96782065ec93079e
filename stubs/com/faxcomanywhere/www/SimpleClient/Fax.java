/*
 * Stand-in for the fax server client's fax (the fax server cannot be had here). sendFax writes the
 * fax into a new folder of the outbox: fax.txt with its recipients and fields, and a copy of each
 * attachment.
 */
package com.faxcomanywhere.www.SimpleClient;

import com.faxcomanywhere.www.ResultMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Fax {
	private final Client client;
	private final List<Recipient> recipients = new ArrayList<Recipient>();
	private final List<File> attachments = new ArrayList<File>();
	private final StringBuilder fields = new StringBuilder();

	Fax(Client client) {
		this.client = client;
	}

	public void addRecipient(Recipient recipient) {
		recipients.add(recipient);
	}

	public void setSubject(String subject) {
		field("Subject", subject);
	}

	public void setHeader(String header) {
		field("Header", header);
	}

	public void setMemo(String memo) {
		field("Memo", memo);
	}

	public void setTsi(String tsi) {
		field("Tsi", tsi);
	}

	public void setSenderName(String senderName) {
		field("SenderName", senderName);
	}

	public void setSenderFax(String senderFax) {
		field("SenderFax", senderFax);
	}

	public void setCoverPage(String coverPage) {
		field("CoverPage", coverPage);
	}

	public void setPriority(int priority) {
		field("Priority", String.valueOf(priority));
	}

	public void setDelay(int delay) {
		field("Delay", String.valueOf(delay));
	}

	private void field(String name, String value) {
		fields.append(name).append(": ").append(value).append("\n");
	}

	/**
	 * Refuses a file that does not exist.
	 */
	public ResultMessage addAttachment(Attachment attachment) {
		File file = attachment.getFile();
		if (!file.isFile()) {
			return new ResultMessage(false, "No such file " + file);
		}
		attachments.add(file);
		return new ResultMessage(true, file.getName());
	}

	public ResultMessage sendFax() {
		if (!client.loggedIn) {
			return new ResultMessage(false, "Not logged in");
		}
		if (recipients.isEmpty()) {
			return new ResultMessage(false, "No recipient");
		}
		try {
			Path outbox = Paths.get(System.getProperty("fax.outbox", "target/fax-outbox"));
			Files.createDirectories(outbox);
			Path folder = Files.createTempDirectory(outbox, "fax");
			StringBuilder text = new StringBuilder();
			for (Recipient recipient : recipients) {
				text.append("Recipient: ").append(recipient.name).append(";").append(recipient.fax).append(";").append(recipient.company).append("\n");
			}
			text.append(fields);
			for (File file : attachments) {
				Files.copy(file.toPath(), folder.resolve(file.getName()));
				text.append("Attachment: ").append(file.getName()).append("\n");
			}
			Files.write(folder.resolve("fax.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
			return new ResultMessage(true, folder.toString());
		} catch (IOException e) {
			return new ResultMessage(false, e.getMessage());
		}
	}
}
