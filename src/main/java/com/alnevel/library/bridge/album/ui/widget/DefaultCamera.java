package com.alnevel.library.bridge.album.ui.widget;

import com.alnevel.library.bridge.album.callback.Camera;

/**
 * 默认照相机
 */
public class DefaultCamera implements Camera {
}
