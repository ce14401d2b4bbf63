/*
 * Declares an empty class with no fields or methods.
 */
package com.ap.astronomy.ui.update_version;

public class Update {
}
