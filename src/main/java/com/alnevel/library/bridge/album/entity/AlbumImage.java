/*
 * The picture type that the album grid lists, selects and returns as results.
 */
package com.alnevel.library.bridge.album.entity;

/**
 * 相册界面里选中的图片
 */
public class AlbumImage extends AlbumEntity {

    public AlbumImage(String path) {
        super(path);
    }
}
