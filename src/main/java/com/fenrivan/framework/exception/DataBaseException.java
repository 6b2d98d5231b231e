package com.fenrivan.framework.exception;

/**
 * Unchecked failure of a data or service call.
 */
public class DataBaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataBaseException(String message) {
		super(message);
	}
}
