/*
 * Event object whose only state is the completed flag set by its constructor.
 */
package com.ap.astronomy.ui.update_version;

public class VersionUpdateEvent {
    public boolean completed = false; // 是否下载完成

    public VersionUpdateEvent(boolean completed) {
        this.completed = completed;
    }
}
