/*
 * A mutable static read from the system property once, when the class loads; AppTestBase
 * overwrites it to point at its local server's port.
 */
package com.dorronia.docapp;

/**
 * Server addresses. sendMailUrl is a setting: the system property sendMailUrl, by default the
 * send-mail server on this machine.
 */
public class StaticStringURLs {
	public static String sendMailUrl = System.getProperty("sendMailUrl", "http://localhost:8080/sendmail");
}
