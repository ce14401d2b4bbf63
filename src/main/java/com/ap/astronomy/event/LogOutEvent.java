/*
 * Empty marker event with no fields; its class alone is the message.
 */
package com.ap.astronomy.event;

public class LogOutEvent {
}
