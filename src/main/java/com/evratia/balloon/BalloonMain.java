/*
 * Starts the application from a Spring XML context on the classpath and, by the configured connect
 * type, runs either a data listener on its own thread or a JMS message listener container followed
 * by the command runner. The context and both containers are held in static fields so that stop
 * reaches the same instances main created. Because of this, stop only works after main has run in
 * the same JVM. For "DB", stop destroys the data listener; otherwise it stops and then destroys
 * the JMS container, and both paths close the context.
 */
package com.evratia.balloon;

import com.evratia.balloon.conf.Properties;
import com.evratia.balloon.listener.DefaultDataListenerContainer;
import com.evratia.balloon.runner.CommandRunner;

import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jms.JmsException;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

public class BalloonMain implements BeanFactoryAware {

	BeanFactory beanFactory;
	
	static DefaultMessageListenerContainer defaultMessageListenerContainer;
	static DefaultDataListenerContainer defaultDataListenerContainer;
	static ApplicationContext applicationContext;

	// For call back method for interfaces that need to know their owning {@link BeanFactory}.
	// You would need to explicitly retrieve the lifecycle beans in that ApplicationContext
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	/**
	 * Assigns the static applicationContext as a side effect, which main and stop both read
	 * afterwards. The pattern loads every classpath resource matching "BalloonForwarding*" as bean
	 * definitions.
	 */
	private static Properties getProperties() throws BeansException {
		// Using ClassPathXmlApplicationContext class which simply loads a
		// config file located in our CLASSPATH
		applicationContext = new ClassPathXmlApplicationContext("BalloonForwarding*");
		Properties properties = applicationContext.getBean("properties", Properties.class);
		return properties;
	}
	
	
	/**
	 * Desc : main메서드
	 * Arg : args[]
	 * Return : void
	 **/
	public static void main(String[] args) throws InterruptedException {
		Properties properties = getProperties();
		
		// A connect type other than "DB", including null, takes the JMS branch, because the
		// constant is the receiver of equals.
		if("DB".equals(properties.getConnectType())){
			/* DataListenerFactory START */
			defaultDataListenerContainer = applicationContext.getBean("dataListenerContainer", DefaultDataListenerContainer.class);
		
			// The container runs as a Runnable on a new thread, which is non-daemon like the main
			// thread that creates it. The JVM therefore keeps running after main returns.
			Thread thread = new Thread(defaultDataListenerContainer);
			thread.start();
			Logger.getRootLogger().error("Balloon DataListener Application Thread Started! [" + new Date() + "]");
		}else{
			
			defaultMessageListenerContainer = applicationContext.getBean("messageListenerContainer", DefaultMessageListenerContainer.class);
			defaultMessageListenerContainer.start();
			Logger.getRootLogger().error("Application Thread Started! [" + new Date() + "]");
			// The runner gets the same context only after the container has been started.
			CommandRunner.run(applicationContext);
		}
	}

	/**
	 * Precondition: main has already set the static context and the container for the active
	 * branch. Otherwise the first dereference throws NullPointerException.
	 */
	public static void stop(String[] args) {

		// The context that main started, not a new one.
		Properties properties = applicationContext.getBean("properties", Properties.class);

		
		// The same test as in main, so the shutdown branch matches the container that was started.
		if("DB".equals(properties.getConnectType())){
			defaultDataListenerContainer.destroy(true);
			Logger.getRootLogger().error("Good Bye! Balloon! ^0^ DB [" + new Date() + "]");
		}else{
			jmsStop();
		}
		((ConfigurableApplicationContext) applicationContext).close();
	}

	/**
	 * The container is stopped before it is destroyed, and each step is logged.
	 */
	private static void jmsStop() throws JmsException {
		defaultMessageListenerContainer.stop();
		Logger.getRootLogger().info("Queue Receive Stopped!");
		
		defaultMessageListenerContainer.destroy();
		Logger.getRootLogger().info("Queue Receive Destroyed!");

		Logger.getRootLogger().error("Good Bye! Balloon! ^0^ JMS [" + new Date() + "]");
	}

}
