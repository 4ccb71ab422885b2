/*
 * Carries one email request: mail server protocol, host, port (as text), login and password,
 * sender, recipient, subject and content, with Lombok-generated accessors.
 */
package com.quatatec.messagebase.mq.body;

import lombok.Data;

@Data
public class EmailMessageVO {

    private String protocol;
    private String host;
    private String port;
    private String emailName;
    private String emailPassword;
    private String from;
    private String recipient;
    private String subject;
    private String content;
}
