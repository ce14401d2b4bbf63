// Stand-in for the liudengjian image viewer: its settings object; callers pass a default one and read nothing from it.
package com.liudengjian.imageviewer.config;

public class ITConfig {
}
