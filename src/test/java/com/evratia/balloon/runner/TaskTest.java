/*
 * Runs Task three times against one Spring context, rewriting the command file before each run,
 * and checks the listener container after each run. START leaves it running. STOP followed by
 * DESTROY in the same file stops it but leaves it active. A later DESTROY on its own makes it
 * inactive and shuts down the executor.
 */
package com.evratia.balloon.runner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evratia.balloon.Db;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

class TaskTest {

	@AfterEach
	void tearDown() {
		// Clearing both properties keeps them from leaking into other tests in the same JVM.
		System.clearProperty("brokerUrl");
		System.clearProperty("commandFileLocation");
	}

	@Test
	void commandFileStartsStopsAndDestroysTheListener(@TempDir Path dir) throws Exception {
		Path commandFile = dir.resolve("command.txt");
		// An in-VM broker URL with persistence and JMX turned off, set before the context is
		// built.
		System.setProperty("brokerUrl", "vm://task?broker.persistent=false&broker.useJmx=false");
		System.setProperty("commandFileLocation", commandFile.toString());
		try (ClassPathXmlApplicationContext context = Db.context()) {
			DefaultMessageListenerContainer container = context.getBean("messageListenerContainer", DefaultMessageListenerContainer.class);
			ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
			Task task = new Task(context, executor);

			Files.writeString(commandFile, "START\n");
			task.run();
			assertTrue(container.isRunning());

			Files.writeString(commandFile, "STOP\nDESTROY\n");
			task.run();
			assertFalse(container.isRunning());
			assertTrue(container.isActive());

			Files.writeString(commandFile, "DESTROY\n");
			task.run();
			assertFalse(container.isActive());
			assertTrue(executor.isShutdown());
		}
	}
}
