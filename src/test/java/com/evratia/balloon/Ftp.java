package com.evratia.balloon;

import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server on 127.0.0.1, port 21 (the port the code connects to), for tests.
 */
public class Ftp {

	/** Starts it with one user, whose home is the given folder. */
	public static FtpServer start(String user, String password, Path home) throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		// The port is fixed, so only one of these servers can run at a time.
		listenerFactory.setPort(21);
		serverFactory.addListener("default", listenerFactory.createListener());
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser baseUser = new BaseUser();
		baseUser.setName(user);
		baseUser.setPassword(password);
		baseUser.setHomeDirectory(home.toString());
		baseUser.setAuthorities(List.of(new WritePermission()));
		userManager.save(baseUser);
		serverFactory.setUserManager(userManager);
		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}
}
