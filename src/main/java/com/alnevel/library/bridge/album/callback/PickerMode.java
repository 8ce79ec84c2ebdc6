package com.alnevel.library.bridge.album.callback;

/**
 * 相册模式
 * <p>
 * Only held and returned by AlbumManager; the album screen reads single/multiple from AlbumOptions.
 */
public interface PickerMode {
}
