/* Stand-in for the RocketMQ client's consumed message. */
package cn.quatatec.rocketmq.spring.core.consumer;

public class ConsumerMessage<T> {

    private final T message;

    public ConsumerMessage(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }
}
