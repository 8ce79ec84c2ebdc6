package com.alnevel.library.bridge.album.callback;

/**
 * 相册的照相机
 * <p>
 * AlbumManager keeps one (DefaultCamera unless set); the album screen has no camera entry yet, so
 * nothing is called on it.
 */
public interface Camera {
}
