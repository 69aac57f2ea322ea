/*
 * Queue type that PaddedAbstractQueue's subclasses are handed on as.
 */
package queue.padded;

import java.util.Queue;

public interface ExtendedQueue<E> extends Queue<E> {
}
