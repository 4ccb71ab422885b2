/*
 * Contract for sending one email described by an EmailMessageVO; mail errors surface as
 * MessagingException.
 */
package com.quatatec.email.service;

import com.quatatec.messagebase.mq.body.EmailMessageVO;

import javax.mail.MessagingException;

public interface SendEmailService {

    void sendEmail(EmailMessageVO emailMessageVO) throws MessagingException;
}
