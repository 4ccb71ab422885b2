/* Stand-in for the RocketMQ broker: a body POSTed to /{topic} goes to every listener of that topic. */
package cn.quatatec.rocketmq.spring.core;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BrokerController {

    @Autowired
    private List<RocketMQListener<String>> listeners;

    @PostMapping("/{topic}")
    public void send(@PathVariable String topic, @RequestBody String body) {
        // Delivery here is a direct synchronous call on the HTTP request thread, unlike RocketMQ,
        // which queues messages on a broker.
        for (RocketMQListener<String> listener : listeners) {
            if (topic.equals(listener.getClass().getAnnotation(RocketMQMessageListener.class).topic())) {
                listener.onMessage(new ConsumerMessage<>(body));
            }
        }
    }
}
