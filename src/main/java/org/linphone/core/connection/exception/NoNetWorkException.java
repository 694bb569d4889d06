/*
 * Checked exception that declares no members of its own.
 */
package org.linphone.core.connection.exception;

public class NoNetWorkException extends Exception {
}
