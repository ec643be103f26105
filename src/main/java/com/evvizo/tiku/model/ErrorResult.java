/*
 * Reply with no extra fields, read only for its code and msg.
 */
package com.evvizo.tiku.model;

public class ErrorResult extends Result {
}
