/* Stand-in for the RocketMQ client's listener interface. */
package cn.quatatec.rocketmq.spring.core.consumer;

public interface RocketMQListener<T> {

    void onMessage(ConsumerMessage<T> message);
}
