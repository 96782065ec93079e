package com.evratia.balloon.receiver;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.jms.support.converter.MessageConverter;
import org.springframework.jms.support.converter.SimpleMessageConverter;

/**
 * 메시지를 분류하여 Process(적절한 핸들러)를 호출함
 */
public class JmsMessageDistributionListener implements BeanFactoryAware, MessageListener{
	BeanFactory beanFactory;

	public void setBeanFactory(BeanFactory bf) throws BeansException {
		this.beanFactory = bf;
	}
	
	/**
	 * 메시지를 수신하였을 때 발생되는 이벤트를 처리
	 */
	public void onMessage(Message message) {
		distributeMessage(message);
	}

	/**
	 * 수신된 메시지의 JMS Type을 Bean 이름으로 사용해 적절한 프로세스를 실행함
	 * @param message JMS message
	 */
	private void distributeMessage(Message message) {
		try {
			String processBeanName = message.getJMSType();
			com.evratia.balloon.process.Process composedBean = this.beanFactory.getBean(processBeanName, com.evratia.balloon.process.Process.class);
			Object obj = extractMessage(message);
			composedBean.doProcess(obj);
		} catch (JMSException je) {
			Logger.getRootLogger().error(je.getMessage());
		}
	}
	
	/**
	 * JMS 메시지를 객체로 전환
	 * 
	 * @param message
	 * @return 변환된 객체
	 * @throws JMSException
	 */
	protected Object extractMessage(Message message) throws JMSException {
		MessageConverter converter = new SimpleMessageConverter();
		return converter.fromMessage(message);
	}
}
