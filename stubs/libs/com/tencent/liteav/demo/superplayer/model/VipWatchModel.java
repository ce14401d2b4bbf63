// Stand-in for the Tencent LiteAV superplayer demo module (com.tencent.liteav.demo.superplayer): VipWatchModel, only named as a field type.
package com.tencent.liteav.demo.superplayer.model;

public class VipWatchModel {
}
