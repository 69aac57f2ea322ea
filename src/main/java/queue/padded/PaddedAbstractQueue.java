/*
 * Abstract queue base that adds sixteen long fields (128 bytes) to every subclass instance and
 * defines no queue operations of its own.
 */
package queue.padded;

import java.util.AbstractQueue;

abstract class PaddedAbstractQueue<E> extends AbstractQueue<E> implements ExtendedQueue<E> {
    // Unused fields that only pad the object layout
    long pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8;
    long pad9, pad10, pad11, pad12, pad13, pad14, pad15, pad16;
}
