/* Stand-in for the RocketMQ client's listener annotation: the class it marks becomes a bean subscribed to the topic. */
package cn.quatatec.rocketmq.spring.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.springframework.stereotype.Component;

@Component
@Retention(RetentionPolicy.RUNTIME)
public @interface RocketMQMessageListener {

    String topic();
}
