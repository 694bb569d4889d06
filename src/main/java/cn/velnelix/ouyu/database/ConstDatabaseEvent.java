/*
 * Declares one string constant that names the database storage-password-error event.
 */
package cn.velnelix.ouyu.database;

public interface ConstDatabaseEvent {

	public static final String STORAGE_PASSWORD_ERROR = "storage_password_error";

}
