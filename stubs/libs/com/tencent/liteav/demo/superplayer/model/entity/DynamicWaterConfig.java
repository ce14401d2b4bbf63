// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): DynamicWaterConfig, only named as a field type.
package com.tencent.liteav.demo.superplayer.model.entity;

public class DynamicWaterConfig {
}
