/*
 * Declares one implicitly public, static and final success code, the five-character string
 * "00000".
 */
package cn.velnelix.ouyu.config;

public interface ConstErrorCode {
	String SUCCESS = "00000";
	
}
