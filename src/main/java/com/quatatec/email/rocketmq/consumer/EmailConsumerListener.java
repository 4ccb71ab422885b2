/*
 * Consumes string messages from the message_send_email topic, turns each JSON body into an
 * EmailMessageVO and hands it to SendEmailService to be sent. The service is injected by Spring,
 * and mail failures are logged and then rethrown as unchecked exceptions so they leave onMessage.
 */
package com.quatatec.email.rocketmq.consumer;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.quatatec.email.service.SendEmailService;
import com.quatatec.messagebase.mq.body.EmailMessageVO;

import javax.mail.MessagingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@RocketMQMessageListener(topic = "message_send_email")
public class EmailConsumerListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(EmailConsumerListener.class);

    @Autowired
    private SendEmailService sendEmailService;

    @Override
    public void onMessage(ConsumerMessage<String> message) {
        String body = message.getMessage();
        log.info("EmailConsumerListener poll one record : {}",body);
        /**json 2 emailVO*/
        String bodyJson = JSON.parse(body).toString();
        // The body is first parsed and re-serialized by fastjson, then bound to EmailMessageVO;
        // malformed JSON throws from fastjson before any send is attempted.
        EmailMessageVO emailMessageVO = JSON.parseObject(bodyJson, EmailMessageVO.class);
        try {
            sendEmailService.sendEmail(emailMessageVO);
        } catch (MessagingException e) {
            log.error(e.getMessage(), e);
            // The new exception carries the cause's message when one exists, otherwise the
            // MessagingException's own, and the original exception is not attached as its cause.
            throw new RuntimeException(e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        }
        log.info("EmailConsumerListener consume success.");
    }
}
