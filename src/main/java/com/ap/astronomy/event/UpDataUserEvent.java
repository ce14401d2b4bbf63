/*
 * Empty marker event with no fields; its type alone carries the signal.
 */
package com.ap.astronomy.event;

public class UpDataUserEvent {
}
