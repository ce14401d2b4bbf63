/*
 * Carries only a user id, as a string, from login or registration.
 */
package com.ap.astronomy.entity;

public class LoginEntity {

    public String user_id;
}
