/*
 * Drives the email listener end to end against an in-memory GreenMail SMTPS server, which is
 * started before and stopped after each test. A one-time static setup makes the JVM trust
 * GreenMail's bundled certificate. Each test hands the listener a JSON email request aimed at
 * localhost:3465, then inspects what the server received.
 */
package com.quatatec.email.rocketmq.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;

import com.alibaba.fastjson.JSON;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class EmailConsumerListenerTest {

    /**
     * ServerSetupTest.SMTPS listens on port 3465, the port written into message(); with
     * authentication disabled, the message's login and password need no matching user.
     */
    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTPS)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Autowired
    private EmailConsumerListener listener;

    @BeforeAll
    static void trustGreenMail() throws Exception {
        // SSL trust-store properties are global, so they are set once before any test connects;
        // the password must be the bundled keystore's.
        Path trustStore = Files.createTempFile("greenmail", ".p12");
        Files.copy(GreenMail.class.getResourceAsStream("/greenmail.p12"), trustStore, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @BeforeEach
    void start() {
        greenMail.start();
    }

    @AfterEach
    void stop() {
        greenMail.stop();
    }

    /**
     * Builds the raw JSON text; the recipient is inserted unescaped, so "" yields "recipient":"".
     */
    private static String message(String recipient) {
        return "{\"protocol\":\"smtp\",\"host\":\"localhost\",\"port\":\"3465\",\"emailName\":\"sender\",\"emailPassword\":\"secret\","
                + "\"from\":\"sender@localhost\",\"recipient\":\"" + recipient + "\",\"subject\":\"Hello\",\"content\":\"<b>Hi</b>\"}";
    }

    @Test
    void messageBecomesEmail() throws Exception {
        // Unlike emptyRecipientFails, the JSON text is serialized again here, so the listener
        // receives it as a quoted, escaped JSON string.
        listener.onMessage(new ConsumerMessage<>(JSON.toJSONString(message("to@localhost"))));
        MimeMessage email = greenMail.getReceivedMessages()[0];
        assertEquals("to@localhost", email.getAllRecipients()[0].toString());
        assertEquals("Hello", email.getSubject());
        assertTrue(email.isMimeType("text/html"));
        assertEquals("<b>Hi</b>", email.getContent());
    }

    @Test
    void emptyRecipientFails() {
        // The exception message must be exactly "Illegal address", and no mail may reach the
        // server.
        RuntimeException e = assertThrows(RuntimeException.class, () -> listener.onMessage(new ConsumerMessage<>(message(""))));
        assertEquals("Illegal address", e.getMessage());
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
