/*
 * Polls a command file whose first line decides whether the Spring JMS listener container starts,
 * stops, or is stopped and destroyed with the polling executor shut down. The constructor fetches
 * the container and the file location from the application context once. Each scheduled run
 * reopens the file, so editing the file changes behavior on the next tick.
 */
package com.evratia.balloon.runner;

import com.evratia.balloon.conf.Properties;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

/**
 * <b>Queue 수신(START, STOP, DESTROY)을 시작 및 중지하는 BATCH 스레드 : CommandRunner.run() 참조</b>
 */
class Task implements Runnable {
	DefaultMessageListenerContainer defaultMessageListenerContainer;
	String commandFileLocation;
	ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * @param applicationContext
	 * @param scheduledExecutorService 반복 실행을 위한 Executor Service
	 */
	public Task(ApplicationContext applicationContext, ScheduledExecutorService scheduledExecutorService){
		this.scheduledExecutorService = scheduledExecutorService;
		defaultMessageListenerContainer = applicationContext.getBean("messageListenerContainer", DefaultMessageListenerContainer.class);
    	Properties properties = applicationContext.getBean("properties", Properties.class);
    	commandFileLocation = properties.getCommandFileLocation();
    	Logger.getRootLogger().info(new StringBuilder("Command File Location -> [").append(commandFileLocation).append("]").toString());
	}

	
	/**
	 * <b>Command File의 첫 줄 명령에 따라 Queue 수신을 시작, 정지, 종료시킨다.</b>
	 * <pre>
	 * > START : defaultMessageListenerContainer를 시작 
	 * > STOP : defaultMessageListenerContainer를 정지 
	 * > DESTROY : defaultMessageListenerContainer를 정지 및 종료하고 Executor Service를 중지
	 * </pre>
	 */
	@Override
	public void run() {
		try (FileReader fileReader = new FileReader (commandFileLocation);
				BufferedReader bufferedReader = new BufferedReader (fileReader)) {
			// Only the first line counts. An empty file gives null, which matches no command and
			// falls into the debug branch.
			String line = bufferedReader.readLine();
			// A command is applied again on every tick for as long as the file keeps the same
			// text.
			if("START".equals(line)){
				defaultMessageListenerContainer.start();
				Logger.getRootLogger().info("Application Thread Started!");
			}else if("STOP".equals(line)){
				defaultMessageListenerContainer.stop();
				Logger.getRootLogger().info("Queue Receive Stopped!");
			}else if("DESTROY".equals(line)){
				defaultMessageListenerContainer.stop();
				Logger.getRootLogger().info("Queue Receive Stopped!");
				defaultMessageListenerContainer.destroy();
				Logger.getRootLogger().info("Queue Receive Destroyed!");
				// After shutdown no further ticks run, so the file is never read again and this
				// task cannot restart the container.
				scheduledExecutorService.shutdown();
			}else{
				Logger.getRootLogger().debug(new StringBuilder("Command -> [").append(line).append("]").toString());	
			}
		} catch (Exception e) {
			// Everything is caught here because an exception that escapes a scheduleAtFixedRate
			// task suppresses all later runs. A missing file is logged and tried again on the next
			// tick.
			Logger.getRootLogger().error(new StringBuilder("CommandReader Error MESSAGE -> [").append(e.getMessage()).append("] STACK TRACE -> [").append(e.getStackTrace()).append("]").toString());
		}
		
	}

}
