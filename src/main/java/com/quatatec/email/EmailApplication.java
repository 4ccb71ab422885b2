/*
 * Boots the Spring application, scanning its own package and cn.quatatec.rocketmq.spring so
 * components in both become beans.
 */
package com.quatatec.email;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.quatatec.email", "cn.quatatec.rocketmq.spring"})
public class EmailApplication {

    public static void main(String[] args) {
        SpringApplication.run(EmailApplication.class, args);
    }
}
