/*
 * Sends one HTML email per call by building a fresh JavaMailSenderImpl from the connection,
 * credentials and addressing carried in the EmailMessageVO, so no mail state is kept between
 * calls. Properties are assembled first and set on the sender before the MIME message is created.
 * The message is then filled through MimeMessageHelper with UTF-8 encoding and sent synchronously.
 */
package com.quatatec.email.service.impl;

import com.quatatec.email.service.SendEmailService;
import com.quatatec.messagebase.mq.body.EmailMessageVO;
import com.sun.mail.util.MailSSLSocketFactory;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class SendEmailServiceImpl implements SendEmailService {

    @Override
    public void sendEmail(EmailMessageVO emailMessageVO) throws MessagingException {
        //创建邮件发送者
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        // Protocol, host and port come straight from the message, and Properties.setProperty
        // rejects null values with a NullPointerException, so each must be present.
        Properties prop = new Properties();
        //protocol：发送邮件的协议
        prop.setProperty("mail.transport.protocol", emailMessageVO.getProtocol());
        //设置邮件服务器主机名
        prop.setProperty("mail.host", emailMessageVO.getHost());
        //设置端口号
        prop.setProperty("mail.smtp.port", emailMessageVO.getPort());
        //设置是否验证
        prop.setProperty("mail.smtp.auth", "true");
        // SSL认证
        try {
            MailSSLSocketFactory sf = new MailSSLSocketFactory();
            // SSL is enabled only if the socket factory could be built; if its construction throws
            // GeneralSecurityException, neither SSL property is set and sending goes on without
            // them.
            prop.put("mail.smtp.ssl.enable", "true");
            prop.put("mail.smtp.ssl.socketFactory", sf);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        //配置发送者信息
        sender.setUsername(emailMessageVO.getEmailName());
        sender.setPassword(emailMessageVO.getEmailPassword());
        sender.setJavaMailProperties(prop);

        //创建消息对象
        MimeMessage msg = sender.createMimeMessage();
        //帮助我们组装邮件内容的助手类
        MimeMessageHelper helper = new MimeMessageHelper(msg, "UTF-8");
        helper.setFrom(emailMessageVO.getFrom());
        helper.setTo(emailMessageVO.getRecipient());
        //发送时间
        helper.setSentDate(new Date());
        //邮件主题
        helper.setSubject(emailMessageVO.getSubject());
        //邮件内容
        //邮件正文支持html格式
        helper.setText(emailMessageVO.getContent(), true);

        //真正发送
        sender.send(msg);
    }
}
