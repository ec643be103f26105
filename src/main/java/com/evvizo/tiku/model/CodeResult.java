/*
 * Reply with no fields of its own; only code and msg are read.
 */
package com.evvizo.tiku.model;

public class CodeResult extends Result {
}
