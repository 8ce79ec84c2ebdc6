/*
 * Holds one picture's local file path, fixed at construction and read back through getPath.
 */
package com.alnevel.library.bridge.album.entity;

/**
 * 相册里的一张图片
 */
public class AlbumEntity {

    private final String path;

    public AlbumEntity(String path) {
        this.path = path;
    }

    /**
     * 图片的本地路径
     */
    public String getPath() {
        return path;
    }
}
