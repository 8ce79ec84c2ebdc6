package com.alnevel.library.bridge.album.callback;

/**
 * 预览提供器
 * <p>
 * Only held and returned by AlbumManager; the album screen has no preview.
 */
public interface PreviewProvider {
}
