/*
 * A checked exception, so code that throws it must catch or declare it; it carries only a message.
 */
package com.evtanix.exception;

/** Thrown by RequestManager when every instance id is taken. */
public class QueueFullException extends Exception {
    public QueueFullException(String message) {
        super(message);
    }
}
